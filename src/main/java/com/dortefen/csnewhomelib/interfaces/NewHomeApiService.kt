/*
 * Declares suspend Retrofit calls for home page data at a path the caller gives, and for the
 * latest user info.
 */
package com.dortefen.csnewhomelib.interfaces

import com.dortefen.csnewhomelib.model.NewHomePageInfo
import com.dortefen.csnewhomelib.model.UserInfo

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NewHomeApiService {

    /**
     * encoded = true puts url into the path without escaping, and a null page or dateDuration is
     * left out of the query.
     */
    @GET("{param}")
    suspend fun getHomeData(
        @Path(encoded = true, value = "param") url: String,
        @Query("page") page: String? = null, @Query("dateDuration") dateDuration: String? = null
    ): NewHomePageInfo

    /**
     * 用于拿最新的用户信息
     */
    @GET("/userInfo/getUserInfo")
    suspend fun getUserInfo(): UserInfo?
}
