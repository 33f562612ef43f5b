/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A certification authority public key.
 */
package com.pax.jemv.clcommon;

public class EMV_CAPK {
    public byte[] rID = new byte[5];
    public byte keyID;
    public byte hashInd;
    public byte arithInd;
    public byte[] modul = new byte[248];
    public short modulLen;
    public byte[] exponent = new byte[3];
    public byte exponentLen;
    public byte[] expDate = new byte[3];
    public byte[] checkSum = new byte[20];
}
