/*
 * Implements the native side of JS AsyncStorage on one private SharedPreferences file. Each call
 * opens the file by name through storage() and reads from it synchronously. Writes go through an
 * Editor with apply(), so the callback fires before the data reaches disk, although later reads in
 * the same process already see it. Keys from every page share this one file.
 */
package com.dortefen.rn.support.module.asyncstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;

import java.util.Map;

/**
 * JS AsyncStorage (key-value strings) kept in one SharedPreferences file. Callbacks get
 * (error) or (error, result) like React Native's AsyncStorage; error is null on success.
 */
public class AsyncStorageModule extends WubaReactContextBaseJavaModule {

    /**
     * Name of the SharedPreferences file; changing it leaves all previously stored data
     * unreachable.
     */
    private static final String SP_NAME = "wubarn_async_storage";

    public AsyncStorageModule(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // This is the name the JS AsyncStorage package looks up, so JS code using that package
        // reaches this module.
        return "RNCAsyncStorage";
    }

    private SharedPreferences storage() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Answers [[key, value], ...]; a missing key has a null value.
     */
    @ReactMethod
    public void multiGet(ReadableArray keys, Callback callback) {
        SharedPreferences sp = storage();
        WritableArray result = Arguments.createArray();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.getString(i);
            WritableArray pair = Arguments.createArray();
            pair.pushString(key);
            // A missing key yields null, which JS sees as null. For example, keys ["a","b"] with
            // only a stored as "1" answer [["a","1"],["b",null]].
            pair.pushString(sp.getString(key, null));
            result.pushArray(pair);
        }
        callback.invoke(null, result);
    }

    /**
     * keyValueArray is [[key, value], ...].
     */
    @ReactMethod
    public void multiSet(ReadableArray keyValueArray, Callback callback) {
        SharedPreferences.Editor editor = storage().edit();
        for (int i = 0; i < keyValueArray.size(); i++) {
            ReadableArray pair = keyValueArray.getArray(i);
            // Each pair is read as [key, value]. A key repeated later in the array overwrites the
            // earlier value within the same edit.
            editor.putString(pair.getString(0), pair.getString(1));
        }
        // apply() commits in memory at once and writes the file in the background without
        // reporting failure. That is why the callback below always gets a null error.
        editor.apply();
        // The cast passes null as one argument instead of as a null varargs array.
        callback.invoke((Object) null);
    }

    @ReactMethod
    public void multiRemove(ReadableArray keys, Callback callback) {
        SharedPreferences.Editor editor = storage().edit();
        for (int i = 0; i < keys.size(); i++) {
            editor.remove(keys.getString(i));
        }
        editor.apply();
        callback.invoke((Object) null);
    }

    @ReactMethod
    public void getAllKeys(Callback callback) {
        WritableArray keys = Arguments.createArray();
        // Key order comes from getAll's map and is unspecified.
        for (Map.Entry<String, ?> entry : storage().getAll().entrySet()) {
            keys.pushString(entry.getKey());
        }
        callback.invoke(null, keys);
    }

    @ReactMethod
    public void clear(Callback callback) {
        // Removes every key in the shared file, not only the ones set by the current page.
        storage().edit().clear().apply();
        callback.invoke((Object) null);
    }
}
