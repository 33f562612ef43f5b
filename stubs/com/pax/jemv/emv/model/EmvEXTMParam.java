/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * Extended options of the contact EMV kernel.
 */
package com.pax.jemv.emv.model;

public class EmvEXTMParam {
    public byte[] aucTermAIP = new byte[2];
    public byte ucUseTermAIPFlg;
    public byte ucBypassAllFlg;
}
