package com.braberix.api.shared

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.options.CommonInternalOptions
import com.braberix.api.shared.options.Options
import com.braberix.api.shared.options.TransactionOrigin
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Helpers used all over the SDK: blank checks, amounts in minor units, timestamps, and the byte
 * encodings of the card reader protocol (big-endian binary, BCD, ASCII digits, hex).
 */
object Util {

    private const val DATE_FORMAT = "yyyyMMddHHmmss"
    private const val DATE_FORMAT_MILLIS = "yyyyMMddHHmmssSSS"

    /**
     * No bytes.
     */
    @JvmField
    val empty = ByteArray(0)

    private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value == null || value.isBlank()

    @JvmStatic
    fun isNotBlank(value: CharSequence?): Boolean = !isBlank(value)

    /**
     * "1" or "true" (any case) is true; anything else, null included, is false.
     */
    @JvmStatic
    fun stringFlagToBoolean(flag: String?): Boolean = flag != null && (flag.trim() == "1" || flag.trim().equals("true", ignoreCase = true))

    /**
     * One bit of a binary string: '1' is true.
     */
    @JvmStatic
    fun charFlagToBoolean(flag: Char): Boolean = flag == '1'

    /**
     * An amount in major units ("10.50") as whole minor units of [currency] ("1050"); a blank
     * amount is "0".
     */
    @JvmStatic
    fun formatAmountForTransactionResult(amount: String?, currency: Currency?): String {
        if (amount == null || amount.isBlank()) {
            return "0"
        }
        val digits = (currency ?: Currency.Unknown).fractionDigits
        return BigDecimal(amount.trim()).movePointRight(digits).setScale(0, RoundingMode.HALF_UP).toPlainString()
    }

    /**
     * As above, with the currency given by its alphabetic or numeric code.
     */
    @JvmStatic
    fun formatAmountForTransactionResult(amount: String?, currency: String?): String =
        formatAmountForTransactionResult(amount, Currency.parseAlphaOrCode(currency ?: ""))

