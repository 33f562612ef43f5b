/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The qPBOC kernel's AID parameters.
 */
package com.pax.jemv.qpboc.model;

public class Clss_PbocAidParam {
    public long ulTermFLmt;
}
