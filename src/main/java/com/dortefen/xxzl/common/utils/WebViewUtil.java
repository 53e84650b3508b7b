package com.dortefen.xxzl.common.utils;

import android.os.SystemClock;

public class WebViewUtil {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClick;

    /**
     * The click guard: true when this click may act (none accepted in the last second), false for
     * a repeated fast click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
