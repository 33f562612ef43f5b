package com.braberix.utils.crypto.ksn

import com.braberix.utils.crypto.CryptoBitSet
import com.braberix.utils.crypto.CryptoUtils
import com.braberix.utils.crypto.blockcipher.BlockCipher
import com.braberix.utils.crypto.blockcipher.EncryptionType
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * This class is used to compute the Initial PIN Encryption Key.
 */
internal class ComputeIpek() {

    /**
     * Computes the IPEK depending on the key serial number format type.
     *
     * @param keySerialNumber the Key Serial Number
     * @param bdk the BDK to compute the IPEK.
     * @return a byte array representing the IPEK.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun computeIPEK(
        keySerialNumber: ByteArray,
        bdk: ByteArray
    ): ByteArray {

        if (keySerialNumber.isEmpty()) return ByteArray(0)

        // Only 16- or 24-byte BDKs are accepted. Any other size returns an empty array.
        if (bdk.size != 16 && bdk.size != 24) return ByteArray(0)

        return computeComposedIPEK(keySerialNumber, bdk)

    }


    /**
     * Computes the IPEK for a composed KSN format
     *
     * @param keySerialNumber the composed KSN.
     * @param bdk the BDK to compute the IPEK.
     * @return a byte array representing the IPEK.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    internal fun computeComposedIPEK(
        keySerialNumber: ByteArray,
        bdk: ByteArray
    ): ByteArray {
        val keyRegister: CryptoBitSet = CryptoUtils.toBitSet(bdk)
        val clearedKSN = getClearedKSN(keySerialNumber)
        // getIpek2 XORs this copy in place, so getIpek1 must run first while it still holds the
        // plain BDK.
        val keyRegisterCopy: CryptoBitSet = keyRegister.get(0, keyRegister.length())
        val ipek1 = getIpek1(keyRegisterCopy, clearedKSN)
        val ipek2 = getIpek2(bdk, clearedKSN, keyRegisterCopy)
        var finalIpek = ipek1 + ipek2

        // If either half is empty the result is empty. Every intermediate is wiped on both paths.
        if (ipek1.isEmpty() || ipek2.isEmpty()) {
            finalIpek = ByteArray(0)
            CryptoUtils.obliviate(keyRegister)
            CryptoUtils.obliviate(clearedKSN)
            CryptoUtils.obliviate(keyRegisterCopy)
            CryptoUtils.obliviate(ipek1);
            CryptoUtils.obliviate(ipek2);
        } else {
            CryptoUtils.obliviate(keyRegister)
            CryptoUtils.obliviate(clearedKSN);
            CryptoUtils.obliviate(keyRegisterCopy)
            CryptoUtils.obliviate(ipek1);
            CryptoUtils.obliviate(ipek2);
        }

        return finalIpek
    }

    /**
     * Computes the first 16 bytes of the IPEK.
     *
     * @param keyRegister contains the value of the Key Register.
     * @param clearedKSN the cleared KSN.
     * @return a byte array representing the first part of the IPEK.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    internal fun getIpek1(
        keyRegister: CryptoBitSet,
        clearedKSN: ByteArray
    ): ByteArray {
        val ret: ByteArray = keyRegister.toByteArray()

        val ipek1 = BlockCipher.encryptTripleDes(
            ret,
            clearedKSN,
            EncryptionType.ECB_NO_PADDING
        )

        CryptoUtils.obliviate(ret)

        return ipek1
    }

    /* Computes the second 8 or 16 bytes of the IPEK depending on the BDK length.
    *
    * @param bdk the BDK to make the computation.
    * @param clearedKSN the cleared KSN.
    * @param keyRegister contains the value of the Key Register.
    * @return a byte array representing the second part of the IPEK.
    */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    internal fun getIpek2(
        bdk: ByteArray,
        clearedKSN: ByteArray,
        keyRegister: CryptoBitSet
    ): ByteArray {
        // The mask has the same length as the BDK so the XOR covers the whole key.
        val maskBDK = getMask(bdk.size)

        // Mutates the register passed in by the caller.
        keyRegister.xor(maskBDK)

        val retKeyRegister: ByteArray = keyRegister.toByteArray()

        val ipek2 = BlockCipher.encryptTripleDes(
            retKeyRegister,
            clearedKSN,
            EncryptionType.ECB_NO_PADDING
        )

        CryptoUtils.obliviate(maskBDK)
        CryptoUtils.obliviate(retKeyRegister)

        return ipek2
    }

    /**
     * Obtains the cleared KSN.
     *
     * @param keySerialNumber the Key Serial Number.
     * @return the binary string of the cleared KSN.
     */
    internal fun getClearedKSN(keySerialNumber: ByteArray): ByteArray {
        val ksn = CryptoUtils.toBitSet(keySerialNumber)

        // Works on a copy. For a 10-byte (80-bit) KSN, bits 59 to 79 hold the counter and are
        // zeroed.
        val ksnRegister = ksn.get(0, ksn.length())
        // Set all trailing Transaction Counter bits left if the KSN to 0.
        ksnRegister.clear(59, 80)

        // Keeps the first 64 bits as the 8-byte data block that is encrypted.
        val transaction = ksnRegister.get(0, 64)

        val ret: ByteArray = transaction.toByteArray()

        CryptoUtils.obliviate(ksn)
        CryptoUtils.obliviate(ksnRegister)
        CryptoUtils.obliviate(transaction)

        return ret
    }

    /**
     * Obtain the Mask according to the BDK length.
     *
     * @param BDKLength the BDK Length.
     * @return the BDK Mask.
     */
    internal fun getMask(BDKLength: Int): CryptoBitSet {
        // The mask is C0C0C0C0 00000000 repeated once per 8-byte key part. Length 24 gets three
        // parts, and any other length gets two.
        return CryptoUtils.toBitSet(
            CryptoUtils.toByteArray(
                when (BDKLength) {
                    24 -> "C0C0C0C000000000C0C0C0C000000000C0C0C0C000000000"
                    else -> "C0C0C0C000000000C0C0C0C000000000"
                }
            )
        )
    }

}
