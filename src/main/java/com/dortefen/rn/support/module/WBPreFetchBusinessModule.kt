/*
 * Exposes two JS-callable methods that build a PrefetchBean and pass it, together with the JS
 * callback, to pageRNTrigger.prefetchBuz. prefetchData sets only the URL. prefetchDataAtDebug
 * reads url, headers, type, method and params from a JS object, and flattens the nested header and
 * param maps into string maps first. When pageRNTrigger is null, neither method forwards anything
 * and the callback is not invoked.
 */
package com.dortefen.rn.support.module

import android.text.TextUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dortefen.rn.base.ReactApplicationContextWrapper
import com.dortefen.rn.base.WubaReactContextBaseJavaModule
import com.dortefen.rn.strategy.PrefetchBean

/**
 * 业务预请求模块
 *
 */
class WBPreFetchBusinessModule(reactContext: ReactApplicationContextWrapper?) :
    WubaReactContextBaseJavaModule(reactContext) {

    /**
     * Field names read from the JS object passed to prefetchDataAtDebug.
     */
    companion object {
        private const val KEY_MAP_URL = "url"
        private const val KEY_MAP_TYPE = "type"
        private const val KEY_MAP_HEADERS = "headers"
        private const val KEY_MAP_PARAMS = "params"
        private const val KEY_MAP_METHOD = "method"
    }

    /**
     * Turns each JS value into one string. A list drops its nulls and is joined with commas, so
     * ["a", null, "b"] becomes "a,b". Any other value uses toString().
     */
    private fun convertReadableMapToStringMap(readableMap: ReadableMap): Map<String, String> {
        val originMap = readableMap.toHashMap()
        val targetMap = LinkedHashMap<String, String>()
        originMap.entries.forEach { entry ->
            val key = entry.key
            val value = entry.value

            val strValue = if (value is List<*>) {
                value.filterNotNull().joinToString(",")
            } else {
                value.toString()
            }

            // Empty results, such as an empty list or "", are left out, so the key is absent
            // rather than blank.
            if (!TextUtils.isEmpty(strValue)) {
                targetMap[key] = strValue
            }
        }

        // Returns a read-only copy that keeps the original key order.
        return targetMap.toMap()
    }

    /**
     * JS 端业务预请求方法
     * @param url String 请求地址
     * @param callBack Callback 回调函数
     */
    @ReactMethod
    fun prefetchData(url: String?, callBack: Callback?) {
        val prefetchBean = PrefetchBean().apply {
            this.url = url
        }
        // The callback is handed on without being invoked here; calling it is left to prefetchBuz.
        pageRNTrigger?.prefetchBuz(prefetchBean, callBack)
    }

    @ReactMethod
    fun prefetchDataAtDebug(readableMap: ReadableMap, callBack: Callback?) {
        val url = readableMap.getString(KEY_MAP_URL)
        // A missing or empty url returns at once and never calls the callback.
        if (url.isNullOrEmpty()) return

        val prefetchBean = PrefetchBean().apply {
            this.url = url
        }

        // Each optional field is set only when its key is present; a null nested map leaves
        // headers as null.
        if (readableMap.hasKey(KEY_MAP_HEADERS)) {
            prefetchBean.headers = readableMap.getMap(KEY_MAP_HEADERS)?.let {
                convertReadableMapToStringMap(it)
            }
        }

        if (readableMap.hasKey(KEY_MAP_TYPE)) {
            prefetchBean.type = readableMap.getString(KEY_MAP_TYPE)
        }

        if (readableMap.hasKey(KEY_MAP_METHOD)) {
            prefetchBean.method = readableMap.getString(KEY_MAP_METHOD)
        }

        // Params get the same flattening as headers, and a null map leaves params null.
        if (readableMap.hasKey(KEY_MAP_PARAMS)) {
            val params = readableMap.getMap(KEY_MAP_PARAMS)?.let {
                convertReadableMapToStringMap(it)
            }
            prefetchBean.params = params
        }

        pageRNTrigger?.prefetchBuz(prefetchBean, callBack)
    }
}
