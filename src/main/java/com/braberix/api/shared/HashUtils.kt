package com.braberix.api.shared

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {

    /**
     * Generates the SHA-512 hash value from a string input
     */
    @Throws(NoSuchAlgorithmException::class)
    fun String.sha512() = hashString(this, "SHA-512")

    /**
     * Generates the SHA-256 hash value from a string input
     */
    @Throws(NoSuchAlgorithmException::class)
    fun String.sha256() = hashString(this, "SHA-256")

    /**
     * Generates the SHA-1 hash value from a string input
     */
    @Throws(NoSuchAlgorithmException::class)
    fun String.sha1() = hashString(this, "SHA-1")

    // Returns the digest as an upper-case hex string
    @Throws(NoSuchAlgorithmException::class)
    private fun hashString(input: String, algorithm: String): String {
        val hexChars = "0123456789ABCDEF"
        val bytes = MessageDigest
            .getInstance(algorithm)
            .digest(input.toByteArray(Charsets.UTF_8))
        // Two hex characters per digest byte, e.g. 32 bytes of SHA-256 give 64 characters.
        val result = StringBuilder(bytes.size * 2)
        bytes.forEach {
            val i = it.toInt()
            // toInt() sign-extends, so the mask is required: byte 0xAB is -85, -85 shr 4 is -6,
            // and -6 and 0x0f is 10, giving 'A'.
            result.append(hexChars[i shr 4 and 0x0f])
            result.append(hexChars[i and 0x0f])
        }
        return result.toString()
    }
}
