/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * A PIN request of the kernel: type 0 asks for an online PIN, any other for an offline one.
 */
package com.telpo.emv;

public class EmvPinData {
    public byte type;
    public byte[] Pin;
}
