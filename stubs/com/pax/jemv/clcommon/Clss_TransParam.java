/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The amounts, type, date and time of a contactless transaction.
 */
package com.pax.jemv.clcommon;

public class Clss_TransParam {
    public long ulAmntAuth;
    public long ulAmntOther;
    public long ulTransNo;
    public byte ucTransType;
    public byte[] aucTransDate = new byte[3];
    public byte[] aucTransTime = new byte[3];
}
