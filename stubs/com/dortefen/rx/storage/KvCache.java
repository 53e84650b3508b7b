// Stand-in for the maker's Rx helper library (not served): key-value storage on one
// SharedPreferences file, with blocking and Observable access.
package com.dortefen.rx.storage;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.schedulers.Schedulers;

public class KvCache {

    public static class KvCacheEngine {
        private final SharedPreferences sp;

        public KvCacheEngine(Context context, String name) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public boolean getBooleanSync(String key) {
            return sp.getBoolean(key, false);
        }

        public String getStringSync(String key) {
            return sp.getString(key, null);
        }

        public int getIntSync(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        public void putIntSync(String key, int value) {
            sp.edit().putInt(key, value).commit();
        }

        public void putStringSync(String key, String value) {
            sp.edit().putString(key, value).commit();
        }

        /** Emits whether the value was written. */
        public Observable<Boolean> putBooleanAsync(final String key, final boolean value) {
            return Observable.fromCallable(() -> sp.edit().putBoolean(key, value).commit())
                    .subscribeOn(Schedulers.io());
        }
    }
}
