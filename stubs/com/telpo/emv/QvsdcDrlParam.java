/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * A dynamic reader limits entry of the qVSDC kernel.
 */
package com.telpo.emv;

public class QvsdcDrlParam {
    public byte[] programId;
    public byte statusCheck;
    public byte zeroAmountOption2NotAllowed;
    public byte zeroAmountCheckType;
    public byte transLimitCheck;
    public int transLimit;
    public byte cvmLimitCheck;
    public int cvmLimit;
    public byte floorLimitCheck;
    public int floorLimit;

    public QvsdcDrlParam(byte[] programId, byte statusCheck, byte zeroAmountOption2NotAllowed, byte zeroAmountCheckType, byte transLimitCheck, int transLimit, byte cvmLimitCheck, int cvmLimit, byte floorLimitCheck, int floorLimit) {
        this.programId = programId;
        this.statusCheck = statusCheck;
        this.zeroAmountOption2NotAllowed = zeroAmountOption2NotAllowed;
        this.zeroAmountCheckType = zeroAmountCheckType;
        this.transLimitCheck = transLimitCheck;
        this.transLimit = transLimit;
        this.cvmLimitCheck = cvmLimitCheck;
        this.cvmLimit = cvmLimit;
        this.floorLimitCheck = floorLimitCheck;
        this.floorLimit = floorLimit;
    }
}
