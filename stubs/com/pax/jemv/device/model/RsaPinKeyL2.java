/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The card's RSA key that the kernel hands over for an enciphered PIN.
 */
package com.pax.jemv.device.model;

public class RsaPinKeyL2 {
    public byte[] mod = new byte[256];
    public int modlen;
    public byte[] exp = new byte[4];
    public byte[] iccrandom = new byte[8];
    public int iccrandomlen;
}
