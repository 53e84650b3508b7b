package car.wuba.saas.router.log;

import android.util.Log;

/**
 * Router logging, switched for the whole process by Router.openLog()/closeLog(). Errors are always
 * logged.
 */
public class RouterLogger {

    private static final String TAG = "Router";

    public static boolean LogEnable = false;

    public static void d(String msg) {
        if (LogEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
