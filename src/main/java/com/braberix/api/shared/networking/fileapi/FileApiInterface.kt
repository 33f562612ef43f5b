/*
 * Retrofit GET to a URL the caller gives. @Streaming leaves the body unbuffered, so the caller
 * reads and closes the ResponseBody.
 */
package com.braberix.api.shared.networking.fileapi

import com.braberix.api.shared.networking.crapi.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface FileApiInterface {
    @Streaming
    @GET
    suspend fun downloadFile(
        @Url downloadURL: String?
    ): NetworkResponse<ResponseBody, Throwable>
}
