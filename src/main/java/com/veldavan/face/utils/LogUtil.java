/*
 * Static front to native code that is loaded when the class initialises; get, init and save are
 * implemented natively.
 */
package com.veldavan.face.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;

import loader.NativeLoader;

public class LogUtil {
    public static boolean enabled;
    public static LinkedHashMap<String, List<JSONObject>> pendingLogs;

    static {
        NativeLoader.load();
    }

    public static boolean isReady() {
        // True only when enabled is set and pendingLogs has been assigned.
        return enabled && pendingLogs != null;
    }

    public static native Object get(String code);

    public static native void init(String content);

    public static native void save(String code, String content, String params);
}
