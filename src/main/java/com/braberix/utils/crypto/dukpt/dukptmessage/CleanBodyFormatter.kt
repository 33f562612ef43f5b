/*
 * Frames a clear-text body for 8-byte block encryption as body, filler, SHA-256 of body plus
 * filler, and body length in 4 little-endian bytes. ClearTextParser reverses this layout, hashing
 * everything before the last 36 bytes to verify it. An empty body, or no SHA-256 provider, yields
 * an empty array.
 */
package com.braberix.utils.crypto.dukpt.dukptmessage

import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.CryptoUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CleanBodyFormatter {
    fun format(clearTextBody: ByteArray): ByteArray {
        if (clearTextBody.isEmpty()) return ByteArray(0)
        val filler = calculateFiller(clearTextBody)
        val fillerAndclearTextBodyAndFiller = clearTextBody + filler
        val sha256Received = calculateSHA256(fillerAndclearTextBodyAndFiller)
        // Without a digest the frame cannot be verified on the receiving side, so nothing is
        // returned.
        if (sha256Received.isEmpty()) return ByteArray(0)
        val clearTextBodyLength = calculateClearTextBodyLengthIn4bytesLittleEndian(clearTextBody)
        val cleanBody = clearTextBody + filler + sha256Received + clearTextBodyLength
        CryptoUtils.obliviate(filler)
        // Only the intermediates are wiped; cleanBody is a separately concatenated array and is
        // returned intact.
        CryptoUtils.obliviate(fillerAndclearTextBodyAndFiller)
        CryptoUtils.obliviate(sha256Received)
        CryptoUtils.obliviate(clearTextBodyLength)
        return cleanBody
    }

    internal fun calculateFiller(clearTextBody: ByteArray): ByteArray {
        if (clearTextBody.isEmpty()) return ByteArray(0)
        val filler =  ByteArray(calculateFillerLength(clearTextBody))
        CryptoUtils.obliviate(filler)
        return filler
    }

    internal fun calculateFillerLength(clearTextBody: ByteArray): Int {
        val clearTextBodyLength = clearTextBody.size
        // Body plus SHA-256 (32 bytes) and 4-byte length, padded to 8-byte blocks
        val clearTextBodyLengthWithSHA256AndLength = clearTextBodyLength + 36
        val fillerLength = clearTextBodyLengthWithSHA256AndLength % 8
        // For example, a 10-byte body gives 46, and 46 % 8 = 6, so 2 filler bytes bring it to 48;
        // a 4-byte body gives 40 and needs no filler.
        return if (fillerLength != 0) 8 - fillerLength else fillerLength
    }

    internal fun calculateSHA256(input: ByteArray): ByteArray {
        if (input.isEmpty()) return ByteArray(0)
        var hash = ByteArray(0)
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.reset();
            hash = digest.digest(input)
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e)
        }
        return hash
    }

    internal fun calculateClearTextBodyLengthIn4bytesLittleEndian(clearTextBody: ByteArray): ByteArray {
        // For example, a 300-byte body is written as 2C 01 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(clearTextBody.size).array()
    }
}
