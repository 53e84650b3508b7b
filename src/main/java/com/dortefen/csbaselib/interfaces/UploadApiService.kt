/*
 * Retrofit service with one GET to get/wos/token that sends the map entries as query parameters
 * and returns an RxJava Observable of TokenData.
 */
package com.dortefen.csbaselib.interfaces

import com.dortefen.csbaselib.model.TokenData

import retrofit2.http.GET
import retrofit2.http.QueryMap

import rx.Observable

interface UploadApiService {

    /**
     * 获取上传token
     */
    @GET("get/wos/token")
    fun getTokenData(@QueryMap params:Map<String, String>): Observable<TokenData>

}
