/*
 * Static helpers around one shared main-looper Handler, so work posted from any thread runs on the
 * UI thread; removeCallbacks drops pending posts of that same Runnable.
 */
package car.wuba.saas.ui.widgets;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UiThreadHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static boolean post(Runnable r) {
        return sHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return sHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        sHandler.removeCallbacks(r);
    }
}
