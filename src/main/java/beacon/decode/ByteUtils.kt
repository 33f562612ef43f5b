package beacon.decode

/** Hex text of bytes (upper case, two characters a byte). */
object ByteUtils {
    @JvmField
    val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun formatBytes(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (byte in bytes) {
            builder.append(HEX_ARRAY[(byte.toInt() and 0xf0) ushr 4]).append(HEX_ARRAY[byte.toInt() and 0x0f])
        }
        return builder.toString()
    }

    @JvmStatic
    fun logString(bytes: ByteArray): String = bytes.joinToString(" ") { String.format("%02X", it) }
}

/** Debug log of the SDK. */
fun log(message: Any?) {
    android.util.Log.d("ElmeTor.Scanner", message.toString())
}
