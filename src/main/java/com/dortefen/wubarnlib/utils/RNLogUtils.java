/*
 * Wraps the orhanobut Logger behind static methods that log only after init has stored an adapter.
 * init builds that adapter with a pretty format strategy: tag "WubaRN", thread info and one method
 * frame. Its isLoggable answer is fixed to the flag passed to init. Before any logging call,
 * isLogAdapterAvailable checks the adapter. If one is stored, Logger's adapter list is reset to
 * just that adapter; if not, the call does nothing.
 */
package com.dortefen.wubarnlib.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class RNLogUtils {

    /**
     * Null until init runs; a later init replaces it.
     */
    private static AndroidLogAdapter mLogAdapter;

    /**
     * Clearing before adding keeps Logger's list at this one adapter, so repeated calls do not
     * print each message more than once. It also drops any adapter that other code added to
     * Logger.
     */
    private static boolean isLogAdapterAvailable() {
        if (mLogAdapter != null) {
            Logger.clearLogAdapters();
            Logger.addLogAdapter(mLogAdapter);
            return true;
        }
        return false;
    }

    public static void init(final boolean isLoggable) {

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(1)
                .methodOffset(1)
                .tag("WubaRN")
                .build();

        mLogAdapter = new AndroidLogAdapter(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The flag captured at init decides every priority and tag alike: either all
                // messages print or none do.
                return isLoggable;
            }
        };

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

    public static void d(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.d(message, args);
        }
    }

    public static void e(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.e(message, args);
        }
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.e(throwable, message, args);
        }
    }

    public static void i(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            Logger.i(message, args);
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

    public static void e(Exception e) {
        if (isLogAdapterAvailable()) {
            // Logs the exception's stack trace with an empty message text.
            Logger.e(e, "");
        }
    }

    public static void e(Throwable throwable) {
        if (isLogAdapterAvailable()) {
            Logger.e(throwable, "");
        }
    }
}
