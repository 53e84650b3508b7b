package com.dortefen.rn.support.test;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers of the SDK test panel.
 */
public class JSONUtils {

    /**
     * Copies every key of src into target and returns target. Where both hold an object the two
     * are merged the same way; otherwise the value of src wins.
     */
    public static JSONObject deepMerge(JSONObject src, JSONObject target) throws JSONException {
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = src.get(key);
            if (value instanceof JSONObject && target.optJSONObject(key) != null) {
                deepMerge((JSONObject) value, target.getJSONObject(key));
            } else {
                target.put(key, value);
            }
        }
        return target;
    }
}
