/*
 * Encrypts data with Triple DES using a key whose bit set reports 64, 128 or 192 bits, and expands
 * it to the three 64-bit parts DESede expects. encryptTripleDes turns the key into a CryptoBitSet.
 * get24LengthKey then joins the parts chosen by getFirstKey, getSecondKey and getThirdKey.
 * getInitializedEncryptor builds an encrypting Cipher for the given EncryptionType. Intermediate
 * key copies are passed to CryptoUtils.obliviate after use.
 */
package com.braberix.utils.crypto.blockcipher

import com.braberix.utils.crypto.CryptoBitSet
import com.braberix.utils.crypto.CryptoUtils
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BlockCipher {
    companion object {
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun encryptTripleDes(key: ByteArray, data: ByteArray, encryptionType: EncryptionType): ByteArray {
            val bsKey = CryptoUtils.toBitSet(key)
            val key = get24LengthKey(bsKey)
            val encrypted = getInitializedEncryptor(encryptionType, key).doFinal(data)
            CryptoUtils.obliviate(key)
            CryptoUtils.obliviate(bsKey)
            return encrypted
        }

        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            NoSuchPaddingException::class
        )
        private fun getInitializedEncryptor(encryptionType: EncryptionType, key: ByteArray): Cipher {
            // CBC modes start from an eight-byte IV of zeros, matching the DES block size.
            val iv = IvParameterSpec(ByteArray(8))
            val deskey = SecretKeySpec(key, "DESede")
            val cipher = Cipher.getInstance(encryptionType.instanceName)
            when (encryptionType) {
                EncryptionType.CBC_NO_PADDING -> cipher.init(Cipher.ENCRYPT_MODE, deskey, iv)
                EncryptionType.CBC_PADDING -> cipher.init(Cipher.ENCRYPT_MODE, deskey, iv)
                // ECB takes no IV, so init receives only the key.
                EncryptionType.ECB_NO_PADDING -> cipher.init(Cipher.ENCRYPT_MODE, deskey)
                EncryptionType.ECB_PADDING -> cipher.init(Cipher.ENCRYPT_MODE, deskey)
            }
            return cipher
        }

        /**
         * Joins the parts as first+second+third, so a 128-bit key K1K2 becomes K1K2K1 and a 64-bit
         * key K1 becomes K1K1K1.
         */
        internal fun get24LengthKey(bskey: CryptoBitSet): ByteArray {
            val a = getFirstKey(bskey)
            val b = getSecondKey(bskey)
            val c = getThirdKey(bskey)
            val ab = a + b
            val abc = ab + c

            // The parts and the partial join are wiped here, but abc goes back to
            // encryptTripleDes, which wipes it after encrypting.
            CryptoUtils.obliviate(a)
            CryptoUtils.obliviate(b)
            CryptoUtils.obliviate(c)
            CryptoUtils.obliviate(ab)
            return abc
        }

        internal fun getFirstKey(bskey: CryptoBitSet): ByteArray {
            // Every supported length shares the same first part, bits 0 to 64; other lengths fall
            // back to CryptoBitSet(0) instead of throwing.
            val key: CryptoBitSet = when (bskey.length()) {
                64, 128, 192 -> bskey[0, 64]
                else -> CryptoBitSet(0)
            }
            return key.toByteArray()
        }

        internal fun getSecondKey(bskey: CryptoBitSet): ByteArray {
            val key: CryptoBitSet = when (bskey.length()) {
                // A 64-bit key has only one part, so that part is reused.
                64 -> bskey[0, 64]
                128, 192 -> bskey[64, 128]
                else -> CryptoBitSet(0)
            }
            return key.toByteArray()
        }

        internal fun getThirdKey(bskey: CryptoBitSet): ByteArray {
            val key: CryptoBitSet = when (bskey.length()) {
                // For 128 bits the third part repeats the first, giving the two-key form.
                64, 128 -> bskey[0, 64]
                192 -> bskey[128, 192]
                else -> CryptoBitSet(0)
            }
            return key.toByteArray()
        }
    }
}
