/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The pre-processing limits and flags of one AID.
 */
package com.pax.jemv.clcommon;

public class Clss_PreProcInfo {
    public byte[] aucAID = new byte[16];
    public byte ucAidLen;
    public byte ucKernType;
    public long ulTermFLmt;
    public long ulRdClssTxnLmt;
    public long ulRdCVMLmt;
    public long ulRdClssFLmt;
    public byte ucZeroAmtNoAllowed;
    public byte ucStatusCheckFlg;
    public byte[] aucReaderTTQ = new byte[4];
    public byte ucTermFLmtFlg;
    public byte ucRdClssTxnLmtFlg;
    public byte ucRdClssFLmtFlg;
    public byte ucRdCVMLmtFlg;
}
