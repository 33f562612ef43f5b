/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * One tag the kernel is asked for; Value receives its value.
 */
package com.telpo.emv;

public class EmvTLV {
    public int Tag;
    public byte[] Value;

    public EmvTLV(int Tag) {
        this.Tag = Tag;
    }
}
