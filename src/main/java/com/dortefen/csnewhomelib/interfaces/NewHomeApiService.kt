package com.dortefen.csnewhomelib.interfaces

import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.csnewhomelib.model.UserInfo

import retrofit2.w.f_2
import retrofit2.w.s
import retrofit2.w.t

interface NewHomeApiService {

    /**
     * The path comes from the caller through the param placeholder, so this one method serves any
     * endpoint that returns NewHomePageInfo.
     */
    @f_2("{param}")
    suspend fun getHomeData(
        @s(encoded = true, value = "param") url: String,
        @t("page") page: String? = null, @t("dateDuration") dateDuration: String? = null
    ): NewHomePageInfo

    /**
     * 用于拿最新的用户信息
     */
    @f_2("/userInfo/getUserInfo")
    suspend fun getUserInfo(): UserInfo?
}
