/*
 * Logs how long each certification page takes. A null page starts the clock on the boot-time
 * clock; each named page then logs its milliseconds since that start. One instance holds the
 * start.
 */
package com.dortefen.certify.out;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times a certification: addPage marks the start of a page.
 */
public class TraceTime {
    private static final TraceTime INSTANCE = new TraceTime();
    private long start;

    public static TraceTime getInstance() {
        return INSTANCE;
    }

    public void addPage(String page) {
        long now = SystemClock.elapsedRealtime();
        Log.d("TraceTime", (page == null ? "start" : page) + (start == 0 ? "" : " +" + (now - start) + "ms"));
        if (page == null) {
            start = now;
        }
    }
}
