/*
 * Implements CryptoMessage with DUKPT. Encrypt frames the body with CleanBodyFormatter, encrypts
 * it through DukptEncryption with an 8-byte IV, then prefixes a header that SMIDGenerator builds
 * from the current KSN and that IV. Decrypt takes the IV from SmidParser, skips the header,
 * decrypts the rest and verifies it with ClearTextParser. Failures give empty arrays, and context
 * must be non-null or the !! calls throw.
 */
package com.braberix.utils.crypto.dukpt.dukptmessage

import android.content.Context
import com.braberix.api.shared.TerminalType
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.CryptoUtils
import com.braberix.utils.crypto.dukpt.dukptencryption.CryptoMessage
import com.braberix.utils.crypto.dukpt.dukptencryption.DukptEncryption
import com.braberix.utils.crypto.ksn.CurrentKSNFactory
import java.nio.charset.StandardCharsets
import kotlin.text.Charsets

class DukptMessage(val context: Context?, val cryptoLibraryState: CryptoLibraryState, val device: TerminalType) : CryptoMessage {
    override fun encrypt(bytes: ByteArray): ByteArray {
        val initializationVector: ByteArray = ByteArray(8)
        CryptoUtils.obliviate(initializationVector)
        val cleanBody = CleanBodyFormatter().format(bytes)
        if (cleanBody.isEmpty()) return ByteArray(0)

        val encryptedText = DukptEncryption(context!!, device, cryptoLibraryState).encrypt(cleanBody, initializationVector)
        return if (encryptedText.isNotEmpty()) encrypt(encryptedText, initializationVector) else ByteArray(0)
    }

    internal fun encrypt(encrypted: ByteArray, iv: ByteArray): ByteArray {
        val currentKSN: ByteArray? = CurrentKSNFactory.generateInstance(device, context!!)?.get()
        if(currentKSN == null) return ByteArray(0)
        val smid = SMIDGenerator().generate(currentKSN, iv)
        return if (smid.isNotEmpty()) encrypt(smid, encrypted) else ByteArray(0)
    }

    private fun encrypt(s: String, bs: ByteArray): ByteArray {
        // The first three characters stay as UTF-8 text, which decrypt reads as the decimal count
        // of header bytes after them; s needs at least three characters.
        val v = s.substring(0,3).toByteArray(StandardCharsets.UTF_8)
        val w = CryptoUtils.toByteArray(s.substring(3))
        return v + w + bs
    }

    override fun decrypt(bytes: ByteArray): ByteArray {
        val smid = SmidParser().parse(bytes) ?: return ByteArray(0)
        val encryptedText = bytes.copyOfRange(0, 3)
        // For example, a prefix of "010" gives l = 10, so the ciphertext starts at byte 13; a
        // non-numeric prefix makes toInt throw.
        val l = encryptedText.toString(Charsets.UTF_8).toInt()
        val encryptedTextSize = l + 3
        val msg = bytes.copyOfRange(encryptedTextSize, bytes.size)
        val decrypted = DukptEncryption(context!!, device, cryptoLibraryState).decrypt(msg, smid.iv)
        return if (decrypted.isNotEmpty()) ClearTextParser().parse(decrypted) else ByteArray(0)
    }
}
