package com.braberix.api.shared.networking.interceptors

import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.RequestBody
import okio.Buffer

object Utils {

    /**
     * Convert request body to String
     */
    fun bodyToString(body: RequestBody?): String {
        // A null body, or an IOException while writing it, gives an empty string, and that empty
        // string is then signed like any other body.
        var result = ""
        try {
            val buffer = Buffer()
            if (body != null) {
                body.writeTo(buffer)
                // The whole body is read into memory and decoded as UTF-8.
                result = buffer.readUtf8()
            }
        } catch (e: IOException) {
            /* No - op */
        }

        return result
    }

    /**
     * Calculate hmac for requestBody.
     *
     * @param sharedSecret key of the HMAC
     * @param xml message to authenticate
     * @return HMAC for xml value, or an empty string on failure
     */
    fun calculateHmac(sharedSecret: String, xml: String): String {
        // Only these two exceptions are caught. The caller then gets an empty string, not an
        // error.
        var result = ""
        try {
            result = hashHMAC256(sharedSecret, xml)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Compute the Base64 encoded HMAC-SHA256 of a message
     *
     * @param sharedSecret key of the HMAC
     * @param xml message to authenticate
     * @return HMAC for xml value
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    private fun hashHMAC256(sharedSecret: String, xml: String): String {
        /* Get an hmac_sha256 key from the sharedSecret key */
        val hmacSHA256 = "HmacSHA256"
        val sha256_HMAC = Mac.getInstance(hmacSHA256)

        // toByteArray uses UTF-8, so both the key and the message are hashed as their UTF-8 bytes.
        val keySpec = SecretKeySpec(sharedSecret.toByteArray(), hmacSHA256)
        sha256_HMAC.init(keySpec)
        // NO_WRAP keeps the output on one line so it can be a header value. A 32-byte digest
        // becomes 44 Base64 characters.
        return Base64.encodeToString(sha256_HMAC.doFinal(xml.toByteArray()), Base64.NO_WRAP)
    }
}
