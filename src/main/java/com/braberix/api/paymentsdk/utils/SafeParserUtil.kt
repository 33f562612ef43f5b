package com.braberix.api.paymentsdk.utils

import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import kotlin.jvm.JvmStatic

/**
 * This is to parse byte array, String, int, short, long, to escape the $IndexOutOfBoundsException
 * When the given inputs are blank
 */
object SafeParserUtil {

    /**
     * This method used to get the value byte from the array of byte
     *
     * @param dataToGetValueFrom ByteArray From which value to be read
     * @param indexOfValue       Int index of the value to read
     * @return Byte Value from the given index or `0x00` if the given data empty or
     * given position not exit.
     */
    @JvmStatic
    fun getValueFromArrayIndex(dataToGetValueFrom: ByteArray, indexOfValue: Int): Byte {
        // An index at or past the end, or an array that Utils.isBlank reports blank, yields 0
        // instead of throwing.
        return if (!Utils.isBlank(dataToGetValueFrom) && indexOfValue < dataToGetValueFrom.size) {
            dataToGetValueFrom[indexOfValue]
        } else 0
    }

    /**
     * This method used to get the UTF-8 bytes from the given string input.
     *
     * @param input String to read
     * @return ByteArray if the given input not blank or empty ByteArray
     */
    @JvmStatic
    fun parseToBytes(input: String?): ByteArray {
        // Kotlin's toByteArray encodes as UTF-8, so "é" becomes two bytes.
        return if (Util.isBlank(input)) byteArrayOf() else input!!.toByteArray()
    }

    /**
     * This method used to get the String from the given bytes, decoded as UTF-8.
     *
     * @param inputBytes ByteArray to read
     * @return String if the given not blank or empty String
     */
    @JvmStatic
    fun parseToString(inputBytes: ByteArray?): String {
        // String(bytes) decodes with the platform default charset, which is UTF-8 on Android.
        return if (Utils.isBlank(inputBytes)) "" else String(inputBytes!!)
    }

    /**
     * This Will parse the given String input to byte.
     *
     * @param input String to read
     * @return Byte value if the given input valid and `0x00` if invalid value or blank input
     */
    @JvmStatic
    fun parseToByte(input: String?): Byte {
        var value: Byte = 0x00
        try {
            // Byte range is -128..127, so "200" throws, is logged and leaves 0; 0 therefore also
            // stands for failure.
            if (!Util.isBlank(input)) value = input!!.toByte()
        } catch (e: Exception) {
            Logger.error("parseToByte : $e")
        }
        return value
    }

    /**
     * This Will parse the given String input to short.
     *
     * @param input String to read
     * @return short value if the given input valid and `0` if invalid value or blank input
     */
    @JvmStatic
    fun parseToShort(input: String?): Short {
        var value: Short = 0
        try {
            // "40000" is outside Short's -32768..32767 range and yields 0.
            if (!Util.isBlank(input)) {
                value = input!!.toShort()
            }
        } catch (e: Exception) {
            Logger.error("parseToShort : $e")
        }
        return value
    }

    /**
     * This Will parse the given String input to int.
     *
     * @param input String to read
     * @return int value if the given input valid and `0` if invalid value or blank input
     */
    @JvmStatic
    fun parseToInt(input: String?): Int {
        var value = 0
        try {
            if (!Util.isBlank(input)) {
                // Plain decimal only: "0x1F", "12.5" or " 5" are rejected and return 0.
                value = input!!.toInt()
            }
        } catch (e: Exception) {
            Logger.error("parseToInt : $e")
        }
        return value
    }

    /**
     * This Will parse the given String input to long.
     *
     * @param input String to read
     * @return long value if the given input valid and `0` if invalid value or blank input
     */
    @JvmStatic
    fun parseToLong(input: String?): Long {
        var value: Long = 0
        try {
            if (!Util.isBlank(input)) {
                // Callers cannot tell invalid input from a real 0; only the log records the
                // failure.
                value = input!!.toLong()
            }
        } catch (e: Exception) {
            Logger.error("parseToLong : $e")
        }
        return value
    }
}
