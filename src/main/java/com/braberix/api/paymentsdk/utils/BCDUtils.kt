package com.braberix.api.paymentsdk.utils

/**
 * Turns EMV hex data into its bits, so single flags can be read by position.
 */
object BCDUtils {

    /**
     * Each hex digit becomes four binary digits, most significant first, e.g. "9F" gives
     * "10011111". Null or blank gives "".
     */
    @JvmStatic
    fun decToBCD(hex: String?): String {
        if (hex.isNullOrBlank()) return ""
        val bits = StringBuilder(hex.length * 4)
        for (digit in hex.trim()) {
            bits.append(HexUtil.hexToBinaryWithFourDigitFormat(digit))
        }
        return bits.toString()
    }
}
