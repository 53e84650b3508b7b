/*
 * Registers the device with the device-id server and stores the ids it gets back. run does nothing
 * when a device id is already stored. Otherwise it posts the local id, app key, uid and device
 * details as JSON, blocking the calling thread. On a code-0 answer it saves deviceId, smartId and
 * cid from "data". A refusal or failure is logged and stores nothing, so the next run asks again.
 */
package com.dortefen.xxzl.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.xxzl.deviceid.utils.JsonHttpClient;
import com.dortefen.xxzl.deviceid.utils.FileLog;
import com.dortefen.xxzl.deviceid.utils.DeviceIdStore;

import org.json.JSONObject;

/**
 * The device-id task: registers this device (its local id) with the device-id server once, and
 * keeps the ids the server gives it. Later starts find them stored and ask nothing.
 */
public class DeviceIdTask {
    static final String REGISTER_URL = "https://deviceid.example/deviceid/register";
    private final Context context;
    private final String uid;
    private final String appKey;

    public DeviceIdTask(Context context, String uid, String appKey) {
        // Keeps the application context so the task holds no activity.
        this.context = context.getApplicationContext();
        this.uid = uid;
        this.appKey = appKey;
    }

    public void run() {
        // get and put do nothing until the store is opened, so it is opened here first.
        DeviceIdStore.init(context);
        if (!TextUtils.isEmpty(DeviceIdStore.get(DeviceIdStore.DEVICE_ID))) {
            Log.i("Device", "device id kept: " + DeviceIdStore.get(DeviceIdStore.DEVICE_ID));
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("localId", DeviceIdStore.get(DeviceIdStore.LOCAL_ID));
            // A null app key is sent as "", while a null uid is passed as it is.
            body.put("appKey", appKey == null ? "" : appKey);
            body.put("uid", uid);
            body.put("model", Build.MODEL);
            body.put("brand", Build.BRAND);
            body.put("os", "android " + Build.VERSION.SDK_INT);
            body.put("pkg", context.getPackageName());
            JSONObject answer = new JSONObject(JsonHttpClient.postJson(REGISTER_URL, body.toString()));
            // A missing code counts as -1 and is treated like a refusal.
            if (answer.optInt("code", -1) != 0) {
                FileLog.error("Device", "register refused: " + answer.optString("msg"), null);
                return;
            }
            JSONObject data = answer.getJSONObject("data");
            // optString stores "" for a missing field. An empty device id makes the next run
            // register again.
            DeviceIdStore.put(DeviceIdStore.DEVICE_ID, data.optString("deviceId"));
            DeviceIdStore.put(DeviceIdStore.SMART_ID, data.optString("smartId"));
            DeviceIdStore.put(DeviceIdStore.CID, data.optString("cid"));
        } catch (Exception e) {
            FileLog.error("Device", "register failed", e);
        }
    }
}
