/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A revoked issuer certificate.
 */
package com.pax.jemv.clcommon;

public class EMV_REVOCLIST {
    public byte[] ucRid = new byte[5];
    public byte ucIndex;
    public byte[] ucCertSn = new byte[3];
}
