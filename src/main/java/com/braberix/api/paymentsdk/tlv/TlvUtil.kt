package com.braberix.api.paymentsdk.tlv

import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.Utils

/**
 * Helpers for building and reading BER-TLV data as hex text and bytes.
 */
object TlvUtil {

    /**
     * Hex text to bytes, e.g. "5A33" gives [0x5A, 0x33].
     */
    @JvmStatic
    fun parseHex(hex: String?): ByteArray = HexUtil.decodeHex(hex)

    @JvmStatic
    fun toHexString(bytes: ByteArray?): String = HexUtil.encodeHex(bytes)

    /**
     * Hex text of length bytes of bytes from offset.
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray, offset: Int, length: Int): String =
        Utils.toHexString(bytes, offset, length)

    /**
     * The ASCII bytes of a text value (EMV "an"/"ans" formats such as the terminal id), e.g.
     * "T1" gives [0x54, 0x31]. Null gives an empty array.
     */
    @JvmStatic
    fun parseToBytes(text: String?): ByteArray = text?.toByteArray(Charsets.US_ASCII) ?: ByteArray(0)

    /**
     * The value, as hex text, of the first top-level TLV with the given tag in hex TLV data, or
     * "" when the tag is absent or the data is not well-formed BER-TLV.
     */
    @JvmStatic
    fun parseTlvData(hexTlvData: String?, tag: ByteArray): String {
        return try {
            BraberixTlvParser().parse(HexUtil.decodeHex(hexTlvData)).find(BraberixTag(tag))?.hexValue ?: ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
