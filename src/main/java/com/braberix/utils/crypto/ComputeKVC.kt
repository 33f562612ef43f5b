/*
 * Computes a key verification code by triple-DES encrypting a constant block from
 * CryptoLibraryStatePax under the given key and keeping the first six hex characters. Unusable
 * input yields an empty string.
 */
package com.braberix.utils.crypto

import com.braberix.utils.crypto.blockcipher.BlockCipher
import com.braberix.utils.crypto.blockcipher.EncryptionType
import com.braberix.utils.crypto.cryptolibrarystate.CryptoLibraryStatePax
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Compute Key Verification Code
 */
class ComputeKVC {

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun compute(key: ByteArray): String {
        if (key.isEmpty()) {
            return ""
        }
        // The key length must be a multiple of 8, so a 16-byte key passes while a 12-byte key
        // returns an empty string before any cipher call.
        if (key.size % 8 != 0) {
            return ""
        }

        // The cipher exceptions listed in @Throws reach the caller rather than turning into an
        // empty string.
        val encryptTripleDes = BlockCipher.encryptTripleDes(
            key,
            CryptoLibraryStatePax.TWENTY_FOUR_ZEROS_BYTES,
            EncryptionType.CBC_PADDING
        )
        return if (encryptTripleDes.isEmpty()) {
            ""
        } else {
            CryptoUtils.toHex(encryptTripleDes).substring(0, 6) //first 3 bytes (=6 nibbles)

        }
    }

}
