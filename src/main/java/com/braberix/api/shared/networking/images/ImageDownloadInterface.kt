/*
 * Declares one GET call whose full URL is given per call, returning the body bytes inside
 * NetworkResponse.
 */
package com.braberix.api.shared.networking.images

import com.braberix.api.shared.networking.crapi.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface ImageDownloadInterface {

  @GET
  suspend fun download(@Url url: String): NetworkResponse<ByteArray, Throwable>
}
