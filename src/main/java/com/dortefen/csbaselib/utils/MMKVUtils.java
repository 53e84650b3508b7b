package com.dortefen.csbaselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import car.wuba.saas.baseRes.application.BaseApp;

/**
 * The app's key-value store for small flags that must survive a restart (login flag "ISLOGIN",
 * last user id "app_login_user_id"). The values are kept in the application's SharedPreferences
 * file "mmkv_default"; MMKV's native store cannot load on a JVM host.
 */
public class MMKVUtils {

    private static final String PREFS_NAME = "mmkv_default";

    private static volatile MMKVUtils sInstance;

    private final SharedPreferences mPreferences;

    private MMKVUtils(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static MMKVUtils get() {
        if (sInstance == null) {
            synchronized (MMKVUtils.class) {
                if (sInstance == null) {
                    sInstance = new MMKVUtils(BaseApp.getInstance().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 0 when the key was never written.
     */
    public long getLong(String key) {
        return mPreferences.getLong(key, 0L);
    }
}
