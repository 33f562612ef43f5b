/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The PayPass kernel's parameters.
 */
package com.telpo.emv;

public class PaypassParam {
    public byte[] TermAddCaps;
    public byte[] AppVersion;
    public byte[] MagAppVersion;
    public byte[] UDOL;
    public int KernelID;
    public int CardInputCap;
    public int SecurityCap;
    public int MobileSupport;
    public int TerminalType;
    public int TermCountryCode;
    public int HoldTimeMs;
    public int MessHoldTimeMs;
    public int TimeOutSec;
    public int FailedMsCount;
    public int TornLifetimeSec;
    public int TornLogCount;
    public int RRPrExpectCAPDU;
    public int RRPrExpectRAPDU;
    public int RRPrMaxGrace;
    public int RRPrMinGrace;
    public int RRPrAccuracyThreshold;
    public int RRPrMismatchThreshold;
    public byte Pre_Balance;
    public byte Post_Balance;
    public int KernelConfig;
    public int MagCVM_Cap;
    public int MagNoCVM_Cap;
    public int CVM_Cap;
    public int NoCVM_Cap;
    public long FloorLimit;
    public long NoOnDevCvmTransLimit;
    public long OnDevCvmTransLimit;
    public long CvmRequiedLimit;
}
