/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * Further options of the contact EMV kernel.
 */
package com.pax.jemv.emv.model;

public class EmvMCKParam {
    public byte ucBypassPin;
    public byte ucBatchCapture;
    public EmvEXTMParam extmParam = new EmvEXTMParam();
}
