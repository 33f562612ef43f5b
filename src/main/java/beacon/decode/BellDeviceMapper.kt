package beacon.decode

import android.util.Log
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.DeviceType
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.EnumMap
import java.util.GregorianCalendar
import java.util.Locale

/**
 * BellDeviceMapper — maps a scanned [BellDevice] → [BellDeviceImpl] (decoded fields).
 *
 * [mapDevice] returns null if decoding the device fails.
 */
object BellDeviceMapper {

    // ── Primary mapping function ─────────────────────────────────────────────

    fun mapDevice(device: BellDevice): BellDeviceImpl? = try {
        val impl = BellDeviceImpl()

        impl.serial = device.serial

        // Map DeviceType enum → integer type code
        impl.typeCode = when (device.deviceType) {
            // Unlisted types leave typeCode null, while Undefined gives 0, so null and 0 mean
            // different things.
            DeviceType.Bell_ExpressIQ            -> 1
            DeviceType.Bell_AmbushIQ             -> 2
            DeviceType.Bell_TwentyFourSevenIQ    -> 3
            DeviceType.Bell_TRexIQ               -> 4
            DeviceType.Bell_LandscapeIQ          -> 33
            DeviceType.Bell_PulseMouseIQ         -> 34
            DeviceType.Bell_MouseTrapIQ          -> 36
            DeviceType.Motomco_TitanIQ           -> 17
            DeviceType.Motomco_BulletIQ          -> 18
            DeviceType.Motomco_LiveCatchIQ       -> 19
            DeviceType.Motomco_RatTrapIQ         -> 20
            DeviceType.Bell_PulseRatIQ           -> 65
            DeviceType.Motomco_OutpostIQ         -> 49
            DeviceType.Motomco_MouseTrapIQ       -> 52
            DeviceType.Bell_LoRaExpressIQ        -> 81
            DeviceType.Bell_LoRaPulseMouseIQ     -> 82
            DeviceType.Bell_LoRaTwentyFourSevenIQ-> 83
            DeviceType.Bell_LoRaTRexIQ           -> 84
            DeviceType.Bell_LoRaInstallationKit  -> 255
            DeviceType.Bell_DefectiveTrap        -> 254
            DeviceType.Bell_LoRaPulseRatIQ       -> 97
            DeviceType.Undefined                 -> 0
            else                                 -> null
        }

        impl.signalStrength = device.signalStrength
        impl.numOfEvents    = device.numOfEvents
        impl.metadata2      = device.metadata2
        impl.events         = device.events
        impl.counter        = device.counter
        impl.timeCounter    = device.timeCounter
        impl.referenceTime  = device.referenceTime
        impl.installedTime  = device.installedTime
        impl.metadata3      = device.metadata3

        // Parse metadata1: decode type-length-value triplets framed by "8C" … "EF"
        val hexMetadata = Base64Utils.base64ToHex(device.metadata1)?.uppercase(Locale.getDefault())
        // Only a frame starting "8C" and ending "EF" is parsed; otherwise metadata1 stays unset.
        if (hexMetadata != null && hexMetadata.startsWith("8C") && hexMetadata.endsWith("EF")) {
            impl.metadata1 = device.metadata1?.also {
                val inner = hexMetadata.removePrefix("8C").removeSuffix("EF")
                impl.fieldValues = parseFields(inner, impl.fieldValues)
                impl.parseValues()
            }
        }

        // Parse metadata3 hex → device status fields
        impl.metadata3?.let { encoded3 ->
            val hex3 = Base64Utils.base64ToHex(encoded3)?.uppercase(Locale.getDefault())
            // Offsets count hex characters, so 26..28 is byte 13; too-short input gives null.
            impl.fieldValues[DeviceTag.SCHEMA]              = hex3?.safeSubstring(4, 6)
            impl.fieldValues[DeviceTag.TRANSMIT_POWER]      = hex3?.safeSubstring(20, 22)
            impl.fieldValues[DeviceTag.DEVICE_MODE]         = hex3?.safeSubstring(22, 24)
            impl.fieldValues[DeviceTag.TEMPERATURE]         = hex3?.safeSubstring(24, 26)
            // Masking with 0xFF keeps the byte in 0..255, e.g. 0xC8 becomes 200, not -56. An empty
            // byte array throws, and mapDevice returns null.
            val battery = BatteryCodec.batteryPercent(
                Base64Utils.hexToBytes(hex3?.safeSubstring(26, 28))[0].toInt() and 0xFF
            )
            // Stored as two uppercase hex characters like the other fields, e.g. 100 becomes "64".
            impl.fieldValues[DeviceTag.BATTERY]             = battery.toHexByte()
            impl.fieldValues[DeviceTag.NUM_OF_DETECTIONS]   = hex3?.safeSubstring(30, 34)
            impl.fieldValues[DeviceTag.BASE_SECONDS]        = hex3?.safeSubstring(34, 42)
            // Runs again because metadata3 values replace any metadata1 values for the same tags.
            impl.parseValues()
        }

        impl
    } catch (e: Exception) {
        Log.e("ElmeTor.Scanner@${callerMethodName()}", e.toString())
        Log.e("ElmeTor.Scanner@${callerMethodName()}", e.stackTraceToString())
        null
    }

