/*
 * Signs the request body with an HMAC-SHA256 keyed by sharedSecret, sends that same text as an XML
 * body in a POST with an "hmac" header, and rewrites 403 responses.
 */
package com.braberix.api.shared.networking.interceptors

import com.braberix.api.shared.networking.interceptors.Utils.bodyToString
import com.braberix.api.shared.networking.interceptors.Utils.calculateHmac
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ViscusInterceptor(
    var sharedSecret: String = ""
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val requestNewBuilder = request.newBuilder()

        // HMAC of the request body, sent in the "hmac" header
        val requestBodyAsString = bodyToString(request.body)
        val hmac: String = calculateHmac(sharedSecret, requestBodyAsString)

        val mediatType = "application/xml;charset=UTF-8"
        // The body is rebuilt from the same string that was signed, so the bytes sent match the
        // HMAC; a missing body becomes an empty one.
        val requestTag = requestBodyAsString.toRequestBody(mediatType.toMediaTypeOrNull())

        // Calling post replaces the original method, so every request leaves as a POST.
        requestNewBuilder
            .addHeader("hmac", hmac)
            .addHeader("Content-Type", "text/xml; charset=utf-8")
            .post(requestTag)

        val newRequest = requestNewBuilder.build()

        var response: Response = chain.proceed(newRequest)
        if (response.code == 403) {
            // A 403 response is passed on as 200 with the same body
            response = response.newBuilder().body(response.body).code(200).build()
        }

        return response
    }
}
