/*
 * Retrofit call posting a request body to the clue template upload path, returning the parsed
 * upload result.
 */
package com.dortefen.csworkbenchlib.interfaces

import com.dortefen.csworkbenchlib.model.UploadData

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface ImportClueApiService {

    @POST("/clue/order/templet/upload")
    suspend fun uploadFile(@Body body: RequestBody?): UploadData?

}
