package com.dortefen.xxzl.deviceid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.xxzl.deviceid.utils.ContextHolder;
import com.dortefen.xxzl.deviceid.utils.DeviceIdStore;

import java.util.UUID;

/**
 * The device-id SDK: init (at app start) makes this install's local id once, and starts
 * HttpService, which gets the device id from the server once and keeps it. The getters answer the
 * stored ids ("" until the server has answered).
 */
public class DeviceIdSDK {

    public static void init(Context context, String appKey, String uid) {
        ContextHolder.set(context);
        DeviceIdStore.init(context);
        if (TextUtils.isEmpty(DeviceIdStore.get(DeviceIdStore.LOCAL_ID))) {
            DeviceIdStore.put(DeviceIdStore.LOCAL_ID, UUID.randomUUID().toString().replace("-", ""));
        }
        Intent intent = new Intent(context, HttpService.class);
        intent.putExtra(HttpService.uidExtra, uid);
        intent.putExtra(HttpService.appKeyExtra, appKey);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            // a background start may be refused; the next start tries again
            e.printStackTrace();
        }
    }

    public static String getDeviceId(Context context) {
        DeviceIdStore.init(context);
        return DeviceIdStore.get(DeviceIdStore.DEVICE_ID);
    }

    public static String getSmartId(Context context) {
        DeviceIdStore.init(context);
        return DeviceIdStore.get(DeviceIdStore.SMART_ID);
    }

    public static String getCid(Context context) {
        DeviceIdStore.init(context);
        return DeviceIdStore.get(DeviceIdStore.CID);
    }
}
