/*
 * Fetches menu data from a caller-given path, inserted without re-encoding so slashes survive; a
 * null page drops the query.
 */
package com.dortefen.csworkbenchlib.interfaces

import com.dortefen.csworkbenchlib.model.MenuData

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WorkbenchApiService {

    @GET("{param}")
    suspend fun getMenuData(@Path("param", encoded = true) url: String, @Query("page") page: String?): MenuData?

}
