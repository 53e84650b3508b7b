/*
 * Keeps a shared registry that maps placeholder tokens built as "${" + business prefix + key + "}"
 * to value getters, and fills those tokens into URLs. Tokens must be registered through
 * addBuzPreloadDynamicParams before injectDynamicParams can replace them. Any token still present
 * in the query afterwards is removed by removeNotConfigureParams.
 */
package com.dortefen.rn.buzpreload

import android.text.TextUtils
import java.util.Collections
import java.util.HashMap

object BuzParamsManager {

    /**
     * Keys are complete tokens from createKey; the synchronized wrapper lets registration and
     * injection happen on different threads.
     */
    private val buzParams: MutableMap<String, ValueGetter> =
            Collections.synchronizedMap(HashMap())

    /**地址前缀*/
    private const val prefix = "\${"
    /**地址后缀*/
    private const val suffix = "}"

    fun addBuzPreloadDynamicParams(buzPrefix: String?, map: Map<String, ValueGetter>?) {
        if (TextUtils.isEmpty(buzPrefix) || map == null) return
        map.forEach { (key, value) ->
            if (key != null && value != null) {
                // For example, buzPrefix "home" and key "uid" give the token "${homeuid}".
                val createKey = createKey(buzPrefix + key)
                // A duplicate token throws, but entries from the same map that were added before
                // it stay registered.
                if (buzParams.containsKey(createKey)) {
                    throw IllegalArgumentException("重复注册:$createKey")
                }
                buzParams[createKey] = value
            }
        }
    }

    private fun createKey(key: String): String {
        return prefix + key + suffix
    }

    fun injectDynamicParams(url: String?): String? {
        if (url.isNullOrEmpty()) return url
        var realUrl: String = url
        // Iterates a copy taken under the map's own lock, so each getter runs outside the lock and
        // later registrations do not disturb the loop.
        synchronized(buzParams) { HashMap(buzParams) }.forEach { (key, value) ->
            if (realUrl.contains(key)) {
                // A getter returning null leaves the parameter with an empty value, for example
                // "uid=".
                val valueStr = value.get() ?: ""
                realUrl = realUrl.replace(key, valueStr)
            }
        }
        return removeNotConfigureParams(realUrl)
    }

    fun removeNotConfigureParams(url: String?): String? {
        // Example: "a?x=1&y=${p}" splits into "a" and ["x=1", "y=${p}"]; that builds "a?x=1&", and
        // trimming the trailing "&" gives "a?x=1". A URL with no "?" or more than one "?" is
        // returned unchanged.
        if (url.isNullOrEmpty() || !url.contains(prefix)) return url
        val splitQuery = url.split("?")
        if (splitQuery.size != 2) return url
        val queryArray = splitQuery[1].split("&")
        var newUrl = splitQuery[0]
        if (queryArray.isNotEmpty()) {
            newUrl += "?"
            queryArray.forEach { subUrl ->
                if (subUrl.contains(prefix)) return@forEach
                newUrl += subUrl
                newUrl += "&"
            }
            // If every parameter was dropped, "a?" becomes "a".
            if (newUrl.endsWith("&") || newUrl.endsWith("?")) {
                newUrl = newUrl.substring(0, newUrl.length - 1)
            }
        }
        return newUrl
    }
}
