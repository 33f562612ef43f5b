/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * One AID of the entry point's list.
 */
package com.pax.jemv.clcommon;

public class ClssTmAidList {
    public byte[] aucAID = new byte[16];
    public byte ucAidLen;
    public byte ucSelFlg;
    public byte ucKernType;
}
