/*
 * Stores the raw ANDROID_ID source and the derived client id in a private SharedPreferences file.
 * Both getters return an empty string when unset, and LocalHelper.FindCid treats that as missing.
 * The file name is a mutable static, so changing it hides values stored under the old name.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStoragePreferences {
    private static String FILE_NAME = "LocalStorage";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferencesFileName() {
        return FILE_NAME;
    }

    public static void setPreferencesFileName(String fileName) {
        FILE_NAME = fileName;
    }

    //ANDROID_ID
    public static String getAndroidId(Context context) {
        return getPreferences(context).getString("AndroidId", "");
    }

    public static void setAndroidId(Context context, String androidId) {
        getPreferences(context).edit().putString("AndroidId", androidId).apply();
    }

    //客户端原始编码
    public static String getClientId(Context context) {
        return getPreferences(context).getString("ClientId", "");
    }

    public static void setClientId(Context context, String clientId) {
        getPreferences(context).edit().putString("ClientId", clientId).apply();
    }
}
