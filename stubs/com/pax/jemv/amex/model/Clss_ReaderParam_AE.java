/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The terminal's parameters for the American Express kernel.
 */
package com.pax.jemv.amex.model;

import com.pax.jemv.clcommon.Clss_ReaderParam;

public class Clss_ReaderParam_AE {
    public Clss_ReaderParam stReaderParam = new Clss_ReaderParam();
    public byte[] aucUNRange = new byte[2];
    public byte ucTmSupOptTrans;
}
