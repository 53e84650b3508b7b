/*
 * Keeps the last battery temperature in its own private SharedPreferences file and returns 0 when
 * none has been stored. The file name is a mutable static, so renaming it redirects later reads
 * and writes.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.content.SharedPreferences;

public class GatherConfigPreferences {
    private static String FILE_NAME = "GatherConfig";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferencesFileName() {
        return FILE_NAME;
    }

    public static void setPreferencesFileName(String fileName) {
        FILE_NAME = fileName;
    }

    //电池温度
    public static int getBatteryTemp(Context context) {
        return getPreferences(context).getInt("batteryTemp", 0);
    }

    //电池温度
    public static void setBatteryTemp(Context context, int batteryTemp) {
        getPreferences(context).edit().putInt("batteryTemp", batteryTemp).apply();
    }
}
