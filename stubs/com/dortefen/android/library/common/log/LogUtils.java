// Stand-in for the maker's Android base library (not served): log helper over android.util.Log.
package com.dortefen.android.library.common.log;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
