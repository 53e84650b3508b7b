package com.dortefen.cspublishlib.network

import com.dortefen.cspublishlib.bean.NewHomePageInfo
import retrofit2.w.f_2
import retrofit2.w.t

interface PublishApiService {
    @f_2("/v1/authority/menu")
    suspend fun getPublishData(@t("page") page: String?): NewHomePageInfo?

}
