/*
 * Adds token as the Authorization header and a JSON Content-Type to each request before forwarding
 * it; because token is a var, a change applies to later requests.
 */
package com.braberix.api.shared.networking.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    var token: String = ""
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val requestNewBuilder = request.newBuilder()
            .addHeader("Authorization", token)
            .addHeader("Content-Type", "application/json")
            .build()

        val response: Response = chain.proceed(requestNewBuilder)
        response.code
        return response
    }
}
