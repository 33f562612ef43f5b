/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * One application the terminal supports.
 */
package com.telpo.emv;

public class EmvApp {
    public byte[] AppName;
    public byte[] AID;
    public byte SelFlag;
    public byte Priority;
    public byte TargetPer;
    public byte MaxTargetPer;
    public byte FloorLimitCheck;
    public byte RandTransSel;
    public byte VelocityCheck;
    public byte[] FloorLimit;
    public byte[] Threshold;
    public byte[] TACDenial;
    public byte[] TACOnline;
    public byte[] TACDefault;
    public byte[] AcquierId;
    public byte[] DDOL;
    public byte[] TDOL;
    public byte[] Version;
    public byte[] CL_FloorLimit;
    public byte[] CL_TransLimit;
    public byte[] CL_CVMLimit;
    public byte[] RiskManData;
}
