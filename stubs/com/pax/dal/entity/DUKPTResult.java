/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The output of a DUKPT operation of the PED.
 */
package com.pax.dal.entity;

public class DUKPTResult {
    private final byte[] result;

    public DUKPTResult(byte[] result) {
        this.result = result;
    }

    public byte[] getResult() {
        return result;
    }
}
