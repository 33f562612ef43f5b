/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The kernel the entry point selected.
 */
package com.pax.jemv.clcommon;

public class KernType {
    public byte kernType;
}
