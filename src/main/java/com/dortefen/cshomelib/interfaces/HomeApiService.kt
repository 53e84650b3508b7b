package com.dortefen.cshomelib.interfaces

import com.dortefen.cshomelib.model.NewHomePageInfo

import retrofit2.w.f_2
import retrofit2.w.t

interface HomeApiService {

    /**
     * 首页数据
     */
    @f_2("/v1/authority/menu")
    suspend fun getHomeData(@t("page") page: String?): NewHomePageInfo
}
