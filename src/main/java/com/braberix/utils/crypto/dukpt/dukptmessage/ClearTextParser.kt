package com.braberix.utils.crypto.dukpt.dukptmessage

import com.braberix.api.shared.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class ClearTextParser {

    fun parse(decryptedText: ByteArray): ByteArray {
        var parsedClearTextBody = ByteArray(0)

        // Got decrypted text must have body and at least:
        // SHA256ClearTextBody 256 bits / binary form
        // and body length 4 bytes / little endian
        val decryptedTextSizeMin = 36

        if ((decryptedText.size - decryptedTextSizeMin) <= 0) return parsedClearTextBody

        //Get the length.
        val receivedlengthBytes = decryptedText.copyOfRange(decryptedText.size - 4 , decryptedText.size)
        val lengthInt = getClearTextBodyLength(receivedlengthBytes)

        if (lengthInt < 0) return parsedClearTextBody

        // The decrypted text must have a body and be able to hold SHA256 and body length
        if (lengthInt > (decryptedText.size - decryptedTextSizeMin)) return parsedClearTextBody

        // Got clear padded text includes:
        // 1) ClearTextBody
        // 2) filler
        // Does not include:
        // 1) SHA256ClearTextBody 256 bits / binary form
        // 2) Actual body length 4 bytes / little endian
        val lengthClearPaddedText = decryptedText.size - decryptedTextSizeMin
        val clearPaddedText = decryptedText.copyOfRange(0, lengthClearPaddedText)

        // Take out received SHA256.
        val receivedSHA256 = decryptedText.copyOfRange(lengthClearPaddedText, decryptedText.size - 4);

        //Run check.
        val resultCheck = checkHash(clearPaddedText, receivedSHA256);
        if (resultCheck) parsedClearTextBody = decryptedText.copyOfRange(0, lengthInt)

        return parsedClearTextBody
    }

    fun getClearTextBodyLength(bytes: ByteArray): Int {
        return bytes[3].toInt() and 0xFF shl 24 or (
                bytes[2].toInt() and 0xFF shl 16) or (
                bytes[1].toInt() and 0xFF shl 8) or (
                bytes[0].toInt() and 0xFF)
    }

    fun checkHash(clearPaddedText: ByteArray, sha256Received: ByteArray): Boolean {
        val sha256CalculatedOverReceivedPaddedBodyAndFiller = calculateSHA256(clearPaddedText)
        return sha256CalculatedOverReceivedPaddedBodyAndFiller.contentEquals(sha256Received)
    }

    fun calculateSHA256(input: ByteArray): ByteArray {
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
}
