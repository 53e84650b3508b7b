/*
 * Fetches user info from the server in viewModelScope and publishes it through the LiveData
 * returned by getUserInfo. Each requestUserData call starts a new request against the online base
 * URL.
 */
package com.dortefen.csnewhomelib.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import car.wuba.saas.http.retrofit.ServiceFactory
import com.dortefen.csbaselib.constants.AppBaseConfigUrl
import com.dortefen.csnewhomelib.interfaces.NewHomeApiService
import kotlinx.coroutines.launch

/**
 * 个人中心页面获取个人信息
 */
class NewHomeViewModel: ViewModel() {

    private val mUserInfo = MutableLiveData<UserInfo?>()

    fun getUserInfo(): MutableLiveData<UserInfo?> {
        return mUserInfo
    }

    fun requestUserData() {
        viewModelScope.launch {
            try {
                val newHomeApiService = ServiceFactory.newKTXService(AppBaseConfigUrl.getInstance().baseUrlOnline, NewHomeApiService::class.java)
                mUserInfo.value = newHomeApiService.getUserInfo()
            } catch (e: Exception) {
                // Failures are only printed, so the LiveData keeps its previous value and
                // observers are not told.
                e.printStackTrace()
            }
        }
    }
}
