/*
 * Routes logging calls to the orhanobut Logger, but only after init has been called with true;
 * until then every call is silently dropped. init builds a pretty format tagged "WubaRN" that
 * shows thread info and one stack frame, and it keeps the adapter in a static field. Each public
 * log method first calls isLogAdapterAvailable, which installs that adapter as Logger's only
 * adapter and reports whether one exists.
 */
package com.dortefen.rn.common.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class WubaRNLogger {
    /**
     * Null until init(true) runs. A later init(false) leaves an existing adapter in place, so
     * logging stays on.
     */
    private static AndroidLogAdapter mLogAdapter = null;

    public static void init(boolean isDebug) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy
                .newBuilder()
                .showThreadInfo(true)
                .methodCount(1)
                .methodOffset(1)
                .tag("WubaRN")
                .build();
        if (isDebug) {
            mLogAdapter = new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return isDebug;
                }
            };
        }
    }

    /**
     * Clears the global Logger adapters and re-adds this one before every call, so adapters
     * registered elsewhere are removed whenever this class logs.
     */
    private static boolean isLogAdapterAvailable() {
        if (mLogAdapter != null) {
            Logger.clearLogAdapters();
            Logger.addLogAdapter(mLogAdapter);
            return true;
        }

        return false;
    }

    public static void d(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.d(message, args);
        }
    }

    public static void e(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            // Passing a null throwable logs only the formatted message.
            Logger.e(null, message, args);
        }
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.e(throwable, message, args);
        }
    }

    public static void e(Exception exception) {
        if (isLogAdapterAvailable()) {
            Logger.e(exception, "");
        }
    }

    public static void e(Throwable throwable) {
        if (isLogAdapterAvailable()) {
            Logger.e(throwable, "");
        }
    }

    public static void i(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.i(message, args);
        }
    }

    public static void json(String json) {
        if (isLogAdapterAvailable()) {
            Logger.json(json);
        }
    }

    public static void xml(String xml) {
        if (isLogAdapterAvailable()) {
            Logger.xml(xml);
        }
    }

    public static void w(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.w(message, args);
        }
    }

    public static void d(Object object) {
        if (isLogAdapterAvailable()) {
            Logger.d(object);
        }
    }
}
