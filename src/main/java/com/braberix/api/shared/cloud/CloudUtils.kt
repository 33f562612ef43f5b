/*
 * Builds a signed key string for a cloud call. The serial and type are joined with an HMAC-SHA256
 * of serial, type and timestamp, keyed by a shared secret and written as lowercase hex. The
 * timestamp enters only the MAC input, not the returned string.
 */
package com.braberix.api.shared.cloud

import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object CloudUtils {

    private const val HEX_CHAR_LENGTH = 4
    private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    @JvmStatic
    fun generateCRKeyCloud(serial: String, timestamp: String, type: String, sharedSecret: String): String {
        // Example: serial "S1", type "T" and timestamp "100" give MAC input "S1_T_100" and a
        // result of "S1_T_" followed by 64 hex characters, since HMAC-SHA256 yields 32 bytes.
        val hashInput = serial + "_" + type + "_" + timestamp
        return serial + "_" + type + "_" + hash(sharedSecret, hashInput)
    }

    private fun hash(key: String, hashInput: String): String? {
        return try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            val secret_key = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            sha256_HMAC.init(secret_key)
            val macData = sha256_HMAC.doFinal(hashInput.toByteArray(StandardCharsets.UTF_8))
            encodeHexLowerCase(macData)
        } catch (ex: NoSuchAlgorithmException) {
            throw IllegalStateException(ex.toString())
        } catch (ex: InvalidKeyException) {
            throw IllegalStateException(ex.toString())
        }
    }

    private fun encodeHexLowerCase(input: ByteArray): String? {
        val str = encodeHex(input)
        return str?.lowercase()
    }

    private fun encodeHex(input: ByteArray): String? {

        if (isBlank(input)) return null
        val nBytes = input.size
        // HEX_CHAR_LENGTH / 2 gives two characters per byte, so 32 bytes become 64 chars.
        val out = CharArray(nBytes * HEX_CHAR_LENGTH / 2)

        var j = 0
        for (i in 0 until nBytes) {
            // `and` and `ushr` apply left to right, so the sign-extended int is masked to its high
            // nibble before the shift; byte 0xAB yields 'A' here and 'B' below.
            out[j++] = hexDigits[input[i].toInt() and 0xF0 ushr 4]
            out[j++] = hexDigits[input[i].toInt() and 0x0F]
        }

        return String(out)
    }

    private fun isBlank(input: ByteArray?): Boolean {
        return input == null || input.isEmpty()
    }
}
