/*
 * Wraps android.util.Log with one shared debug switch: d, w and trace print only after
 * setDebug(true), while both e overloads print whatever the switch says. Messages given as several
 * objects are joined with single spaces, and a null or empty tag falls back to the default tag.
 * init only records the package name and logs it through d, so that first line appears only if
 * setDebug(true) ran before init.
 */
package car.wuba.saas.tools;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the app. Messages are written to logcat only while debug is on; errors always.
 * trace logs a user-action event id with its key/value pairs (it sends nothing).
 */
public class Logger {

    private static final String DEFAULT_TAG = "CarSale";
    private static final String TRACE_TAG = "CarSaleTrace";

    private static boolean sDebug = false;
    private static String sPackageName = "";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void init(Context context) {
        if (context != null) {
            sPackageName = context.getPackageName();
        }
        d(DEFAULT_TAG, "Logger init, package:", sPackageName, "debug:", sDebug);
    }

    public static void d(String tag, Object... msgs) {
        if (sDebug) {
            Log.d(tagOf(tag), join(msgs));
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        Throwable throwable = null;
        // A Throwable passed as the last argument is also handed to Log.e so its stack trace
        // prints, and it still appears in the joined text; e.g. e("T", "read failed", ex) logs
        // "read failed" plus a space and ex.toString(), then the trace.
        if (msgs != null && msgs.length > 0 && msgs[msgs.length - 1] instanceof Throwable) {
            throwable = (Throwable) msgs[msgs.length - 1];
        }
        if (throwable != null) {
            Log.e(tagOf(tag), join(msgs), throwable);
        } else {
            Log.e(tagOf(tag), join(msgs));
        }
    }

    /**
     * Logs an action event: the event id, then pairs of key and value.
     */
    public static void trace(String eventId, String... params) {
        if (sDebug) {
            // With no params only the event id is printed; with ("e1", "k", "v") the line reads
            // "e1 k v".
            Log.i(TRACE_TAG, eventId + (params != null && params.length > 0 ? " " + join((Object[]) params) : ""));
        }
    }

    private static String tagOf(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static String join(Object... msgs) {
        if (msgs == null || msgs.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(msgs[i]);
        }
        return builder.toString();
    }
}
