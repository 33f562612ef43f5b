/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The Flash kernel's parameters.
 */
package com.pax.jemv.flash.model;

public class Clss_FlashPARAM {
    public byte[] aucTTI = new byte[4];
    public byte[] aucTOS = new byte[2];
    public byte ucTTT;
    public byte ucMTI;
    public long ulRdClssFlm;
}
