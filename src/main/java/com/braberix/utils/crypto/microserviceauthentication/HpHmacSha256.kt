package com.braberix.utils.crypto.microserviceauthentication

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Utility for building the HPV1 HMAC-SHA256 Authorization header value.
 *
 * The string to sign joins these 7 fields with newlines, in this order:
 * 1. httpMethod (as given)
 * 2. uri (lowercase, trimmed)
 * 3. deviceSerial (trimmed)
 * 4. manufacturer (trimmed, uppercase)
 * 5. deviceModel (trimmed, uppercase)
 * 6. terminalDateTime (trimmed)
 * 7. body (SHA-256 hex digest, lowercase)
 */
abstract class HpHmacSha256 {

    companion object {

        /**
         * Builds the complete Authorization header value.
         * The request body is signed as an empty string; [ssk] is used as the HMAC key.
         */
        fun buildAuthorization(
            httpMethod: String,
            uri: String,
            serialNumber: String,
            manufacturer: String,
            deviceModel: String,
            terminalDateTime: String,
            ssk: String
        ): String {

            // The body is always signed as empty, so the seventh field is the same digest on every
            // call and only the six header fields vary the signature.
            val data = buildStringToSign(
                httpMethod,
                uri,
                serialNumber,
                manufacturer,
                deviceModel,
                terminalDateTime,
                ""
            )

            val signature = hmacSha256Signature(data, ssk)

            return "HPV1-HMAC-SHA256 $signature"
        }

        /**
         * Constructs the StringToSign. Applies these rules:
         * - httpMethod: used as given
         * - uri: lowercase + trim
         * - deviceSerial, terminalDateTime: trim only
         * - manufacturer, deviceModel: trim + uppercase
         * - body: replaced by its SHA-256 hex digest
         */
        internal fun buildStringToSign(
            httpMethod: String,
            uri: String,
            deviceSerial: String,
            manufacturer: String,
            deviceModel: String,
            terminalDateTime: String,
            body: String,
        ): String {
            val hexHashPayload = hashSHA256(body)

            // The verifier must rebuild this exact string: same field order, "\n" between fields
            // and no trailing newline. httpMethod is not normalised, so "get" and "GET" give
            // different signatures.
            return listOf(
                httpMethod,
                uri.lowercase().trim(),
                deviceSerial.trim(),
                manufacturer.trim().uppercase(),
                deviceModel.trim().uppercase(),
                terminalDateTime.trim(),
                hexHashPayload
            ).joinToString("\n")
        }

        /**
         * Hashes [data] using SHA-256 and returns the digest as a lowercase hex string.
         */
        internal fun hashSHA256(data: String): String {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
            val hash: ByteArray = digest.digest(data.toByteArray(Charsets.UTF_8))
            return hash.toHex()
        }

        /**
         * Produces HMAC-SHA256(data, key) and returns the result as a lowercase hex string.
         * Used with the SSK as the key.
         */
        internal fun hmacSha256Signature(
            data: String,
            ssk: String
        ): String {

            // A fresh Mac per call means no instance is shared between threads.
            val mac = Mac.getInstance("HmacSHA256")

            // The key is the UTF-8 bytes of ssk. SecretKeySpec rejects an empty key with
            // IllegalArgumentException.
            val key = SecretKeySpec(ssk.toByteArray(Charsets.UTF_8), "HmacSHA256")

            mac.init(key)

            val rawHmac = mac.doFinal(data.toByteArray(Charsets.UTF_8))

            return rawHmac.toHex()
        }

        /**
         * Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned. For
         * example, -1 gives "ff" and 10 gives "0a", so a 32-byte digest or HMAC gives 64
         * characters.
         */
        private fun ByteArray.toHex(): String = joinToString(separator = "") { "%02x".format(it) }
    }
}
