/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The mode an American Express transaction runs in.
 */
package com.pax.jemv.amex.model;

public class TransactionMode {
    public int mode;
}
