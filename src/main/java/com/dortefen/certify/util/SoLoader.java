package com.dortefen.certify.util;

import android.content.Context;
import android.util.Log;

/**
 * Loads the certify SDK's native library (its face and crypto helpers) once. The library is built
 * for Android devices only; where it cannot load, the screens go on without it.
 */
public class SoLoader {
    private static boolean tried;

    public static synchronized void install(Context context) {
        if (tried) {
            return;
        }
        tried = true;
        try {
            System.loadLibrary("certify");
        } catch (Throwable e) {
            Log.w("SoLoader", "libcertify not loaded in " + context.getPackageName() + ": " + e);
        }
    }
}
