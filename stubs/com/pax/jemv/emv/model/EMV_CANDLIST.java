/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * One application that both the card and the terminal support.
 */
package com.pax.jemv.emv.model;

public class EMV_CANDLIST {
    public byte[] aucAID = new byte[16];
    public byte[] aucIssDiscrData = new byte[256];
}
