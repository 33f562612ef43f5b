/*
 * Signs each outgoing SDK API request and rewrites it before sending. intercept reads the body as
 * UTF-8 text through bodyToString, and calculateHmac (wrapping hashHMAC256) signs that text with
 * sharedSecret. The Base64 HMAC-SHA256 digest goes in an hmac header, and the request is resent as
 * a POST carrying the same text.
 */
package com.braberix.api.shared.networking.sdkapi

import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * This class is used to sign the request and send it to the host.
 * It also handles 403 responses and changes the status code to 200.
 */
class ViscusInterceptor(var sharedSecret: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val orgRequest: Request = chain.request()
        val request = orgRequest.newBuilder()
        // The signed text and the resent body are the same string, so the hmac header covers the
        // exact body the host receives.
        val message = bodyToString(orgRequest.body)
        request.addHeader("hmac", calculateHmac(sharedSecret, message))
        request.addHeader("Content-Type", "text/xml; charset=utf-8")
        // The method becomes POST whatever method the original request used.
        request.post(message.toRequestBody("application/xml;charset=UTF-8".toMediaTypeOrNull()))
        val response = chain.proceed(request.build())
        if (response.code == 403) {
            return response.newBuilder().body(response.body).code(200).build()
        }

        return response
    }

    /**
     * A null body, or an IOException while writing it, yields an empty string, and that empty text
     * is what gets signed.
     */
    fun bodyToString(request: RequestBody?): String {
        var result = ""
        try {
            val copy = request
            val buffer = Buffer()
            if (copy == null) {
                return ""
            }
            copy.writeTo(buffer)
            result = buffer.readUtf8()
        } catch (e: IOException) {
        }

        return result

    }

    /**
     * Returns an empty signature if HmacSHA256 is unavailable or the key is rejected, so the
     * request still goes out with an empty hmac header.
     */
    fun calculateHmac(sharedSecret: String, xml: String): String {
        var signature = ""
        try {
            signature = hashHMAC256(sharedSecret, xml)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        return signature
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hashHMAC256(secret: String, request: String): String {
        val sha256_HMAC = Mac.getInstance("HmacSHA256")
        // The key is the secret's UTF-8 bytes; NO_WRAP keeps line breaks out of the Base64 header
        // value.
        sha256_HMAC.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
        return Base64.encodeToString(sha256_HMAC.doFinal(request.toByteArray()), Base64.NO_WRAP)
    }
}
