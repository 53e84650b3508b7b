/*
 * Holds the parsed content of a bundle's manifest.json. doParse reads the plain prefetchs list and
 * then customPrefetchs, appending both to one PrefetchBean list. It then reads the chunks object
 * into a map from the part of each key before its first '.' to a chunk name. Malformed prefetch
 * entries are printed and skipped one at a time, while content that does not parse as a JSON
 * object makes doParse throw. The getters hand out read-only views of the same collections, and
 * repeated doParse calls add to them rather than replace them.
 */
package com.dortefen.rn.strategy;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.dortefen.rn.common.log.WubaRNLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * manifest.json 内容的解析结果
 */

public final class Manifest {

    //manifest 字段名定义
    private static final String KEY_PREFETCHS = "prefetchs";
    private static final String KEY_CUSTOM_PREFETCHS = "customPrefetchs";

    /**
     * 安全盾类型
     */
    public static final String TYPE_GOLDEN_SHIELD = "encrypt";

    private final List<PrefetchBean> prefetchs = new ArrayList<>();
    /**
     * Keyed by getMD5 of the chunk key, so two keys sharing that prefix collapse into one entry,
     * with the later one in key iteration order winning.
     */
    private final Map<String/*md5*/, String/*chunkName*/> chunks = new ArrayMap<>();

    /**
     * Flattens one level: an array becomes comma-joined text, e.g. {"ids":[1,2]} gives "ids" ->
     * "1,2". Other values use toString, and keys whose value ends up empty are left out.
     */
    private Map<String, String> convertJSONObjectToMap(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return new HashMap<>();
        }
        Iterator<String> iterator = jsonObject.keys();
        Map<String, String> result = new HashMap<>();

        String key;
        String value;
        while (iterator.hasNext()) {
            key = iterator.next();
            Object valObj = jsonObject.get(key);
            if (valObj instanceof JSONArray) {
                JSONArray arrayObj = (JSONArray) valObj;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0, size = arrayObj.length(); i < size; i++) {
                    Object item = arrayObj.get(i);
                    if (item != null) {
                        stringBuilder.append(item.toString());
                        stringBuilder.append(",");
                    }
                }
                if (stringBuilder.length() > 0) {
                    // Drops the trailing comma added after the last item.
                    value = stringBuilder.subSequence(0, stringBuilder.length() - 1).toString();
                } else {
                    value = "";
                }
            } else {
                value = valObj.toString();
            }

            if (!TextUtils.isEmpty(value)) {
                result.put(key, value);
            }
        }

        return result;
    }

    /**
     * Example: "abc123.0.js" gives "abc123", and a flag with no '.' is returned whole.
     */
    private static String getMD5(@NonNull String chunkFlag) {
        String md5 = chunkFlag;
        if (chunkFlag.contains(".")) {
            String[] strings = chunkFlag.split("\\.");
            md5 = strings[0];
        }

        return md5;
    }

    private void parseChunks(@NonNull JSONObject jsonObject) {
        if (jsonObject.has("chunks")) {
            JSONObject chunkMap = jsonObject.optJSONObject("chunks");
            Iterator<String> iterator = chunkMap.keys();

            //以chunk key中第一个"."之前的部分作为md5
            String chunkKey;
            String chunkKeyMD5;
            String chunkName;
            while (iterator.hasNext()) {
                chunkKey = iterator.next();
                chunkKeyMD5 = getMD5(chunkKey);
                WubaRNLogger.i("BundleFileManager parse chunk md5 = " + chunkKeyMD5);
                chunkName = chunkMap.optString(chunkKey);
                chunks.put(chunkKeyMD5, chunkName);
            }
        }
    }

    // 自定义请求方式、请求头和参数的接口预加载
    private void parseCustomPrefetchs(JSONObject jsonObject) {
        if (!jsonObject.has(Manifest.KEY_CUSTOM_PREFETCHS)) {
            return;
        }

        JSONArray prefetchs = jsonObject.optJSONArray(Manifest.KEY_CUSTOM_PREFETCHS);
        for (int i = 0; i < prefetchs.length(); i++) {
            try {
                JSONObject item = prefetchs.getJSONObject(i);
                PrefetchBean prefetchBean = new PrefetchBean();
                prefetchBean.setUrl(item.getString("url"));
                // type and method fall back to null when absent. A missing url throws, so that
                // item is printed and skipped while the rest still parse.
                prefetchBean.setType(item.optString("type", null));
                if (item.has("headers")) {
                    prefetchBean.setHeaders(convertJSONObjectToMap(item.getJSONObject("headers")));
                }
                prefetchBean.setMethod(item.optString("method", null));
                if (item.has("params")) {
                    prefetchBean.setParams(convertJSONObjectToMap(item.getJSONObject("params")));
                }
                this.prefetchs.add(prefetchBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parsePrefetchs(@NonNull JSONObject jsonObject) {
        if (!jsonObject.has(Manifest.KEY_PREFETCHS)) {
            return;
        }

        JSONArray prefetchs = jsonObject.optJSONArray(Manifest.KEY_PREFETCHS);
        for (int i = 0; i < prefetchs.length(); i++) {
            try {
                PrefetchBean prefetchBean = new PrefetchBean();
                // Plain prefetchs carry only a url, so the other PrefetchBean fields are left
                // unset.
                prefetchBean.setUrl(prefetchs.getString(i));
                this.prefetchs.add(prefetchBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析内容
     */
    void doParse(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);

        //1、接口预加载
        parsePrefetchs(jsonObject);

        // 2、 自定义接口预加载
        parseCustomPrefetchs(jsonObject);

        //3、chunks资源处理
        parseChunks(jsonObject);
    }

    /**
     * 返回chunks内容
     */
    public Map<String, String> getChunks() {
        return Collections.unmodifiableMap(chunks);
    }

    public List<PrefetchBean> getPrefetchs() {
        return Collections.unmodifiableList(prefetchs);
    }

    @NotNull
    @Override
    public String toString() {
        // Chunks are not part of this text.
        return "Manifest{" +
                "prefetchs=" + prefetchs +
                '}';
    }
}
