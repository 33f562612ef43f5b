/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Card readers as a bit mask: 1 magnetic stripe, 2 chip, 4 contactless. Device.getReaderType
 * looks the masks 1, 2, 3, 4 and 7 up among the values.
 */
package com.pax.dal.entity;

public enum EReaderType {
    DEFAULT((byte) 0),
    MAG((byte) 1),
    ICC((byte) 2),
    MAG_ICC((byte) 3),
    PICC((byte) 4),
    ICC_PICC((byte) 6),
    MAG_ICC_PICC((byte) 7);

    private final byte eReaderType;

    EReaderType(byte eReaderType) {
        this.eReaderType = eReaderType;
    }

    public byte getEReaderType() {
        return eReaderType;
    }
}
