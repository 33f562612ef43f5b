/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * Further terminal parameters of the American Express kernel.
 */
package com.pax.jemv.amex.model;

public class Clss_AddReaderParam_AE {
    public byte[] aucTmTransCapa;
    public byte ucDelayAuthFlag;
    public byte[] aucRFU;

    public Clss_AddReaderParam_AE(byte[] aucTmTransCapa, byte ucDelayAuthFlag, byte[] aucRFU) {
        this.aucTmTransCapa = aucTmTransCapa;
        this.ucDelayAuthFlag = ucDelayAuthFlag;
        this.aucRFU = aucRFU;
    }
}
