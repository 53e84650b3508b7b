/*
 * Loads auction home page data into mHomePageInfo, first from a two-layer cache and then from the
 * server. requestHomeData posts any non-null cached copy on the main thread, and after a cached
 * item or a cache error it starts requestHomeDataByServer. A server response replaces the LiveData
 * value and refreshes the cache entry keyed by the current seller's uid.
 */
package com.dortefen.cshomelib.model

import android.annotation.SuppressLint
import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.cache.RxCache
import car.wuba.saas.http.retrofit.ServiceFactory
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.cshomelib.interfaces.HomeApiService
import com.dortefen.csnewhomelib.model.NewHomePageInfo
import kotlinx.coroutines.launch
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomeViewModel : ViewModel() {
    val mHomePageInfo = MutableLiveData<NewHomePageInfo?>()

    /**
     * Recomputed on each access, so a change of logged-in user reads and writes that user's cache
     * entry.
     */
    private val cacheKey: String
        get() = User.getInstance().sellerUserInfo.uid.toString() + "_HomePageInfo"

    @SuppressLint("CheckResult")
    fun requestHomeData() {
        RxCache.get().getDataTwoLayer(cacheKey, NewHomePageInfo::class.java)
            .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<NewHomePageInfo?>() {
                override fun onCompleted() {}
                // A failed cache read still falls back to the server request.
                override fun onError(e: Throwable?) {
                    requestHomeDataByServer()
                }

                override fun onNext(homePageInfo: NewHomePageInfo?) {
                    homePageInfo?.let {
                        mHomePageInfo.value = it
                    }
                    requestHomeDataByServer()
                }
            })
    }

    fun requestHomeDataByServer() {
        viewModelScope.launch {
            try {
                val service =
                    ServiceFactory.newKTXService(
                        AppBaseConfigUrl.getInstance().baseUrlOnline,
                        HomeApiService::class.java
                    )
                val newHomePageInfo = service.getHomeData(page = "AUCTION")
                mHomePageInfo.value = newHomePageInfo
                // Only responses with code 0 are cached, although every response, error codes
                // included, has already been posted to observers.
                if (newHomePageInfo != null && newHomePageInfo.code == 0) RxCache.get()
                    .putData2TwoLayer(cacheKey, newHomePageInfo).subscribe()
            } catch (e: Exception) {
                e.printStackTrace()
                // Null tells observers that loading failed, replacing any cached data they were
                // shown.
                mHomePageInfo.value = null
            }
        }
    }
}
