/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The output of a DUKPT operation of the PED.
 */
package com.pax.dal.entity;

public class DUKPTResult {
    private final byte[] result;
    private final byte[] ksn;

    public DUKPTResult(byte[] result, byte[] ksn) {
        this.result = result;
        this.ksn = ksn;
    }

    public byte[] getResult() {
        return result;
    }

    public byte[] getKsn() {
        return ksn;
    }
}
