/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The terminal's parameters for the contact EMV kernel.
 */
package com.pax.jemv.emv.model;

public class EmvParam {
    public byte[] capability = new byte[3];
    public byte[] countryCode = new byte[2];
    public byte[] exCapability = new byte[5];
    public byte forceOnline;
    public byte getDataPIN;
    public byte[] merchCateCode = new byte[2];
    public byte[] referCurrCode = new byte[2];
    public long referCurrCon;
    public byte referCurrExp;
    public byte surportPSESel;
    public byte terminalType;
    public byte[] transCurrCode = new byte[2];
    public byte transCurrExp;
    public byte transType;
    public byte[] termId = new byte[8];
    public byte[] merchId = new byte[15];
    public byte[] merchName = new byte[256];
}
