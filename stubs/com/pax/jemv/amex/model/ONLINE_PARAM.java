/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The issuer's answer handed to the American Express kernel.
 */
package com.pax.jemv.amex.model;

public class ONLINE_PARAM {
    public byte[] aucRspCode = new byte[2];
    public byte[] aucAuthCode = new byte[6];
    public int nAuthCodeLen;
    public byte[] aucIAuthData = new byte[16];
    public int nIAuthDataLen;
    public byte[] aucScript = new byte[256];
    public int nScriptLen;
}
