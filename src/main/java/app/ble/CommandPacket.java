/*
 * Pairs a UUID and an action code with a payload, and derives four views of the payload once in
 * the constructor: UTF-8 text, an int, a formatted label and the first byte. The array is stored
 * as given, so later writes to it do not update the derived fields.
 */
package app.ble;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import beacon.decode.ByteUtils;

import kotlin.collections.ArraysKt;

public final class CommandPacket {
    public final UUID uuid;
    public final byte[] payload;
    public final int action;
    public final String payloadText;
    public final int payloadInt;
    public final String payloadLabel;
    public final byte firstByte;

    public CommandPacket(UUID uuid, byte[] payload, int action) {
        super();
        this.uuid = uuid;
        this.payload = payload;
        this.action = action;
        // Invalid UTF-8 sequences become replacement characters rather than throwing; a null
        // payload leaves both the text and the label null.
        this.payloadText = payload != null ? new String(payload, StandardCharsets.UTF_8) : null;
        // Bytes are read as big-endian two's complement and only the low 32 bits are kept: {0x01,
        // 0x00} gives 256 and {0xFF} gives -1. An empty array gives 0.
        this.payloadInt = payload != null && payload.length > 0 ? new BigInteger(payload).intValue() : 0;
        this.payloadLabel = payload != null ? ByteUtils.formatBytes(payload) : null;
        Byte b = payload != null ? ArraysKt.firstOrNull(payload) : null;
        // A null or empty payload gives 0, the same as a payload whose first byte is zero, so
        // check payload itself to tell these cases apart.
        this.firstByte = b != null ? (byte) b : 0;
    }

    public String toString() {
        // The payload is left out of the text form.
        return "UUID: " + this.uuid + " - Action: " + ActionNames.nameOf(this.action);
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final String getPayloadLabel() {
        return payloadLabel;
    }

    public final String getPayloadText() {
        return payloadText;
    }

    public final byte getFirstByte() {
        return firstByte;
    }

    public final int getPayloadInt() {
        return payloadInt;
    }

    public final UUID getUuid() {
        return uuid;
    }

}
