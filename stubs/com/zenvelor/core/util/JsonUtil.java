// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// typed reads from the engine's JSON effect descriptions, with a default for absent values.
package com.zenvelor.core.util;

import com.zenvelor.core.struct.PercentageStruct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static boolean hasParameter(JSONObject json, String key) {
        return json != null && key != null && json.has(key);
    }

    /**
     * The value under key read as the default value's type; the default when the key is absent,
     * null or of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParameterFromJson(JSONObject json, String key, T defaultValue) {
        if (!hasParameter(json, key) || json.isNull(key)) {
            return defaultValue;
        }
        try {
            Object value;
            if (defaultValue instanceof String) {
                value = json.getString(key);
            } else if (defaultValue instanceof Integer) {
                value = json.getInt(key);
            } else if (defaultValue instanceof Long) {
                value = json.getLong(key);
            } else if (defaultValue instanceof Float) {
                value = (float) json.getDouble(key);
            } else if (defaultValue instanceof Double) {
                value = json.getDouble(key);
            } else if (defaultValue instanceof Boolean) {
                value = json.getBoolean(key);
            } else if (defaultValue instanceof JSONObject) {
                value = json.getJSONObject(key);
            } else if (defaultValue instanceof JSONArray) {
                value = json.getJSONArray(key);
            } else {
                value = json.get(key);
            }
            return (T) value;
        } catch (JSONException | ClassCastException e) {
            return defaultValue;
        }
    }

    /** "25%" gives 25 as a percentage, "3000" gives 3000; anything else throws NumberFormatException. */
    public static PercentageStruct parsePercentage(String text) {
        PercentageStruct result = new PercentageStruct();
        String value = text == null ? "" : text.trim();
        if (value.endsWith("%")) {
            result.isPercentage = true;
            value = value.substring(0, value.length() - 1).trim();
        }
        result.value = Double.parseDouble(value);
        return result;
    }
}
