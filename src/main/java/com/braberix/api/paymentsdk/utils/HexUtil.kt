package com.braberix.api.paymentsdk.utils

import com.braberix.api.shared.Util

/**
 * Conversions between bytes, hex text, binary text and numbers used by the EMV code. Hex text is
 * written in upper case, two digits per byte.
 */
object HexUtil {

    /**
     * Bytes to hex text, e.g. [0x9F, 0x02] gives "9F02". A null array gives "".
     */
    @JvmStatic
    fun encodeHex(data: ByteArray?): String = Utils.toHexString(data) ?: ""

    /**
     * The first length bytes of data as hex text (fewer when data is shorter).
     */
    @JvmStatic
    fun encodeHex(data: ByteArray?, length: Int): String =
        if (data == null) "" else Utils.toHexString(data, 0, length.coerceIn(0, data.size))

    /**
     * Bytes read as one unsigned big-endian number, e.g. [0x01, 0x02] gives 258; [] gives 0.
     */
    @JvmStatic
    fun bytes2int(bytes: ByteArray): Int = Util.binaryToInt(bytes)

    /**
     * As encodeHex(data, length) for a length held in an unsigned byte (0 to 255).
     */
    @JvmStatic
    fun encodeHex(data: ByteArray?, length: Byte): String = encodeHex(data, length.toInt() and 0xFF)

    /**
     * Hex text to bytes, e.g. "9f02" gives [0x9F, 0x02]. Spaces are ignored; null gives an empty
     * array. Odd-length text is read right-aligned, as the kernels pass BCD numbers: "978" gives
     * [0x09, 0x78]. A non-hex digit throws IllegalArgumentException.
     */
    @JvmStatic
    fun decodeHex(hex: String?): ByteArray {
        if (hex == null) return ByteArray(0)
        val text = hex.replace(" ", "").let { if (it.length % 2 == 0) it else "0$it" }
        val out = ByteArray(text.length / 2)
        for (i in out.indices) {
            out[i] = ((digit(text[2 * i]) shl 4) or digit(text[2 * i + 1])).toByte()
        }
        return out
    }

    private fun digit(c: Char): Int {
        val d = Character.digit(c, 16)
        require(d >= 0) { "Not a hex digit: $c" }
        return d
    }

    /**
     * Hex text holding ASCII codes to the text, e.g. "43414E" gives "CAN". Null gives "".
     */
    @JvmStatic
    fun hexStringToAscii(hex: String?): String {
        if (hex.isNullOrEmpty()) return ""
        return String(decodeHex(hex), Charsets.US_ASCII)
    }

    /**
     * One hex digit to its binary text without leading zeros, e.g. '5' gives "101".
     */
    @JvmStatic
    fun hexToBinary(hex: Char): String = Integer.toBinaryString(digit(hex))

    /**
     * One hex digit to four binary digits, e.g. '5' gives "0101".
     */
    @JvmStatic
    fun hexToBinaryWithFourDigitFormat(hex: Char): String =
        hexToBinary(hex).padStart(4, '0')

    /**
     * Binary text to hex text, e.g. "0101" gives "5".
     */
    @JvmStatic
    fun binaryToHex(binary: String): String = Integer.toHexString(Integer.parseInt(binary, 2)).uppercase()

    /**
     * Hex text to decimal text, e.g. "22" gives "34". Null or blank gives null.
     */
    @JvmStatic
    fun hexToDec(hex: String?): String? {
        if (hex.isNullOrBlank()) return null
        return Integer.parseInt(hex.trim(), 16).toString()
    }

    /**
     * A number to its hex text, e.g. 26 gives "1A".
     */
    @JvmStatic
    fun decToHex(value: Int): String = Integer.toHexString(value).uppercase()

    /**
     * Decimal text to a byte, e.g. "1" gives 1. Null or blank gives 0.
     */
    @JvmStatic
    fun toIntByte(value: String?): Byte {
        if (value.isNullOrBlank()) return 0
        return Integer.parseInt(value.trim()).toByte()
    }

    /**
     * A tag number to its bytes, big-endian without leading zero bytes, e.g. 0x9F33 gives
     * [0x9F, 0x33] and 0x57 gives [0x57].
     */
    @JvmStatic
    fun intToByteArray(value: Int): ByteArray {
        var size = 1
        while (size < 4 && (value ushr (8 * size)) != 0) size++
        return ByteArray(size) { i -> (value ushr (8 * (size - 1 - i))).toByte() }
    }
}
