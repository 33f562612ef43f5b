/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * What pre-processing found for the selected AID.
 */
package com.pax.jemv.clcommon;

public class Clss_PreProcInterInfo {
    public byte[] aucReaderTTQ = new byte[4];
    public byte ucRdCLFLmtExceed;
}
