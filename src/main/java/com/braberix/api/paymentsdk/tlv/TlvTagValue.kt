/*
 * Holds one tag with its raw byte value and renders it as tag, length and value hex, with the
 * length written in BER style by getTagLength. Search matches only its own tag. clean wipes the
 * value array in place, and that is the same array passed to the constructor.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.TlvTag
import com.braberix.utils.crypto.hexByteArrayToCharArray
import com.braberix.utils.crypto.obliviate

open class TlvTagValue(override val tag: EmvTag, val value: ByteArray) : TlvTag {

    val content
        get() = tag.build(value)


    override val hexContent: CharArray
        get() {
            val strValue = value.hexByteArrayToCharArray()
            // Dividing by two turns the count of hex digits back into a byte count, so a 3-byte
            // value gives length 3.
            return tag.tagValue.hexByteArrayToCharArray() + getTagLength(strValue.size / 2).hexByteArrayToCharArray() + strValue
        }

    /**
     * Short form below 128; otherwise a 0x81–0x83 prefix says how many length bytes follow, e.g.
     * 300 gives 82 01 2C and 0x123456 gives 83 12 34 56. 0x1000000 and above throws
     * IllegalStateException.
     */
    internal fun getTagLength(length: Int): ByteArray {
        return when {
            length < 128 -> byteArrayOf(length.toByte())
            length < 256 -> byteArrayOf(0x81.toByte(), length.toByte())
            length < 0x10000 -> byteArrayOf(
                0x82.toByte(),
                (length / 0x100).toByte(),
                (length % 0x100).toByte()
            )
            length < 0x1000000 -> byteArrayOf(
                0x83.toByte(),
                (length / 0x10000).toByte(),
                (length / 0x100).toByte(),
                (length % 0x100).toByte()
            )

            else -> error("length [${length}] out of range (0x${0x1000000.toString(16)})")
        }
    }

    override fun find(input: EmvTag): TlvTag? {
        // find compares tags with ==, while equals requires the very same tag instance.
        return if (this.tag == input)
            return this
        else
            null
    }

    override fun findAll(input: EmvTag): List<TlvTag> {
        val retList = mutableListOf<TlvTag>()
        if (input == this.tag)
            retList.add(this)
        return retList
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val that = other as TlvTagValue

        if (this.tag !== that.tag)
            return false

        return this.value.contentEquals(that.value)
    }

    override fun clean() {
        value.obliviate()
    }

}
