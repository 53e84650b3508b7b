package com.dortefen.wubarnlib.utils;

import com.orhanobut.logger.a_2;
import com.orhanobut.logger.j;
import com.orhanobut.logger.l;

public class RNLogUtils {

    private static a_2 mLogAdapter;

    /**
     * False until init has run, so every logging method below does nothing before that.
     */
    private static boolean isLogAdapterAvailable() {
        if (mLogAdapter != null) {
            j.b();
            j.a(mLogAdapter);
            return true;
        }
        return false;
    }

    /**
     * Calling init again replaces the adapter. The flag is captured once here.
     */
    public static void init(final boolean isLoggable) {

        com.orhanobut.logger.l formatStrategy = l.j()
                .e(true)
                .c(1)
                .d(1)
                .f("WubaRN")
                .a();

        mLogAdapter = new a_2(formatStrategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Priority and tag are ignored; only the flag passed to init decides.
                return isLoggable;
            }
        };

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

    public static void i(String message, Object... args) {
        if (isLogAdapterAvailable()) {
            j.g(message, args);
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

    /**
     * Same output as the Throwable overload. Exception arguments bind here as the more specific
     * type.
     */
    public static void e(Exception e) {
        if (isLogAdapterAvailable()) {
            j.f(e, "");
        }
    }

    public static void e(Throwable throwable) {
        if (isLogAdapterAvailable()) {
            j.f(throwable, "");
        }
    }
}
