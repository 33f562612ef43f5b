/*
 * Copies a slice of a byte buffer into a tag whose equality and hash follow the bytes. Equal byte
 * sequences therefore match as map keys, and toString prints the bytes in hex after "- ".
 */
package com.braberix.api.paymentsdk.tlv

import java.util.Arrays

/**
 * Tag object
 */
class BraberixTag @JvmOverloads constructor(aBuf: ByteArray, offset: Int = 0, length: Int = aBuf.size) {
    @JvmField
    val bytes: ByteArray

    init {
        // The copy keeps later changes to aBuf out of the tag; offset plus length must lie within
        // aBuf or arraycopy throws.
        bytes = ByteArray(length)
        System.arraycopy(aBuf, offset, bytes, 0, length)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return other != null && javaClass == other.javaClass &&
                Arrays.equals(bytes, (other as BraberixTag).bytes)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(bytes)
    }

    override fun toString(): String {
        return (if (isConstructed) "+ " else "- ") +
                TlvUtil.toHexString(bytes, 0, bytes.size)
    }

    val isConstructed: Boolean
        get() = false
}
