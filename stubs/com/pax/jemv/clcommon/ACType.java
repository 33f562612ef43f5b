/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The application cryptogram type the kernel decided on.
 */
package com.pax.jemv.clcommon;

public class ACType {
    public int type;
}
