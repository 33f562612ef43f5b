/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A response APDU.
 */
package com.pax.jemv.device.model;

public class ApduRespL2 {
    public byte swa;
    public byte swb;
}
