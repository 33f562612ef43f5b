/*
 * Builds a 10-byte initial KSN from a fixed 5-byte prefix and a hash of the serial number. An
 * empty serial number gives an empty array.
 */
package com.braberix.utils.crypto.ksn

import com.braberix.utils.crypto.CryptoUtils

internal class ComputeInitialKSNPax(val serialNumber: String) : ComputeInitialKSN {

    override fun calculate(): ByteArray {
        if (serialNumber.isEmpty()) return ByteArray(0)

        val part1: ByteArray = CryptoUtils.toByteArray("00000F4CC5")
        val part2: Int = CryptoUtils.kSNHash(serialNumber)
        // Each toByte keeps the low 8 bits of the hash shifted by 11, 3 and -5. For example, a
        // hash of 0x12345 gives the bytes 24 68 A0 00 00.
        val ksnPart2: ByteArray = byteArrayOf(
            (part2 shr 11).toByte(),
            (part2 shr 3).toByte(),
            (part2 shl 5).toByte(),
            0x0,
            0x0
        )
        return part1 + ksnPart2
    }

}