    /**
     * [part] as a percentage of [base], to two decimals; 0 when the base is zero.
     */
    @JvmStatic
    fun getPercentage(base: BigDecimal, part: BigDecimal): Double {
        if (base.signum() == 0) {
            return 0.0
        }
        return part.multiply(BigDecimal(100)).divide(base, 2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * The current local time as yyyyMMddHHmmss.
     */
    @JvmStatic
    fun getFormattedNowDate(): String = formatDate(Date(), DATE_FORMAT)

    /**
     * The current local time as yyyyMMddHHmmssSSS.
     */
    @JvmStatic
    fun getFormattedNowDateMillis(): String = formatDate(Date(), DATE_FORMAT_MILLIS)

    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

    /**
     * The 7 BCD bytes of the current yyyyMMddHHmmss that open an initialisation request.
     */
    @JvmStatic
    fun getByteArrayDateForInit(): ByteArray = longToBcd(getFormattedNowDate().toLong(), 7)

    /**
     * Where the options say the operation came from; plain options mean the app itself.
     */
    @JvmStatic
    fun getTransactionOriginFromOptions(options: Options?): TransactionOrigin =
        (options as? CommonInternalOptions)?.transactionOrigin ?: TransactionOrigin.STANDALONE

    /**
     * The card-present flag as the reader protocol sends it: "1" for true, "0" otherwise.
     */
    @JvmStatic
    fun getSendableCardPresent(cardPresent: String?): String = if (stringFlagToBoolean(cardPresent)) "1" else "0"

    /**
     * Bluetooth readers report only their serial number; the SDK knows one reader family.
     */
    @JvmStatic
    fun getDatecsModelFromSerialNumber(serial: String?): TerminalType =
        if (isBlank(serial)) TerminalType.UNKNOWN else TerminalType.DATECS

    /**
     * A fresh random request nonce: 16 random bytes as hex.
     */
    @JvmStatic
    fun generateNonce(): String = bytesToHexString(Crypto.getRandomBytes(16))

    @JvmStatic
    fun isHttpURL(value: String?): Boolean {
        val text = value?.trim()?.lowercase(Locale.ROOT) ?: return false
        return text.startsWith("http://") || text.startsWith("https://")
    }

    /**
     * True when the device has a network connection that reaches the internet.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val context = ApplicationProvider.getApplicationContext() ?: return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Runs [task] on a background thread.
     */
    @JvmStatic
    fun doAsync(task: Runnable) {
        asyncExecutor.execute(task)
    }

    /**
     * Reads exactly [length] bytes; fewer when the stream ends first.
     */
    @JvmStatic
    fun readBytes(stream: InputStream, length: Int): ByteArray {
        val buffer = ByteArray(length)
        var read = 0
        try {
            while (read < length) {
                val count = stream.read(buffer, read, length - read)
                if (count < 0) {
                    break
                }
                read += count
            }
        } catch (e: IOException) {
            Logger.error(e)
            throw e
        }
        return if (read == length) buffer else buffer.copyOf(read)
    }

    /**
     * Reads a field of [length] bytes as text: NUMERIC is BCD (two digits a byte), BINARY a
     * big-endian unsigned number, ALPHA ASCII text.
     */
    @JvmStatic
    fun readFromStream(stream: InputStream, length: Int, format: Formats): String {
        val bytes = readBytes(stream, length)
        return when (format) {
            Formats.NUMERIC -> bcdToString(bytes)
            Formats.BINARY -> BigInteger(1, bytes).toString()
            Formats.ALPHA -> String(bytes, Charsets.US_ASCII)
        }
    }

    /**
     * The inverse of [readFromStream]: [value] as a field of [length] bytes in [format]. ALPHA
     * with length 0 takes the whole text; with a fixed length it is cut or padded with spaces.
     */
    @JvmStatic
    fun formatData(format: Formats, length: Int, value: String): ByteArray {
        return when (format) {
            Formats.NUMERIC -> longToBcd(value.trim().toLong(), length)
            Formats.BINARY -> toBinary(value.trim().toLong(), length)
            Formats.ALPHA -> {
                val bytes = value.toByteArray(Charsets.UTF_8)
                if (length == 0) bytes else ByteArray(length) { if (it < bytes.size) bytes[it] else ' '.code.toByte() }
            }
        }
    }

    /**
     * Big-endian unsigned value of [bytes].
     */
    @JvmStatic
    fun binaryToInt(bytes: ByteArray): Int {
        var result = 0
        for (b in bytes) {
            result = (result shl 8) or (b.toInt() and 0xFF)
        }
        return result
    }

    /**
     * [value] as [length] big-endian bytes.
     */
    @JvmStatic
    fun intToBinary(value: Int, length: Int): ByteArray = toBinary(value.toLong() and 0xFFFFFFFFL, length)

    private fun toBinary(value: Long, length: Int): ByteArray {
        val bytes = ByteArray(length)
        var rest = value
        for (i in length - 1 downTo 0) {
            bytes[i] = (rest and 0xFF).toByte()
            rest = rest ushr 8
        }
        return bytes
    }

    /**
     * [value] as [length] bytes of packed BCD, zero-padded on the left: 978 in 2 bytes is 09 78.
     */
    @JvmStatic
    fun longToBcd(value: Long, length: Int): ByteArray {
        val bytes = ByteArray(length)
        var rest = value
        for (i in length - 1 downTo 0) {
            val low = (rest % 10).toInt()
            rest /= 10
            val high = (rest % 10).toInt()
            rest /= 10
            bytes[i] = ((high shl 4) or low).toByte()
        }
        return bytes
    }

    @JvmStatic
    fun bcdToLong(bytes: ByteArray): Long {
        var result = 0L
        for (b in bytes) {
            result = result * 100 + ((b.toInt() shr 4) and 0x0F) * 10 + (b.toInt() and 0x0F)
        }
        return result
    }

    private fun bcdToString(bytes: ByteArray): String {
        val text = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            text.append((b.toInt() shr 4) and 0x0F).append(b.toInt() and 0x0F)
        }
        return text.toString()
    }

    /**
     * A number written as ASCII hex digits, e.g. the frame length "00012C" (300), as Frame writes
     * it; a zero-filled field (a continuation part has none) reads as 0.
     */
    @JvmStatic
    fun asciiBytesToInt(bytes: ByteArray): Int = String(bytes, Charsets.US_ASCII).trim { it <= ' ' }.ifEmpty { "0" }.toInt(16)

    /**
     * The reader's response data wrapped for the business logic, under the key "data".
     */
    @JvmStatic
    fun simpleDataMap(data: ByteArray): MutableMap<String, Any> = hashMapOf("data" to data)

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        val text = if (hex.length % 2 == 0) hex else "0$hex"
        return ByteArray(text.length / 2) {
            ((Character.digit(text[it * 2], 16) shl 4) or Character.digit(text[it * 2 + 1], 16)).toByte()
        }
    }

    @JvmStatic
    fun bytesToHexString(bytes: ByteArray): String = bytesToHexString(bytes, 0, bytes.size)

    /**
     * Upper-case hex of [length] bytes from [offset].
     */
    @JvmStatic
    fun bytesToHexString(bytes: ByteArray, offset: Int, length: Int): String = Utils.toHexString(bytes, offset, length)
}
