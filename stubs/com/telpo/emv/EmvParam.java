/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The terminal's parameters for the kernel.
 */
package com.telpo.emv;

public class EmvParam {
    public byte[] MerchName;
    public byte[] MerchId;
    public byte[] TermId;
    public byte TerminalType;
    public byte[] Capability;
    public byte[] ExCapability;
    public byte[] CountryCode;
    public byte TransType;
    public byte NFC_StatusCheck;
    public byte NFC_TransLimitCheck;
    public int NFC_TransLimit;
    public byte NFC_CVMLimitCheck;
    public byte NFC_FloorLimitCheck;
    public int NFC_OffLineFloorLimit;
    public int NFC_CVMLimit;
}
