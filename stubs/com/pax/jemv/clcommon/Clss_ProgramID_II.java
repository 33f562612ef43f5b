/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * A dynamic reader limits entry, keyed by program id.
 */
package com.pax.jemv.clcommon;

public class Clss_ProgramID_II {
    public byte[] aucProgramId = new byte[16];
}
