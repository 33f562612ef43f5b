/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The path a contactless transaction took.
 */
package com.pax.jemv.clcommon;

public class TransactionPath {
    public int path;
}
