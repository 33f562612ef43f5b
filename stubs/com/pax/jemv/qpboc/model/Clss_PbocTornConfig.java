/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * How the qPBOC kernel keeps torn transactions.
 */
package com.pax.jemv.qpboc.model;

public class Clss_PbocTornConfig {
    public int lifetime;
    public int maxCount;
    public int enabled;
    public byte[] rfu;

    public Clss_PbocTornConfig(int lifetime, int maxCount, int enabled, byte[] rfu) {
        this.lifetime = lifetime;
        this.maxCount = maxCount;
        this.enabled = enabled;
        this.rfu = rfu;
    }
}
