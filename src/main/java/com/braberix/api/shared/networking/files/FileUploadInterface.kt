/*
 * Declares the Retrofit upload call: a JSON POST to a reader's files path, where the serial number
 * fills the path and the key goes out as the X-Shared-Secret header.
 */
package com.braberix.api.shared.networking.files

import com.braberix.api.shared.networking.crapi.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface FileUploadInterface {

  @Headers("Content-Type:application/json")
  @POST("api/readers/{serialNumber}/files")
  suspend fun upload(
    @Path("serialNumber") serialNumber: String,
    @Header("X-Shared-Secret") key: String?,
    @Body fileUploadRequest: FileUploadRequest?): NetworkResponse<FileUploadResponse, Throwable>
}
