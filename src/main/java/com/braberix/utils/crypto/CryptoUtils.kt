/*
 * Static helpers, callable from Java, for wiping sensitive buffers, converting between hex
 * strings, bytes and CryptoBitSet bit sequences, hashing a serial, combining key components by
 * XOR, and reading the device serial number. The bit conversions treat index 0 as the most
 * significant bit of a byte, so toBitSet and toByte/toByteArray use the same ordering in opposite
 * directions. No state is shared between calls, and the wiping methods create their own
 * SecureRandom on each call.
 */
package com.braberix.utils.crypto

import com.braberix.api.shared.Logger
import java.math.BigInteger
import java.security.SecureRandom
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.min

object CryptoUtils {
    @JvmStatic
    @JvmOverloads
    fun obliviate(b: CryptoBitSet, times: Int = 3) {
        val random = SecureRandom()
        // Every pass overwrites each bit index with a fresh random boolean, so with times = 0 the
        // bits are left unchanged.
        kotlin.repeat(times) {
            for (i in 0..(b.length() - 1)) {
                b[i] = random.nextBoolean()
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun obliviate(b: ByteArray, times: Int = 3) {
        // The buffer is written as all zeros, then all ones, then filled with random bytes `times`
        // times, so with times = 0 it ends as all ones.
        for (i in b.indices) {
            b[i] = 0.toByte()
        }
        for (i in b.indices) {
            b[i] = 1.toByte()
        }
        val random = SecureRandom()
        kotlin.repeat(times) {
            random.nextBytes(b)
        }
    }

    @JvmStatic
    fun toByteArray(s: String): ByteArray {
        val v = if (s.length == 0) {
            ByteArray(0)
        } else {
            // A single hex digit is padded with a leading zero
            val localValue = if (s.length == 1) "0$s" else s
            // Two hex digits make one byte, so "0AFF" yields {0x0A, 0xFF}.
            val bytes = ByteArray(localValue.length / 2)
            run {
                var i = 0
                val length = localValue.length
                while (i < length) {
                    // The high digit is shifted into the upper nibble and the low digit added, so
                    // "A5" gives (10 shl 4) + 5 = 0xA5.
                    bytes[i / 2] = ((Character.digit(localValue[i], 16) shl 4) + Character.digit(localValue[i + 1], 16)).toByte()
                    i += 2
                }
            }
            bytes
        }
        return v
    }

    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        if (bytes.isEmpty()) return ""
        // This builds a width such as "%04X" for two bytes, so leading zero bytes survive the
        // BigInteger conversion: {0x0A, 0xFF} becomes "0AFF".
        val format = String.format("%s%d%s", "%0", bytes.size shl 1, "X")
        // Signum 1 keeps the value non-negative even when the first byte has its high bit set.
        return String.format(format, BigInteger(1, bytes))
    }

    @JvmStatic
    fun toByte(b: CryptoBitSet): Byte {
        var n: Byte = 0
        val length = b.length()
        var i = 0
        while (i < length) {
            var r = n
            if (b[i]) {
                // Bit index i sets the mask 1 shl (7 - i), so index 0 is the most significant bit:
                // bits 0 and 7 set give 0x81.
                r = (n.toInt() or ((1L shl 7 - i).toInt() and 255)).toByte()
            }
            n = r
            i++
        }
        return n
    }

    @JvmStatic
    fun toByteArray(b: CryptoBitSet): ByteArray {
        // There is one output byte per started group of eight bits, so a 12-bit set gives
        // ceil(1.5) = 2 bytes, and the last group is sliced shorter before toByte converts it.
        val la = Math.ceil(b.length() / 8.0)
        val result = ByteArray(la.toInt())
        for (i in 0..la.toInt() - 1) {
            result[i] = toByte(b[i * 8, min(b.length(), (i + 1) * 8)])
        }
        return result
    }

    @JvmStatic
    fun toBitSet(b: Byte): CryptoBitSet {
        val result = CryptoBitSet(0 + 8)
        for (i in 0..(0 + 8) - 1) {
            // Bit i, counted from the least significant, lands at index 7 - i, so 0x01 sets only
            // index 7, matching the ordering toByte expects.
            val bit = b.toInt() and (1 shl i) and 255
            if (bit != 0) {
                result.set(0 + (8 - 1) - i)
            }
        }
        return result
    }

    @JvmStatic
    fun toBitSet(b: ByteArray): CryptoBitSet {
        val result = CryptoBitSet(0 + b.size * 8)
        for (by in b.indices) {
            for (i in 0..7) {
                val bit = b[by].toInt() and (1 shl i) and 255
                if (bit != 0) {
                    // Byte `by` fills indices by*8 through by*8+7, most significant bit first.
                    result.set(by * 8 + (8 - 1) - i)
                }
            }
        }

        return result
    }

    @JvmStatic
    fun kSNHash(s: String): Int {
        Logger.sensitive("KSNHash -> Serial = $s")
        var result = 0
        if (s.isNotEmpty()) {
            var toHash = 0
            val serialChars = s.toCharArray()
            for (ch in serialChars) {
                // This is a base-257 polynomial hash that wraps on Int overflow, so "AB" gives
                // 65*257 + 66 = 16771, while an empty serial returns 0.
                toHash = toHash * 257 + ch.toInt()
            }
            result = toHash
        }
        return result
    }

    @JvmStatic
    fun compute3DesKey(component1: ByteArray, component2: ByteArray): ByteArray {
        // The key length follows component1, and component2 must be at least as long; for example
        // 0x0F xor 0xF0 = 0xFF.
        val result = ByteArray(component1.size)
        for (i in component1.indices) {
            result[i] = (component1[i].toInt() xor component2[i].toInt()).toByte()
        }
        return result
    }

    @JvmStatic
    fun getSerialNumber(): String {
        return try {
            // android.os.SystemProperties is reached by reflection, and any exception, such as
            // running outside Android, makes the method return an empty string.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val gsmsn1 = get.invoke(c, "gsm.sn1") as String
            // Properties are tried in the order gsm.sn1, ril.serialnumber, ro.serialno,
            // sys.serialnumber, moving on only while the value read so far is empty.
            var ro_serialno = if (gsmsn1 == "") get.invoke(c, "ril.serialnumber") as String else gsmsn1
            ro_serialno = if (ro_serialno == "") get.invoke(c, "ro.serialno") as String else ro_serialno
            if (ro_serialno == "") get.invoke(c, "sys.serialnumber") as String else ro_serialno
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Check if ByteArray is null or empty
     * @param snArray ByteArray to check
     * @return true or false
     */
    @JvmStatic
    fun checkEmptyOrNullByteArray(snArray: ByteArray?): Boolean {
        return (snArray == null || snArray.isEmpty())
    }

    /**
     * Remove letters that might be present in the serial
     * @param serial String of device's serial number
     * @return the serial without letters
     */
    @JvmStatic
    fun getSerialNumberWithouthLetters(serial: String?): String {
        // This regex collects every run of digits that the serial contains and
        // ignores any letters that might be present
        val pattern = "[0-9]*"
        val p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val m: Matcher = p.matcher(serial ?: "")
        val buffer = StringBuilder()
        // The pattern also matches empty runs, so find() steps through every position and only
        // digit runs add text; "AB12C3" gives "123".
        while (m.find()) {
            buffer.append(m.group())
        }
        val serialValueWithoutLetters = buffer.toString()
        Logger.info("checkSerialNumber -> Serial Number Without Letters = $serialValueWithoutLetters")
        return serialValueWithoutLetters
    }
}
