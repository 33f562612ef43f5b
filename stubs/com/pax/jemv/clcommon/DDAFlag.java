/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The result of offline data authentication.
 */
package com.pax.jemv.clcommon;

public class DDAFlag {
    public int flag;
}
