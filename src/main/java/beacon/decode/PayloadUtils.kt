package beacon.decode

import java.security.MessageDigest
import java.util.Base64

/** Hex, base64 and command payloads that the controller writes to a sensor. */
object PayloadUtils {
    @JvmStatic
    fun base64ToHex(base64: String): String = ByteUtils.formatBytes(Base64.getDecoder().decode(base64))

    @JvmStatic
    fun hexToBase64(hex: String): String = Base64.getEncoder().encodeToString(hexToBytes(hex))

    /** Two hex characters a byte; null gives no bytes. */
    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray =
        if (hex == null) ByteArray(0) else ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /** A metadata frame (hex text) as it is stored on the device: base64. */
    @JvmStatic
    fun encode(hex: String): String = hexToBase64(hex)

    /** Key payload: the address hex and the firmware text, each as tag 01/02 length-value. */
    fun makePayloadString(address: String?, firmwareVersion: String?): String =
        buildPayloadHex(address, firmwareVersion, null, null, null, 0)

    /**
     * A command frame "82" + length + records + "AF": tag 01 the label text, 02 the firmware text,
     * 03 and 04 the two optional hex values, 05 the command code; [size] pads the records with
     * zero bytes up to that many bytes.
     */
    fun buildPayloadHex(label: String?, firmware: String?, third: String?, fourth: String?, code: String?, size: Int): String {
        var body = record(1, label?.toByteArray()?.let { ByteUtils.formatBytes(it) }) +
            record(2, firmware?.toByteArray()?.let { ByteUtils.formatBytes(it) }) +
            record(3, third) + record(4, fourth) + record(5, code)
        while (body.length / 2 < size) body += "00"
        return "82" + BellDeviceMapper.run { (body.length / 2).toHexByte() } + body + "AF"
    }

    fun buildSitePayload(name: String?, firmware: String?, siteCode: String?): String =
        buildPayloadHex(name, firmware, siteCode, null, null, 0)

    fun commandPacket(label: String?, firmware: String?, commandCode: String?): String =
        buildPayloadHex(label, firmware, null, null, commandCode, 0)

    /** SHA-256 over the site id bytes, the firmware text, the device's key byte and its type byte. */
    fun computeDigest(siteId: ByteArray, firmware: String, key: Byte, type: Byte): ByteArray =
        MessageDigest.getInstance("SHA-256").run {
            update(siteId); update(firmware.toByteArray()); update(key); update(type); digest()
        }

    private fun record(tag: Int, hex: String?): String =
        if (hex == null) "" else BellDeviceMapper.run { tag.toHexByte() + (hex.length / 2).toHexByte() } + hex
}
