package com.braberix.api.shared

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Frame checksums and the shared-secret challenge of the card reader protocol.
 *
 * Challenge: each side sends a random challenge; the other answers with its own 32 random bytes
 * mx and zx = HMAC-SHA256(sharedSecret, mx || challenge) (the device emulator computes the same in
 * FrameHandler.PosHmac).
 */
object Crypto {

    private const val HMAC_ALGORITHM = "HmacSHA256"
    private const val RANDOM_LENGTH = 32

    /**
     * The random bytes (mx) and the HMAC (zx) of one challenge answer.
     */
    class SecretHolder(@JvmField val mx: ByteArray, @JvmField val zx: ByteArray)

    private val random = SecureRandom()

    @JvmStatic
    fun getRandomBytes(length: Int): ByteArray {
        val bytes = ByteArray(length)
        random.nextBytes(bytes)
        return bytes
    }

    /**
     * Answers [challenge]: fresh random mx and zx = HMAC-SHA256(secret, mx || challenge).
     */
    @JvmStatic
    fun hmac(secret: ByteArray, challenge: ByteArray): SecretHolder {
        val mx = getRandomBytes(RANDOM_LENGTH)
        return SecretHolder(mx, computeHmac(secret, mx, challenge))
    }

    /**
     * True when [zx] is HMAC-SHA256(secret, mx || challenge), i.e. the other side holds the same
     * shared secret and answered our [challenge]. Missing parts never verify.
     */
    @JvmStatic
    fun verifyHmac(challenge: ByteArray?, mx: ByteArray?, zx: ByteArray?, secret: ByteArray): Boolean {
        if (challenge == null || mx == null || zx == null) {
            return false
        }
        return MessageDigest.isEqual(computeHmac(secret, mx, challenge), zx)
    }

    private fun computeHmac(secret: ByteArray, mx: ByteArray, challenge: ByteArray): ByteArray {
        val mac = Mac.getInstance(HMAC_ALGORITHM)
        mac.init(SecretKeySpec(secret, HMAC_ALGORITHM))
        mac.update(mx)
        mac.update(challenge)
        return mac.doFinal()
    }

    /**
     * Longitudinal redundancy check (XOR of every byte) of [data].
     */
    @JvmStatic
    fun calculateChecksum(data: ByteArray): Byte = lrc(data, 0, data.size)

    /**
     * The checksum of data[start until end], as one byte.
     */
    @JvmStatic
    fun calculateChecksum(data: ByteArray, start: Int, end: Int): ByteArray = byteArrayOf(lrc(data, start, end))

    /**
     * The checksum as sent on the wire: its two hex digits in ASCII, so that it never holds a
     * control byte.
     */
    @JvmStatic
    fun processCrc(checksum: ByteArray): ByteArray {
        return Util.bytesToHexString(checksum, 0, 1).toByteArray(Charsets.US_ASCII)
    }

    /**
     * The checksum byte from its two received ASCII hex digits (the inverse of [processCrc]).
     */
    @JvmStatic
    fun getChecksum(wire: ByteArray): Byte {
        val high = Character.digit(wire[0].toInt(), 16)
        val low = Character.digit(wire[1].toInt(), 16)
        return ((high shl 4) or low).toByte()
    }

    private fun lrc(data: ByteArray, start: Int, end: Int): Byte {
        var result = 0
        for (i in start until end) {
            result = result xor data[i].toInt()
        }
        return result.toByte()
    }
}
