/*
 * Declares the Retrofit endpoint that fetches the home page menu as a NewHomePageInfo from a
 * coroutine.
 */
package com.dortefen.cshomelib.interfaces

import com.dortefen.csnewhomelib.model.NewHomePageInfo

import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApiService {

    /**
     * 首页数据
     */
    @GET("/v1/authority/menu")
    suspend fun getHomeData(@Query("page") page: String?): NewHomePageInfo
}
