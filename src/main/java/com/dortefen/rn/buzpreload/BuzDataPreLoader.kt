/*
 * Prefetches business data for a bundle and hands each URL's result to waiting React Native
 * callbacks. startBuzRequests reads the bundle's manifest and runs singleRequest for each prefetch
 * entry that has a URL. singleRequest marks the URL as pending, then starts either the encrypted
 * loader or a network request. Every outcome ends in onGetResponse, which stores the result and
 * answers the queued callbacks. prefetch answers from the stored result, waits behind a pending
 * request, or starts its own request only in debug mode.
 */
package com.dortefen.rn.buzpreload

import android.text.TextUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.dortefen.rn.common.log.WubaRNLogger
import com.dortefen.rn.net.WubaRNNetCenter
import com.dortefen.rn.strategy.ManifestFileManager
import com.dortefen.rn.strategy.PrefetchBean
import com.dortefen.rn.switcher.RNDebugSwitcher
import rx.Observable
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class BuzDataPreLoader {

    companion object {
        private const val HTTP_METHOD_GET = "GET"
        private const val HTTP_METHOD_POST = "POST"
    }

    /**
     * Keyed by the URL before parameter injection: a present key with a null value means pending,
     * and a non-null value is the finished response map.
     */
    private val requestResponses = HashMap<String, Map<String, Any?>?>()
    private val callbacks = HashMap<String, MutableList<Callback>>()

    /**
     * Collects every request subscription so release can cancel them together.
     */
    private val subscriptions = CompositeSubscription()

    @Synchronized
    private fun cacheCallback(url: String, callback: Callback) {
        if (callbacks[url] == null) {
            callbacks[url] = ArrayList()
        }
        callbacks[url]?.add(callback)
    }

    @Synchronized
    private fun onGetResponse(url: String, buzDataResponse: BuzDataResponse) {
        requestResponses[url] = buzDataResponse.toMap()
        // With no waiters the response is only kept for later prefetch calls; each waiter gets its
        // own native map built from it.
        callbacks[url]?.apply {
            forEach {
                it.invoke(Arguments.makeNativeMap(requestResponses[url]))
            }
            callbacks.remove(url)
        }
    }

    private fun singleRequest(bundleId: String?, bean: PrefetchBean) {
        val url = bean.url
        // A null injection result is still reported, with code 702, so queued callbacks get an
        // answer.
        val injectedUrl = BuzParamsManager.injectDynamicParams(url)
        if (injectedUrl == null) {
            // 动态参数注入失败
            onGetResponse(url, BuzDataResponse(bundleId, url, null, 702))
            return
        }

        // The pending marker makes a later prefetch queue its callback instead of starting a
        // duplicate request.
        synchronized(this@BuzDataPreLoader) {
            requestResponses[url] = null
        }

        // The match ignores case; any other value, including null, is sent as GET.
        val isPost = HTTP_METHOD_POST.equals(bean.method, true)

        var observable: Observable<Map<String, Any?>?>? = null
        // If the golden shield loader is unset, observable stays null and no subscription is made.
        if (bean.type == "encrypt") {
            BuzDataLoaderManager.apply {
                if (goldenShieldDataLoader == null) {
                    WubaRNLogger.e("BuzDataLoader.goldenShieldDataLoader should not be null")
                }
                goldenShieldDataLoader?.apply {
                    observable =
                        createLoaderObservable(injectedUrl, isPost, bean.headers, bean.params)
                }
            }
        } else {
            observable = WubaRNNetCenter.requestUrl(injectedUrl, if (isPost) 1 else 0, bean)
        }
        observable?.apply {
            // Success stores the emitted map with code 200; any error stores a null body with code
            // 500.
            subscriptions.add(
                    subscribe(
                            { t -> onGetResponse(url, BuzDataResponse(bundleId, url, t, 200)) },
                            { t -> onGetResponse(url, BuzDataResponse(bundleId, url, null, 500)) }
                    )
            )
        }

    }

    /**
     * 预加载接口
     */
    fun prefetch(bean: PrefetchBean?, callback: Callback?, bundleId: String?) {
        // A null bean, empty URL or null callback does nothing.
        bean?.apply {
            val url = bean.url
            if (url.isNullOrEmpty()) {
                return
            }
            if (callback != null) {
                synchronized(this@BuzDataPreLoader) {
                    if (requestResponses.containsKey(url)) {
                        val response = requestResponses[url]
                        if (response == null) {
                            cacheCallback(url, callback)
                        } else {
                            callback.invoke(Arguments.makeNativeMap(response))
                        }
                        return
                    }
                }
                // The callback is queued before the request so that a response reported
                // synchronously, such as the 702 case, still reaches it; outside debug mode the
                // answer is code 701 with no request.
                if (RNDebugSwitcher.getInstance().isDebug) {
                    cacheCallback(url, callback)
                    singleRequest(bundleId, bean)
                } else {
                    // 非调试模式
                    callback.invoke(Arguments.makeNativeMap(BuzDataResponse(bundleId, url, null, 701).toMap()))
                }
                return
            }
        }
    }

    /**
     * 释放掉对应的数据
     */
    fun release() {
        // An unsubscribed CompositeSubscription unsubscribes anything added later, so requests
        // started on this instance afterwards are cancelled as they are added.
        subscriptions.unsubscribe()
        synchronized(this) {
            requestResponses.clear()
            callbacks.clear()
        }
    }


    /**
     * 开启bundle的相关网络请求
     */
    fun startBuzRequests(bundleId: String?) {
        if (bundleId != null) {
            subscriptions.add(ManifestFileManager.getManifest(bundleId)
                .subscribeOn(Schedulers.io())
                .flatMap { manifest ->
                    Observable.from(manifest?.prefetchs ?: emptyList())
                }
                .filter { bean ->
                    !TextUtils.isEmpty(bean.url)
                }
                .subscribe({
                    singleRequest(bundleId, it)
                }, { e ->
                    e.printStackTrace()
                }))
        }
    }
}
