package com.dortefen.xxzl.deviceid.utils;

import android.content.Context;

/**
 * Holds the application context of the device-id SDK.
 */
public class ContextHolder {
    private static Context context;

    public static void set(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context get() {
        return context;
    }
}
