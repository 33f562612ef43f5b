package beacon.decode

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.location.Location
import elmetor.BellDeviceImpl
import elmetor.BellEventImpl
import elmetor.LoRaStatusImpl
import ca.albevo.elmetor.scanner.models.BatteryLevel
import ca.albevo.elmetor.scanner.models.LoRaStatus
import ca.albevo.elmetor.scanner.models.LoRaSignalStatus
import java.util.ArrayList
import java.util.Base64
import java.util.Date

/**
 * Type codes, advertisements and records of the sensors. A type code holds the model family in
 * its high nibble and the model in its low nibble; 0xFF is the LoRa installation kit and 0xFE a
 * defective trap.
 */
object BeaconUtils {
    /** Manufacturer id the sensors advertise with (bytes 07 CD on air). */
    const val MANUFACTURER_ID = 0xCD07

    @JvmStatic
    fun getModelCode(typeCode: Int?): Int? = typeCode?.and(0x0F)

    fun isAllOnes(typeCode: Int?): Boolean = typeCode == 0xFF

    /** A defective trap (0xFE) reports itself in a special mode and cannot be connected. */
    fun isSpecialMode(typeCode: Int?): Boolean = typeCode == 0xFE

    /** Families 5, 6 and 15 are the LoRa sensors and the installation kit. */
    fun isValidType(typeCode: Int?): Boolean = typeCode?.shr(4) in listOf(5, 6, 0xF)

    /**
     * The LoRa status in a status frame's records: tag 0x08 the signal code, 0x05 the battery
     * percentage, 0x19 and 0x1A the application state and device profile (both 00 when the
     * check passed).
     */
    fun parseDeviceInfo(fields: Map<Int, String>): LoRaStatus = LoRaStatusImpl().apply {
        firstCheck = fields[0x19]?.toIntOrNull(16) == 0
        secondCheck = fields[0x1a]?.toIntOrNull(16) == 0
        // BellDeviceImpl maps the signal code and the battery percentage to their levels.
        val levels = BellDeviceImpl().apply {
            signalCode = fields[0x08]?.toIntOrNull(16)
            batteryPercent = fields[0x05]?.toIntOrNull(16) ?: 0
        }
        signalStatus = levels.loRaSignalStatus
        batteryLevel = levels.batteryLvl
    }

    /**
     * A sensor from a scan record: the manufacturer data of [MANUFACTURER_ID] is company id,
     * schema, type code, then the status bytes that BellDeviceMapper reads from metadata3 (with the
     * number of detections, the counter of events a download takes). The serial is the base64 of
     * the address bytes. Null when the record holds no such data.
     */
    fun parseAdvertisement(device: BluetoothDevice, record: ByteArray?, rssi: Int): BellDeviceImpl? {
        record ?: return null
        var i = 0
        while (i + 1 < record.size) {
            val length = record[i].toInt() and 0xFF
            if (length == 0 || i + 1 + length > record.size) return null
            val type = record[i + 1].toInt() and 0xFF
            if (type == 0xFF && length >= 5) {
                val id = (record[i + 2].toInt() and 0xFF) or ((record[i + 3].toInt() and 0xFF) shl 8)
                if (id == MANUFACTURER_ID || id == 0x07CD) {
                    val data = record.copyOfRange(i + 2, i + 1 + length)
                    return BellDeviceImpl().apply {
                        serial = PayloadUtils.hexToBase64(device.address.replace(":", ""))
                        typeCode = data[3].toInt() and 0xFF
                        signalStrength = rssi
                        metadata3 = Base64.getEncoder().encodeToString(data)
                        // The battery byte (13), as BellDeviceMapper reads it from metadata3.
                        if (data.size > 13) batteryPercent = BatteryCodec.batteryPercent(data[13].toInt() and 0xFF)
                        // The detections it holds (bytes 15-16): the events a download takes.
                        if (data.size > 16) counter = ((data[15].toInt() and 0xFF) shl 8) or (data[16].toInt() and 0xFF)
                    }
                }
            }
            i += length + 1
        }
        return null
    }

    /**
     * One detection record of an event notification: four bytes of seconds since the device's
     * reference time, then the record's data bytes (kept as hex in metadata).
     */
    fun decodeReading(hex: String, device: BellDeviceImpl): BellEventImpl? {
        if (hex.length < 8) return null
        val seconds = hex.substring(0, 8).toLong(16)
        return BellEventImpl().apply {
            start = Date((device.referenceTime?.time ?: 0L) + seconds * 1000)
            metadata = ArrayList(hex.drop(8).chunked(2))
        }
    }

    /** Site code written on newer firmware: "01" with a current location fix, else "00". */
    fun siteCode(context: Context?, location: Location?): String = if (location != null) "01" else "00"
}
