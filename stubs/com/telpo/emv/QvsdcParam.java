/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The qVSDC kernel's transaction parameters.
 */
package com.telpo.emv;

public class QvsdcParam {
    public long AMOUNT_Amount;
    public long AMOUNT_CashbackAmount;
    public int AMOUNT_CurrCode;
    public int AMOUNT_CurrExp;
    public byte SUPPORT_MSD;
    public byte SUPPORT_EMV;
    public byte SUPPORT_Signature;
    public byte SUPPORT_OnlinePIN;
    public byte SUPPORT_CashControl;
    public byte SUPPORT_CashbackControl;
    public byte SUPPORT_ZeroAmtCheck;
    public byte SUPPORT_ZeroCheckType;
}
