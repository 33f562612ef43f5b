package com.braberix.api.paymentsdk.tlv;

import java.io.ByteArrayOutputStream;

/**
 * Writes data objects one after another as BER-TLV: tag bytes, length, value. Lengths up to 127
 * take one byte; longer ones take 0x81 nn, 0x82 nn nn or 0x83 nn nn nn.
 */
public class BraberixTlvBuilder {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public BraberixTlvBuilder addBerTlv(BraberixTlv tlv) {
        byte[] tag = tlv.getTag().bytes;
        byte[] value = tlv.getBytesValue();
        out.write(tag, 0, tag.length);
        writeLength(value.length);
        out.write(value, 0, value.length);
        return this;
    }

    private void writeLength(int length) {
        if (length < 0x80) {
            out.write(length);
        } else if (length <= 0xFF) {
            out.write(0x81);
            out.write(length);
        } else if (length <= 0xFFFF) {
            out.write(0x82);
            out.write(length >>> 8);
            out.write(length);
        } else {
            out.write(0x83);
            out.write(length >>> 16);
            out.write(length >>> 8);
            out.write(length);
        }
    }

    public byte[] buildArray() {
        return out.toByteArray();
    }
}
