/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The Visa kernel's AID parameters.
 */
package com.pax.jemv.clcommon;

public class Clss_VisaAidParam {
    public long ulTermFLmt;
    public byte ucDomesticOnly;
    public byte ucCvmReqNum;
    public byte[] aucCvmReq;
    public byte ucEnDDAVerNo;

    public Clss_VisaAidParam(long ulTermFLmt, byte ucDomesticOnly, byte ucCvmReqNum, byte[] aucCvmReq, byte ucEnDDAVerNo) {
        this.ulTermFLmt = ulTermFLmt;
        this.ucDomesticOnly = ucDomesticOnly;
        this.ucCvmReqNum = ucCvmReqNum;
        this.aucCvmReq = aucCvmReq;
        this.ucEnDDAVerNo = ucEnDDAVerNo;
    }
}
