/*
 * Implements the RN SDK's action-log hook by writing each entry as one debug line tagged
 * WBRNActionLog, prefixed with the host's package name; nothing is stored or sent.
 */
package com.dortefen.wubarnlib.rnconfig.actionlog;

import android.content.Context;
import android.util.Log;

import com.dortefen.rn.config.IWubaActionLogHandler;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Action logs of the RN SDK: written to the debug log only, nothing is sent.
 */
public class WBRNDemoActionLogHandler implements IWubaActionLogHandler {

    private static final String TAG = "WBRNActionLog";

    /**
     * Held only to read the package name for each log line.
     */
    private final Context context;

    public WBRNDemoActionLogHandler(Context context) {
        this.context = context;
    }

    @Override
    public void writeActionLog(String page, String from, String action, HashMap<String, Object> param, String... path) {
        // Arrays.toString prints the varargs path as "[a, b]", or "null" when a null array is
        // passed.
        Log.d(TAG, context.getPackageName() + " page=" + page + " from=" + from + " action=" + action
                + " param=" + param + " path=" + Arrays.toString(path));
    }
}