    // ── Parsing helpers ───────────────────────────────────────────────────────

    /**
     * Recursively parse [hexString] into [output] using 2-char tag + 2-char length format.
     * Each entry: tag (2 hex chars) | length (2 hex chars) | value (length*2 hex chars)
     */
    fun parseFields(
        hexString: String,
        output: EnumMap<DeviceTag, String?>
    ): EnumMap<DeviceTag, String?> {
        return try {
            val hexTag   = hexString.substring(0, 2)
            // Length counts bytes, so "01" "02" "ABCD" gives tag "01" with value "ABCD" (four
            // characters). A non-hex length throws NumberFormatException to the caller.
            val length   = hexString.substring(2, 4).toInt(16)
            // An unknown tag stops parsing, and fields after it are dropped.
            val tag      = DeviceTag.values().find { it.hexTag == hexTag } ?: return output
            output[tag]  = hexString.substring(4, 4 + length * 2)
            val remaining = hexString.substring(4 + length * 2)
            if (remaining.isNotEmpty()) parseFields(remaining, output) else output
        } catch (e: StringIndexOutOfBoundsException) {
            // Truncated input keeps the fields parsed before the short entry.
            output
        }
    }

    // ── Utility extensions ────────────────────────────────────────────────────

    @JvmStatic fun Int.toHexByte(): String = String.format("%02X", this)

    /** Returns (local epoch seconds, raw time-zone offset in hours). */
    fun currentTimeAndOffset(): Pair<Int, Int> {
        // rawOffset excludes daylight saving; -18000000 ms gives -18000 s and -5 hours. Division
        // truncates, so +5:30 gives 5.
        val offsetSecs = GregorianCalendar().timeZone.rawOffset / 1000
        val epochSecs  = (Calendar.getInstance(Locale.getDefault()).time.time / 1000 + offsetSecs).toInt()
        val tzHours    = offsetSecs / 3600
        return Pair(epochSecs, tzHours)
    }

    fun bytesToUtf8String(hex: String): String = String(Base64Utils.hexToBytes(hex), StandardCharsets.UTF_8)

    /** Returns the substring, or null (after printing the stack trace) if the range is invalid. */
    fun String.safeSubstring(start: Int, end: Int): String? = try {
        substring(start, end)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Pads to eight characters, e.g. 255 becomes "000000FF".
     */
    fun Int.toHex():            String = this.toString(16).uppercase(Locale.getDefault()).padStart(8, '0')
    /**
     * Frame indices count from the top of the current thread's stack, so the result depends on
     * call depth.
     */
    @JvmStatic fun callerMethodName(): String = Thread.currentThread().stackTrace[4].methodName
    fun currentMethodName():    String = Thread.currentThread().stackTrace[2].methodName

    fun callerName(): String = callerMethodName()
    fun trace(): String = callerMethodName()
    fun timestamp(): String = java.util.Date().time.toString()

    /** Version text from its stored hex form ("3135322E39" gives "152.9"). */
    fun normalizeVersion(hex: String): String = try { bytesToUtf8String(hex).trim() } catch (e: Exception) { "" }

    fun modeName(mode: Int): String = mode.toHexByte()
    fun toPaddedHex(value: Int): String = value.toHex()
    fun toHexWord(value: Int): String = String.format("%04X", value and 0xFFFF)

    /** (local epoch seconds, offset hours); the first is null only when the clock gives none. */
    fun getTimeAndOffset(): Pair<Int?, Int> = currentTimeAndOffset()
    fun timeAndOffset(): Pair<Int?, Int> = currentTimeAndOffset()
    fun currentTimeParts(): Pair<Int?, Int> = currentTimeAndOffset()
    /** The settings word: the time-zone offset in minutes, with the offset in hours. */
    fun configPair(): Pair<Int?, Int> = currentTimeAndOffset().let { Pair(it.second * 60, it.second) }

    /** Re-reads the connected device's values from its tag map. */
    fun refresh() {
        app.scanner.BellController.deviceInfo?.parseValues()
    }

    /** One downloaded event notification: decoded and kept with the connected device's events. */
    fun handleNotification(packet: app.ble.CommandPacket) {
        val device = app.scanner.BellController.deviceInfo ?: return
        val reading = packet.payloadLabel?.let { BeaconUtils.decodeReading(it, device) } ?: return
        app.scanner.BellController.devices?.add(reading)
    }
}
