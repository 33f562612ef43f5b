/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A buffer the kernel writes a value into: data holds it and length says how many
 * bytes of data are the value.
 */
package com.pax.jemv.clcommon;

public class ByteArray {
    public byte[] data;
    public int length;

    public ByteArray() {
        this(1024);
    }

    public ByteArray(int capacity) {
        data = new byte[capacity];
    }
}
