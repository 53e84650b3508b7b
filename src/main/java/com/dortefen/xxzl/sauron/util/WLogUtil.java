package com.dortefen.xxzl.sauron.util;

import android.util.Log;

import com.dortefen.wblog.WLog;

/**
 * The SDK's log: logcat, and the maker's log service once it is initialised.
 */
public class WLogUtil {
    private static final String TAG = "Sauron";

    public static void init(String caller) {
        if (!WLog.isInit() && AppInfo.getContext() != null) {
            WLog.init(AppInfo.getContext());
        }
    }

    public static void LogI(String msg) {
        Log.i(TAG, msg);
        if (WLog.isInit()) {
            WLog.d(TAG, msg);
        }
    }
}
