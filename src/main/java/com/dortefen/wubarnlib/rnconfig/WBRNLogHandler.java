/*
 * Builds a log line from the calling class name and the message parts and writes it at debug level
 * under "wb_rn". Parts are joined without separators and nulls are skipped, so (Foo.class, "a",
 * null, 1) gives "pkg.Foo: a1".
 */
package com.dortefen.wubarnlib.rnconfig;

import android.util.Log;

import com.dortefen.rn.config.IWubaRNLogHandler;

/**
 * Log 输出
 */

public class WBRNLogHandler implements IWubaRNLogHandler {

    private static final String TAG = "wb_rn";

    @Override
    public void writeLog(Class<?> loggedClass, Object... msg) {
        StringBuilder log = new StringBuilder();
        if (loggedClass != null) {
            log.append(loggedClass.getName()).append(": ");
        }
        if (msg != null) {
            for (Object message : msg) {
                if (message != null) {
                    log.append(message.toString());
                }
            }
        }
        Log.d(TAG, log.toString());
    }
}
