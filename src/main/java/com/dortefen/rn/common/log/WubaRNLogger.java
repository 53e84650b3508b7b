package com.dortefen.rn.common.log;

import com.orhanobut.logger.a_2;
import com.orhanobut.logger.j;
import com.orhanobut.logger.l;

/**
 * Wraps the logging calls so that nothing is printed unless init(true) has set an adapter; every
 * method below is a no-op until then.
 */
public class WubaRNLogger {
    private static a_2 mLogAdapter = null;

    public static void init(boolean isDebug) {
        l formatStrategy = l
                .j()
                .e(true)
                .c(1)
                .d(1)
                .f("WubaRN")
                .a();
        // Only debug builds get an adapter. With false, mLogAdapter keeps its previous value, so
        // calling init(false) after init(true) leaves logging on.
        if (isDebug) {
            mLogAdapter = new a_2(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    // Captured from init's argument. It is always true here, because the adapter
                    // is only created inside the isDebug branch.
                    return isDebug;
                }
            };
        }
    }

    /**
     * Re-runs both setup calls with the same adapter on every log call, then reports whether
     * logging may proceed.
     */
    private static boolean isLogAdapterAvailable() {
        if (mLogAdapter != null) {
            j.b();
            j.a(mLogAdapter);
            return true;
        }

        return false;
    }

    public static void d(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            j.d(message, args);
        }
    }

    public static void e(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            j.f(null, message, args);
        }
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (isLogAdapterAvailable()) {
            j.f(throwable, message, args);
        }
    }

    /**
     * An empty message is passed, so only the throwable itself carries information.
     */
    public static void e(Exception exception) {
        if (isLogAdapterAvailable()) {
            j.f(exception, "");
        }
    }

    public static void e(Throwable throwable) {
        if (isLogAdapterAvailable()) {
            j.f(throwable, "");
        }
    }

    public static void i(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            j.g(message, args);
        }
    }

    public static void json(String json) {
        if (isLogAdapterAvailable()) {
            j.h(json);
        }
    }

    public static void xml(String xml) {
        if (isLogAdapterAvailable()) {
            j.o(xml);
        }
    }

    public static void w(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            j.m(message, args);
        }
    }

    public static void d(Object object) {
        if (isLogAdapterAvailable()) {
            j.c(object);
        }
    }
}
