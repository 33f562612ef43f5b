/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The Mastercard kernel's AID parameters.
 */
package com.pax.jemv.clcommon;

public class Clss_MCAidParam {
    public byte[] acquierId = new byte[6];
    public byte[] dDOL = new byte[256];
    public byte[] tDOL = new byte[256];
    public byte[] tacDefault = new byte[5];
    public byte[] tacDenial = new byte[5];
    public byte[] tacOnline = new byte[5];
    public byte[] version = new byte[2];
    public long floorLimit;
    public byte floorLimitCheck;
    public byte maxTargetPer;
    public byte randTransSel;
    public byte targetPer;
    public byte threshold;
    public byte velocityCheck;
}
