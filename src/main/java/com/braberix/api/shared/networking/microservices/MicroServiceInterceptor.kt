/*
 * Authenticates each request by building an Authorization value with HpHmacSha256 from the full
 * request URI and the device fields, then sends the same device fields as x-device headers.
 */
package com.braberix.api.shared.networking.microservices

import com.braberix.utils.crypto.microserviceauthentication.HpHmacSha256
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class MicroServiceInterceptor(
    private val serialNumber: String,
    manufacturer: String,
    deviceModel: String,
    private val terminalDateTime: String,
    private val ssk: String
) : Interceptor {

    /**
     * These are upper-cased once here, so the signed values and the header values are identical.
     */
    private val manufacturer = manufacturer.uppercase()
    private val deviceModel = deviceModel.uppercase()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val uri = originalRequest.url.toUri().toString()

        // The method is always passed as "GET", whatever the request's actual method, and
        // terminalDateTime is the constructor value, reused on every request.
        val authorization = HpHmacSha256.buildAuthorization(
            "GET",
            uri,
            serialNumber,
            manufacturer,
            deviceModel,
            terminalDateTime,
            ssk
        )

        val authenticatedRequestBuilder = originalRequest.newBuilder()
            .addHeader("Authorization", authorization)
            .addHeader("x-device-serial", serialNumber)
            .addHeader("x-device-manufacturer", manufacturer)
            .addHeader("x-device-model", deviceModel)
            .addHeader("x-terminal-datetime", terminalDateTime)

        return chain.proceed(authenticatedRequestBuilder.build())
    }
}
