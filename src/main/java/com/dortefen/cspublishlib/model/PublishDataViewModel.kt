/*
 * Shows the current seller's publish page info from the cache first, then replaces it with a
 * server fetch. requestPublishData reads the two-layer cache and posts any hit to publishPageInfo.
 * It then calls requestHomeDataByServer, which posts the response and writes it back to the cache
 * only when its code is 0. Observers may see the cached value, then the server result, or null if
 * the request throws.
 */
package com.dortefen.cspublishlib.model

import android.os.AsyncTask

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import car.wuba.saas.baseRes.user.User
import car.wuba.saas.cache.RxCache
import car.wuba.saas.http.retrofit.ServiceFactory

import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.cspublishlib.network.PublishApiService

import kotlinx.coroutines.launch

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PublishDataViewModel : ViewModel() {
    private val mPublishPageInfo: MutableLiveData<NewHomePageInfo> = MutableLiveData()
    /**
     * The key is built per seller, so uid 42 gives 42_PublishPageInfo and each user's cached page
     * is kept apart.
     */
    private val cacheKey: String
        private get() {
            val uid =
                User.getInstance().sellerUserInfo.uid
            return uid.toString() + "_PublishPageInfo"
        }

    val publishPageInfo: MutableLiveData<NewHomePageInfo>
        get() = mPublishPageInfo

    fun requestHomeDataByServer() {
        viewModelScope.launch {
            try {
                val service = ServiceFactory.newKTXService(AppBaseConfigUrl.getInstance().baseUrlOnline, PublishApiService::class.java)
                val pageInfo = service.getPublishData("PUBLISH")
                // The response is posted before the code check, so a response with a non-zero code
                // still reaches observers but is not cached.
                mPublishPageInfo.value = pageInfo
                if (pageInfo?.code == 0) {
                    RxCache.get().putData2TwoLayer(cacheKey, pageInfo).subscribe()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed request posts null. The dialog's observer skips null, so the list keeps
                // what it last showed.
                mPublishPageInfo.value = null
            }
        }
    }

    fun requestPublishData() {
        RxCache.get().getDataTwoLayer(cacheKey, NewHomePageInfo::class.java)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<NewHomePageInfo?>() {
                    override fun onCompleted() {}
                    // If reading the cache fails, the data comes straight from the server.
                    override fun onError(e: Throwable?) {
                        requestHomeDataByServer()
                    }

                    override fun onNext(newHomePageInfo: NewHomePageInfo?) {
                        if (newHomePageInfo != null) {
                            mPublishPageInfo.value = newHomePageInfo
                        }
                        // The server refresh also runs after a cache hit, so cached data shows
                        // only until the fresh response arrives.
                        requestHomeDataByServer()
                    }
                })
    }
}
