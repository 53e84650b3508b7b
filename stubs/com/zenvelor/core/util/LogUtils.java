// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// the engine's log.
package com.zenvelor.core.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
