package com.braberix.api.paymentsdk.tlv;

import com.braberix.api.paymentsdk.utils.HexUtil;

import java.nio.charset.StandardCharsets;

/**
 * One BER-TLV data object: a tag and its value bytes.
 */
public class BraberixTlv {

    private final BraberixTag tag;
    private final byte[] value;

    /**
     * A null value is kept as an empty one.
     */
    public BraberixTlv(BraberixTag tag, byte[] value) {
        this.tag = tag;
        this.value = value == null ? new byte[0] : value.clone();
    }

    public BraberixTag getTag() {
        return tag;
    }

    /**
     * The value bytes, without tag and length.
     */
    public byte[] getBytesValue() {
        return value.clone();
    }

    /**
     * The value as upper-case hex text.
     */
    public String getHexValue() {
        return HexUtil.encodeHex(value);
    }

    /**
     * The value read as ASCII text (EMV "a"/"an"/"ans" formats, e.g. the language preference).
     */
    public String getTextValue() {
        return new String(value, StandardCharsets.US_ASCII);
    }

    /**
     * The whole data object as sent on the wire: tag, BER length, value (e.g. a complete issuer
     * script template 71 or 72).
     */
    public byte[] getTagValue() {
        return new BraberixTlvBuilder().addBerTlv(this).buildArray();
    }

    @Override
    public String toString() {
        return tag + " " + getHexValue();
    }
}
