package beacon.decode

object Base64Utils {
    fun base64ToHex(base64: String?): String? = base64?.let { PayloadUtils.base64ToHex(it) }

    fun hexToBytes(hex: String?): ByteArray = PayloadUtils.hexToBytes(hex)
}

object BatteryCodec {
    /** The advertised battery byte is a percentage; values above 100 read as 100. */
    fun batteryPercent(raw: Int): Int = raw.coerceIn(0, 100)
}

object MacAddressUtils {
    /** A serial is the base64 of the sensor's six address bytes; anything else gives null. */
    fun fromSerial(serial: String?): String? = try {
        val hex = serial?.let { PayloadUtils.base64ToHex(it) }
        if (hex == null || hex.length != 12) null else hex.chunked(2).joinToString(":")
    } catch (e: IllegalArgumentException) {
        null
    }
}

object SdkInitializer {
    fun initialize() {
        log("SDK initialized")
    }

    fun beforeWrite() {
        log("write enqueued")
    }

    fun writeUnavailable() {
        android.util.Log.e("ElmeTor.Scanner", "Write failed: Bluetooth adapter or GATT not initialized")
    }
}
