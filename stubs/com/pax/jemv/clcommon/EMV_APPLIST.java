/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * One application the terminal supports.
 */
package com.pax.jemv.clcommon;

public class EMV_APPLIST {
    public byte[] appName = new byte[32];
    public byte[] aid = new byte[16];
    public byte aidLen;
    public byte selFlag;
    public byte priority;
    public long floorLimit;
    public byte floorLimitCheck;
    public long threshold;
    public byte targetPer;
    public byte maxTargetPer;
    public byte randTransSel;
    public byte velocityCheck;
    public byte[] tacDenial = new byte[5];
    public byte[] tacOnline = new byte[5];
    public byte[] tacDefault = new byte[5];
    public byte[] acquierId = new byte[6];
    public byte[] version = new byte[2];
    public byte[] dDOL = new byte[256];
    public byte[] tDOL = new byte[256];
    public byte[] riskManData = new byte[10];
}
