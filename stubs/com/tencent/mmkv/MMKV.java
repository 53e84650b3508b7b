// Stand-in for Tencent MMKV (com.tencent:mmkv-static): the served library is a JNI store whose native library
// is built for Android devices only and cannot load on this host (Robolectric on a JVM). This keeps the default
// store, with the members the app calls, in a SharedPreferences file; initialize must run first.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static Context sContext;

    private final SharedPreferences mStore;

    private MMKV(SharedPreferences store) {
        mStore = store;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        return mStore.edit().putBoolean(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mStore.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, long value) {
        return mStore.edit().putLong(key, value).commit();
    }

    public long decodeLong(String key) {
        return mStore.getLong(key, 0L);
    }
}
