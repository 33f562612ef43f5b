/*
 * A BitSet with a fixed declared size. length() reports that size instead of the highest set bit,
 * ranges are copied into new sets, toByteArray packs bits eight at a time through
 * CryptoUtils.toByte, and equality also compares size.
 */
package com.braberix.utils.crypto

import java.util.BitSet
import java.util.Objects
import kotlin.math.min

@Suppress("NAME_SHADOWING")
class CryptoBitSet(private val size: Int = 8) : BitSet(size) {
    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * Copies the bits from fromIndex up to toIndex into a new set sized toIndex - fromIndex, so
     * get(2, 5) yields a 3-bit set.
     */
    override operator fun get(fromIndex: Int, toIndex: Int): CryptoBitSet {
        val length = toIndex - fromIndex
        val array = CryptoBitSet(length)
        for (i in 0 until length) {
            array.set(i, this[fromIndex + i])
        }
        return array
    }

    fun llength(): Int {
        return super.length()
    }

    override fun length(): Int {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CryptoBitSet) {
            return false
        }
        if (!super.equals(other)) return false

        return size == other.size
    }

    override fun toByteArray(): ByteArray {
        // A size of 12 gives ceil(12 / 8) = 2 bytes, built from bits 0-7 and the 4-bit tail of
        // bits 8-11.
        val length = Math.ceil(length().toDouble() / 8).toInt()
        var byteArray = ByteArray(length)

        for (i in 0 until length) {
            byteArray[i] = CryptoUtils.toByte(get(i * 8, min(length(), (i + 1) * 8)))
        }

        return byteArray
    }

    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), size)
    }

}
