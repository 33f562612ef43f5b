/*
 * Adapts the PAX PED's DUKPT DES calculation to DukptCipher, running each chunk in CBC encryption
 * or decryption mode with the supplied IV. A PedDevException becomes an empty array, which is the
 * failure signal DukptEncryption checks for.
 */
package com.braberix.utils.crypto.dukpt.dukptencryption

import com.pax.dal.IPed
import com.pax.dal.entity.EDUKPTDesMode
import com.pax.dal.exceptions.PedDevException

class PaxDukptCipher(private val ped: IPed) : DukptCipher {
    internal fun dukptDesNative(input: ByteArray, iv: ByteArray, edukptDesMode: EDUKPTDesMode) =
        ped.calcDUKPTDes(1.toByte(), 1.toByte(), iv, input, edukptDesMode)

    override fun encrypt(input: ByteArray, iv: ByteArray): ByteArray {
        return dukptDes(input, iv, EDUKPTDesMode.CBC_ENCRYPTION)
    }

    override fun decrypt(input: ByteArray, iv: ByteArray): ByteArray {
        return dukptDes(input, iv, EDUKPTDesMode.CBC_DECRYPTION)
    }

    internal fun dukptDes(input: ByteArray, iv: ByteArray, edukptDesMode: EDUKPTDesMode): ByteArray {
        return try {
            val result = dukptDesNative(input, iv, edukptDesMode)
            result.result
        } catch (e: PedDevException) {
            ByteArray(0)
        }
    }

    override fun getNextBlockSize(input: ByteArray, i: Int): Int {
        // The PED processes at most 2048 bytes per call
        val currentIndex = i + 2048
        var nextIndex = currentIndex
        // Clamps the final chunk to the end of input; for example, 5000 bytes starting at 0 give
        // chunk ends of 2048, 4096 and 5000.
        if (currentIndex > input.size) {
            val spaceEnd = currentIndex - input.size
            nextIndex = currentIndex - spaceEnd
        }
        return nextIndex
    }
}
