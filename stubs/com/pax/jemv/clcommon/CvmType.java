/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The cardholder verification method the kernel decided on.
 */
package com.pax.jemv.clcommon;

public class CvmType {
    public int type;
}
