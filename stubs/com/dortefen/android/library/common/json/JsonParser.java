// Stand-in for the maker's Android base library (com.dortefen.android.library, not served): JSON
// helpers on fastjson; bad input gives null instead of an exception.
package com.dortefen.android.library.common.json;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonParser {

    private static final String TAG = "JsonParser";

    public static <T> T parseToObj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.w(TAG, "parseToObj " + clazz.getName() + ": " + e);
            return null;
        }
    }

    public static <T> List<T> parseToArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.w(TAG, "parseToArray " + clazz.getName() + ": " + e);
            return null;
        }
    }

    public static String parseToJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            Log.w(TAG, "parseToJson: " + e);
            return null;
        }
    }
}
