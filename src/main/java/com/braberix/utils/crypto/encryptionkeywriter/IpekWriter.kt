/*
 * Declares a contract that stores an IPEK together with its KSN and returns a string. The listed
 * JCE exceptions are declared with @Throws so that Java callers see them as checked exceptions.
 */
package com.braberix.utils.crypto.encryptionkeywriter

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface IpekWriter {
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun writeIpek(ipek: ByteArray, ksn: ByteArray): String
}
