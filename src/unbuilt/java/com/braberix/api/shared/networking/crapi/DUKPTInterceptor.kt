/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies through a CryptoProvider,
 * as an OkHttp interceptor that also times each call. intercept runs encrypt, hands the request
 * down the chain, then passes the response through decrypt, which may swap in a plaintext XML body
 * and change the status code. The response body of the config endpoint is handed to the
 * OnConfigDownloadSuccess delegate whether or not crypto is present. When crypto is null, request
 * bodies go out unchanged and only that config callback happens.
 */
package com.braberix.api.shared.networking.crapi

import com.braberix.api.shared.Util
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.RequestTimeEvent
import com.braberix.api.shared.i18n.I18n
import com.braberix.utils.crypto.CryptoProvider

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

import org.apache.commons.io.IOUtils

class DUKPTInterceptor(private val crypto: CryptoProvider?, val configDelegate: OnConfigDownloadSuccess) : Interceptor {

    /**
     * The timing starts before encryption, so the tracked duration covers encrypt, the network
     * call and decrypt.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime: Long = System.nanoTime()
        var request = chain.request()
        val path: String = request.url().encodedPath()
        if (crypto != null) { request = encrypt(request) }

        // The path is taken from the request before encryption, which keeps the same URL.
        // Endpoints ending in "/authentication" or "/config" get codeFix false; every other path
        // gets true.
        val response = decrypt(chain.proceed(request), !isExcludedEndpoint(path), isConfig(path))

        // Start and end come from nanoTime, while the sent and received times are OkHttp's
        // wall-clock milliseconds.
        Analytics.track(RequestTimeEvent(
                path.toString(),
                response.code(),
                startTime,
                System.nanoTime(),
                response.sentRequestAtMillis(),
                response.receivedResponseAtMillis())
        )
        return response
    }

    /**
     * Matching uses endsWith, so "/v1/config" counts as excluded but "/config/extra" does not.
     */
    private fun isExcludedEndpoint(url: String): Boolean {
        return when {
            url.endsWith(AUTHENTICATION_ENDPOINT) -> true
            url.endsWith(CONFIG_ENDPOINT) -> true
            else -> false
        }
    }

    private fun isConfig(url: String): Boolean {
        return url.endsWith(CONFIG_ENDPOINT)
    }

    /**
     * A request with no body comes back unchanged, without the extra headers.
     */
    private fun encrypt(request: Request): Request {
        var request = request
        val original = request.body()
        if (original != null) {
            val buffer = Buffer()
            original.writeTo(buffer)
            // The body is decoded with the charset of its media type, falling back to UTF-8, and
            // re-encoded as UTF-8 before encryption.
            var contentType: Charset? = StandardCharsets.UTF_8
            val mediaType = original.contentType()
            if (mediaType != null) { contentType = mediaType.charset(contentType) }
            val encryptedHandshake = crypto!!.calcDUKPTDesEncrypt(buffer.readString(contentType!!).toByteArray(StandardCharsets.UTF_8))!!
            // A null media type leaves the body without its own content type, so the added
            // Content-Type header carries it.
            val encryptedBody: RequestBody = RequestBody.create(null, encryptedHandshake)
            // addHeader appends and does not replace, so a Content-Type already on the request
            // stays next to the new one.
            var requestBuilder = request.newBuilder()
                .addHeader(CONTENT_TYPE, APPLICATION_BINARY)
                .addHeader(ACCEPT_LANGUAGE, I18n.getLanguage())
            // POST and PUT get the encrypted body, and GET has its body removed. Any other method
            // keeps its original body but still gets the new headers.
            when (request.method()) {
                "POST" -> requestBuilder = requestBuilder.post(encryptedBody)
                "PUT" -> requestBuilder = requestBuilder.put(encryptedBody)
                "GET" -> requestBuilder = requestBuilder.get()
                else -> {}
            }
            request = requestBuilder.build()
        }
        return request
    }

    // codeFix passes a 403 on as 200; isConfig hands the decrypted body to configDelegate
    private fun decrypt(response: Response, codeFix: Boolean, isConfig: Boolean): Response {
        if (crypto == null) {
            try {
                // peekBody leaves the original body readable, so the response returned below is
                // still intact.
                if (isConfig) configDelegate.onConfigDownloadSuccess(response.peekBody(Long.MAX_VALUE).string())
            } catch (e: Exception) {
                return response
            }
        } else {
            response.body()?.let { responseBody ->
                responseBody.source().request(Long.MAX_VALUE)
                val responseBytes: ByteArray = response.peekBody(Long.MAX_VALUE).bytes()
                val responseString = String(responseBytes)
                // A body that begins with an XML prolog is taken as already plaintext and is
                // returned as it stands.
                if (!startsWithXmlProlog(responseString)) {
                    val decrypted: ByteArray? = crypto.calcDUKPTDesDecrypt(responseBytes)
                    val result = String(decrypted!!, StandardCharsets.UTF_8)
                    if (isConfig) {
                        configDelegate.onConfigDownloadSuccess(result)
                    }
                    // When decryption yields blank text, the raw response string is kept as the
                    // body in place of the empty result.
                    if (Util.isBlank(result)) {
                        return response.newBuilder()
                                .body(
                                        ResponseBody.create(
                                                MediaType.get("application/xml;charset=utf-8"),
                                                responseString
                                        )
                                )
                                .apply {
                                    when(codeFix) {
                                        true -> {
                                            code(when(response.code()) {
                                                403 -> 200
                                                else -> response.code()
                                            })
                                        }
                                        else -> {}
                                    }
                                }
                                .build()
                    }
                    return response.newBuilder()
                        .body(
                            ResponseBody.create(
                                MediaType.get("application/xml;charset=utf-8"),
                                result
                            )
                        )
                        .apply {
                            when(codeFix) {
                                true -> {
                                    code(when(response.code()) {
                                        403 -> 200
                                        else -> response.code()
                                    })
                                }
                                else -> {}
                            }
                        }
                        .build()
                }
            }
        }
        return response
    }

    /**
     * lookingAt anchors the match at the start of the string, and without DOTALL the prolog must
     * close on its first line. "<?xml version=\"1.0\"?><a/>" matches, while a leading space does
     * not.
     */
    private fun startsWithXmlProlog(xml: String): Boolean {
        return Pattern.compile("<\\?xml.*\\?>").matcher(xml).lookingAt()
    }

    companion object {
        private const val APPLICATION_BINARY = "application/octet-stream"
        private const val CONTENT_TYPE = "Content-Type"
        private const val ACCEPT_LANGUAGE = "Accept-Language"
        private const val CONFIG_ENDPOINT = "/config"
        private const val AUTHENTICATION_ENDPOINT = "/authentication"
    }
}
