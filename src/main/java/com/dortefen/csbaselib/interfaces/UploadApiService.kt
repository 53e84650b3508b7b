package com.dortefen.csbaselib.interfaces

import com.dortefen.csbaselib.model.TokenData

import retrofit2.w.f_2
import retrofit2.w.u

import rx.Observable

/**
 * The path has no leading slash, so it resolves against the client's base URL.
 */
interface UploadApiService {

    /**
     * 获取上传token
     */
    @f_2("get/wos/token")
    fun getTokenData(@u params:Map<String, String>): Observable<TokenData>

}
