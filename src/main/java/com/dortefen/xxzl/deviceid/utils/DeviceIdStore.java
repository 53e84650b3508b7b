/*
 * Keeps string values in one private SharedPreferences file, opened once by init. Before init
 * succeeds, get answers "" and put does nothing. put uses commit, so the value is written before
 * it returns.
 */
package com.dortefen.xxzl.deviceid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values (SharedPreferences "dwd_device"): the local id, and the ids the server
 * gave this device.
 */
public class DeviceIdStore {
    public static final String LOCAL_ID = "localId";
    public static final String DEVICE_ID = "deviceId";
    public static final String SMART_ID = "smartId";
    public static final String CID = "cid";
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        // Later calls keep the file that is already open, and a null context is ignored.
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences("dwd_device", Context.MODE_PRIVATE);
        }
    }

    public static String get(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void put(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }
}
