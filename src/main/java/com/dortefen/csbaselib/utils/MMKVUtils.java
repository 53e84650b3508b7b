package com.dortefen.csbaselib.utils;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store for small flags that must survive a restart (login flag "ISLOGIN",
 * last user id "app_login_user_id"), kept in MMKV's default store. MMKV.initialize must have run
 * (the Application does it at start).
 */
public class MMKVUtils {

    private static volatile MMKVUtils sInstance;

    private final MMKV mMMKV;

    private MMKVUtils() {
        mMMKV = MMKV.defaultMMKV();
    }

    public static MMKVUtils get() {
        if (sInstance == null) {
            synchronized (MMKVUtils.class) {
                if (sInstance == null) {
                    sInstance = new MMKVUtils();
                }
            }
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        mMMKV.encode(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mMMKV.decodeBool(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mMMKV.encode(key, value);
    }

    /**
     * 0 when the key was never written.
     */
    public long getLong(String key) {
        return mMMKV.decodeLong(key);
    }
}
