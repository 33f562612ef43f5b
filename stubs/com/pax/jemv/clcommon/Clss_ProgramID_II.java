/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A dynamic reader limits entry, keyed by program id.
 */
package com.pax.jemv.clcommon;

public class Clss_ProgramID_II {
    public byte[] aucProgramId = new byte[16];
    public byte ucPrgramIdLen;
    public byte[] aucRdClssTxnLmt = new byte[6];
    public byte[] aucRdCVMLmt = new byte[6];
    public byte[] aucRdClssFLmt = new byte[6];
    public byte[] aucTermFLmt = new byte[6];
    public byte ucRdClssTxnLmtFlg;
    public byte ucRdCVMLmtFlg;
    public byte ucRdClssFLmtFlg;
    public byte ucTermFLmtFlg;
    public byte ucStatusCheckFlg;
    public byte ucAmtZeroNoAllowed;
    public byte ucDynamicLimitSet;
    public byte ucRFU;
}
