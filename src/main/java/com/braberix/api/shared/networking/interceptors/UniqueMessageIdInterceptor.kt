/*
 * Tags each request with a freshly generated id in the x-unique-message-id header; when the
 * generator reports an error, its exception is thrown and the request is never sent.
 */
package com.braberix.api.shared.networking.interceptors

import com.braberix.api.shared.Result
import com.braberix.api.shared.networking.uniquemessageid.UniqueMessageIdGenerator
import okhttp3.Interceptor
import okhttp3.Response

class UniqueMessageIdInterceptor(
    private val uniqueMessageIdGenerator: UniqueMessageIdGenerator
) : Interceptor {

    companion object {
        internal val UNIQUE_MESSAGE_ID_HEADER = "x-unique-message-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val uniqueMessageId = uniqueMessageIdGenerator.generate()

        return when (uniqueMessageId) {
            is Result.Success -> {
                chain.proceed(
                    chain.request().newBuilder()
                        .addHeader(UNIQUE_MESSAGE_ID_HEADER, uniqueMessageId.data)
                        .build()
                )
            }
            is Result.Error -> {
                // Throwing here ends the call, so no request reaches the network without an id.
                throw uniqueMessageId.exception
            }
        }
    }
}
