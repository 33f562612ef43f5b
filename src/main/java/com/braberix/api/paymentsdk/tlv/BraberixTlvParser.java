package com.braberix.api.paymentsdk.tlv;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads BER-TLV data objects at the top level of a buffer (EMV Book 3, Annex B). A tag whose first
 * byte has its low five bits set continues while the following bytes have bit 8 set. A length
 * byte below 0x80 is the length itself; 0x81 to 0x84 give the count of length bytes that follow.
 * 0x00 padding between objects is skipped. Constructed objects are kept whole, not opened.
 * Malformed data throws IllegalArgumentException.
 */
public class BraberixTlvParser {

    public BraberixTlvs parse(byte[] buf) {
        List<BraberixTlv> list = new ArrayList<>();
        if (buf == null) {
            return new BraberixTlvs(list);
        }
        int pos = 0;
        while (pos < buf.length) {
            if (buf[pos] == 0x00) {
                pos++;
                continue;
            }
            int tagStart = pos;
            if ((buf[pos++] & 0x1F) == 0x1F) {
                do {
                    check(pos < buf.length, "tag runs past the end");
                } while ((buf[pos++] & 0x80) != 0);
            }
            BraberixTag tag = new BraberixTag(buf, tagStart, pos - tagStart);

            check(pos < buf.length, "missing length of " + tag);
            int length = buf[pos++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                check(count <= 4 && pos + count <= buf.length, "bad length of " + tag);
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (buf[pos++] & 0xFF);
                }
            } else if (length == 0x80) {
                throw new IllegalArgumentException("indefinite length of " + tag);
            }
            check(length >= 0 && length <= buf.length - pos, "value of " + tag + " runs past the end");
            byte[] value = new byte[length];
            System.arraycopy(buf, pos, value, 0, length);
            pos += length;
            list.add(new BraberixTlv(tag, value));
        }
        return new BraberixTlvs(list);
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException("Malformed TLV: " + message);
        }
    }
}
