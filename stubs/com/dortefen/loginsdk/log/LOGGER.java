// Stand-in for the maker's login SDK (not served): its log, over android.util.Log.
package com.dortefen.loginsdk.log;

import android.util.Log;

public class LOGGER {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
