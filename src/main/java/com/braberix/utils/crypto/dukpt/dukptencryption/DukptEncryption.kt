/*
 * Runs a byte array through a DukptCipher in chunks sized by the cipher. CBC chaining carries
 * across chunks because the last 8 bytes of each ciphertext chunk become the next chunk's IV. Each
 * public entry point asks DukptCipherFactory for a fresh cipher, and encrypt also advances the KSN
 * first. A missing cipher, a refused KSN step or an empty chunk result all give an empty array,
 * and released buffers are passed to CryptoUtils.obliviate.
 */
package com.braberix.utils.crypto.dukpt.dukptencryption

import android.content.Context
import com.braberix.api.shared.TerminalType
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.CryptoUtils

class DukptEncryption(
    val context: Context, val device: TerminalType,
    val cryptoLibraryState: CryptoLibraryState
) {
    fun encrypt(bytes: ByteArray, initializationVector: ByteArray): ByteArray {
        val cipher = DukptCipherFactory.generateInstance(context, device) ?: return ByteArray(0)
        // The KSN is advanced before any data is encrypted, and if incKSN returns false nothing is
        // encrypted; decrypt never advances it.
        return if (!cryptoLibraryState.incKSN()) ByteArray(0) else encrypt(bytes, initializationVector, cipher)
    }

    internal fun encrypt(bytes: ByteArray, iv: ByteArray, cipher: DukptCipher): ByteArray {
        var previousIv = iv.copyOf(iv.size)
        var cipherText = ByteArray(bytes.size)
        var i = 0
        while (i < bytes.size) {
            val nextIndex = cipher.getNextBlockSize(bytes, i)
            val payload = bytes.copyOfRange(i, nextIndex)
            val result = cipher.encrypt(payload, previousIv)
            if (result.isEmpty()) {
                CryptoUtils.obliviate(previousIv)
                CryptoUtils.obliviate(payload)
                return ByteArray(0)
            }
            // The cipher must return exactly as many bytes as it was given, since the output goes
            // at the same offset as its input within an array sized to the whole message.
            result.copyInto(cipherText, i)
            val newPreviousIv = getNextInitializationVector(result, previousIv)
            previousIv = newPreviousIv
            CryptoUtils.obliviate(payload)
            CryptoUtils.obliviate(result)
            i = nextIndex
        }
        CryptoUtils.obliviate(previousIv)
        return cipherText
    }

    internal fun decrypt(bytes: ByteArray, initializationVector: ByteArray): ByteArray {
        val cipher = DukptCipherFactory.generateInstance(context, device) ?: return ByteArray(0)
        return decrypt(bytes, initializationVector, cipher)
    }

    internal fun decrypt(bytes: ByteArray, iv: ByteArray, cipher: DukptCipher): ByteArray {
        var previousIv = iv.copyOf(iv.size)
        val plainText = ByteArray(bytes.size)
        var i = 0
        while (i < bytes.size) {
            val nextIndex = cipher.getNextBlockSize(bytes, i)
            val payload = bytes.copyOfRange(i, nextIndex)
            val result = cipher.decrypt(payload, previousIv)
            if (result.isEmpty()) {
                CryptoUtils.obliviate(previousIv)
                CryptoUtils.obliviate(payload)
                return ByteArray(0)
            }
            result.copyInto(plainText, i)
            // Decryption chains on the ciphertext chunk rather than the decrypted result, so both
            // directions walk the same IV sequence.
            val newPreviousIv = getNextInitializationVector(payload, previousIv)
            previousIv = newPreviousIv
            CryptoUtils.obliviate(payload)
            CryptoUtils.obliviate(result)
            i = nextIndex
        }
        CryptoUtils.obliviate(previousIv)
        return plainText
    }

    /**
     * Overwrites iv in place with the last 8 bytes of input and returns that same array; input
     * needs at least 8 bytes and iv is expected to be 8 bytes.
     */
    internal fun getNextInitializationVector(input: ByteArray, iv: ByteArray): ByteArray {
        val nextIV = input.copyOfRange(input.size - 8, input.size)
        nextIV.copyInto(iv, 0, 0, iv.size)
        CryptoUtils.obliviate(nextIV)
        return iv
    }
}
