/*
 * Loads home-page menu data for one type, first from a two-layer cache and then from the server,
 * and publishes each result through a single LiveData. requestHomeData reads the cache off the
 * main thread and posts a non-null cached value. It then calls requestHomeDataByServer once a
 * value arrives or the read fails. The server call posts whatever it gets and writes it back to
 * the cache only when its code is 0. Cache keys combine the seller uid with the type, so each user
 * and type has its own entry.
 */
package com.dortefen.csnewhomelib.model

import android.os.AsyncTask
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.cache.RxCache
import car.wuba.saas.http.retrofit.ServiceFactory
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csbaselib.utils.MMKVUtils
import com.dortefen.csnewhomelib.interfaces.NewHomeApiService
import kotlinx.coroutines.launch
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 首页数据方案
 */
class NewHomeDataViewModel : ViewModel() {
    private val mHomePageInfo = MutableLiveData<NewHomePageInfo?>()

    fun getHomePageInfo(): MutableLiveData<NewHomePageInfo?> {
        return mHomePageInfo;
    }

    /**
     * Example: uid 42 and type "A" give the key "42_NewHomePageInfoA".
     */
    private fun getCacheKey(type: String): String {
        return User.getInstance().sellerUserInfo.uid.toString() + "_NewHomePageInfo" + type
    }

    fun requestHomeData(type: String) {
        RxCache.get().getDataTwoLayer(
            getCacheKey(type),
            NewHomePageInfo::class.java
        ).subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Subscriber<NewHomePageInfo?>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    requestHomeDataByServer(type)
                }

                override fun onNext(newHomePageInfo: NewHomePageInfo?) {
                    if (null != newHomePageInfo) {
                        // A null cache hit leaves the current value untouched, and the server
                        // request still follows.
                        mHomePageInfo.value = newHomePageInfo
                    }
                    requestHomeDataByServer(type)
                }
            })

    }

    fun requestHomeDataByServer(type: String) {
        viewModelScope.launch {
            try {
                // The stored login flag picks the endpoint, so logged-out users get the non-login
                // menu.
                val path = if (MMKVUtils.get().getBoolean("ISLOGIN", false)) {
                    "/v1/authority/menu"
                } else {
                    "/v1/authority/notLoginMenuData"
                }
                val newHomeApiService = ServiceFactory.newKTXService(AppBaseConfigUrl.getInstance().baseUrlOnline, NewHomeApiService::class.java)
                val serverData = newHomeApiService.getHomeData(path, "HOME", type)
                // The response is posted before the code check, so a non-zero code still reaches
                // observers but is never cached.
                mHomePageInfo.value = serverData

                if (serverData.code == 0) {
                    RxCache.get().putData2TwoLayer(getCacheKey(type), serverData)
                        .subscribe()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On any exception observers receive null, which replaces a cached value posted
                // earlier.
                mHomePageInfo.value = null
            }
        }
    }
}
