/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The card's RSA key that an offline enciphered PIN is sent under.
 */
package com.pax.dal.entity;

public class RSAPinKey {
    private byte[] modulus = new byte[256];
    private int modulusLen;
    private byte[] exponent = new byte[4];
    private byte[] iccRandom = new byte[8];

    public byte[] getModulus() {
        return modulus;
    }

    public void setModulus(byte[] modulus) {
        this.modulus = modulus;
    }

    public int getModulusLen() {
        return modulusLen;
    }

    public void setModulusLen(int modulusLen) {
        this.modulusLen = modulusLen;
    }

    public byte[] getExponent() {
        return exponent;
    }

    public void setExponent(byte[] exponent) {
        this.exponent = exponent;
    }

    public byte[] getIccRandom() {
        return iccRandom;
    }

    public void setIccRandom(byte[] iccRandom) {
        this.iccRandom = iccRandom;
    }
}
