/*
 * Logs messages to logcat at error level under one fixed tag.
 */
package com.dortefen.xxzl.fingerprint.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FingerPrint";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
