/*
 * Bundles an HTTP POST result: status code, body bytes and message.
 */
package com.braberix.api

internal class HttpPostResponse(val responseCode: Int,
                                val responseData: ByteArray,
                                val responseMessage: String)
