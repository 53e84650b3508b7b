// Stand-in for the maker's WBLog file-logging SDK (not served): writes to the Android log; the
// log upload sends nothing and only records the request.
package com.dortefen.wblog;

import android.content.Context;
import android.util.Log;

public class WLog {

    private static final String TAG = "WLog";
    private static boolean init;
    private static String userInfo;

    public static boolean isInit() {
        return init;
    }

    public static synchronized void init(Context context) {
        init = true;
    }

    public static void saveUserInfo(String uid) {
        userInfo = uid;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Lines go straight to the Android log, so there is nothing buffered to write out. */
    public static void flush() {
    }

    /** Nothing is uploaded here; the request is only logged. */
    public static void uploadFile(int type, String day) {
        Log.i(TAG, "log upload requested (not sent): type=" + type + " day=" + day + " user=" + userInfo);
    }
}
