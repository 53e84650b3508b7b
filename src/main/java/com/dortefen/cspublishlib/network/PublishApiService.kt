/*
 * Declares a Retrofit suspend GET for the menu, with an optional page query and a nullable
 * NewHomePageInfo result.
 */
package com.dortefen.cspublishlib.network

import com.dortefen.csnewhomelib.model.NewHomePageInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface PublishApiService {
    @GET("/v1/authority/menu")
    suspend fun getPublishData(@Query("page") page: String?): NewHomePageInfo?

}
