/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The American Express kernel's AID parameters.
 */
package com.pax.jemv.amex.model;

public class CLSS_AEAIDPARAM {
    public byte[] AcquierId = new byte[6];
    public byte[] dDOL = new byte[256];
    public byte[] tDOL = new byte[256];
    public long FloorLimit;
    public byte FloorLimitCheck;
    public byte[] TACDefault = new byte[5];
    public byte[] TACDenial = new byte[5];
    public byte[] TACOnline = new byte[5];
    public byte[] Version = new byte[2];
    public byte ucAETermCap;
}
