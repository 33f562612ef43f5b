/*
 * Adds an HMAC-SHA256 of the request body, keyed with sharedSecret, as an "hmac" header, along
 * with a JSON Content-Type, and then forwards the request; the body itself is not changed.
 */
package com.braberix.api.shared.networking.interceptors

import com.braberix.api.shared.networking.interceptors.Utils.bodyToString
import com.braberix.api.shared.networking.interceptors.Utils.calculateHmac
import okhttp3.Interceptor
import okhttp3.Response

class HmacInterceptor(
    var sharedSecret: String = ""
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        // HMAC of the request body, sent in the "hmac" header
        val requestBodyAsString = bodyToString(request.body)
        // If the HMAC cannot be computed, this is an empty string and the header is still added.
        val hmac: String = calculateHmac(sharedSecret, requestBodyAsString)

        val requestNewBuilder = request.newBuilder()
            .addHeader("hmac", hmac)
            .addHeader("Content-Type", "application/json")
            .build()

        val response: Response = chain.proceed(requestNewBuilder)
        response.code
        return response
    }
}
