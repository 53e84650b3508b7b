// Stand-in for the maker's Android base library (not served): catches uncaught exceptions, writes
// the stack trace to a file in the log directory, then lets the listener end the app.
package com.dortefen.android.library.common.exception;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    public interface CrashListener {
        void onCrash();
    }

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String logDir;
    private CrashListener crashListener;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public CrashHandler init(Context context, String logDir) {
        this.logDir = logDir;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        return this;
    }

    public CrashHandler setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        saveToFile(thread, ex);
        if (crashListener != null) {
            crashListener.onCrash();
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveToFile(Thread thread, Throwable ex) {
        if (logDir == null) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
            out.println("thread: " + thread.getName());
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.w(TAG, "cannot write crash log: " + e);
        }
    }
}
