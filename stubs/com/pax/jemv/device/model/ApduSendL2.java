/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A command APDU.
 */
package com.pax.jemv.device.model;

public class ApduSendL2 {
    public byte[] command = new byte[4];
    public short lc;
    public byte[] dataIn = new byte[256];
    public short le;
}
