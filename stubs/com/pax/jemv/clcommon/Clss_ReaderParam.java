/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The terminal's parameters for a contactless kernel.
 */
package com.pax.jemv.clcommon;

public class Clss_ReaderParam {
    public long ulReferCurrCon;
    public byte[] aucMchNameLoc = new byte[256];
    public short usMchLocLen;
    public byte[] aucMerchCatCode = new byte[2];
    public byte[] aucMerchantID = new byte[15];
    public byte[] acquierId = new byte[6];
    public byte[] aucTmID = new byte[8];
    public byte ucTmType;
    public byte[] aucTmCap = new byte[3];
    public byte[] aucTmCapAd = new byte[5];
    public byte[] aucTmCntrCode = new byte[2];
    public byte[] aucTmTransCur = new byte[2];
    public byte ucTmTransCurExp;
    public byte[] aucTmRefCurCode = new byte[2];
    public byte ucTmRefCurExp;
}
