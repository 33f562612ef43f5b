package com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model;

/**
 * What the contactless entry point hands on after final selection: the selected AID, the
 * final-select data for the kernel, and the kernel type that CtlssTransactionFactory picks the
 * kernel by. ClssEntryPoint fills it; each kernel reads it.
 */
public class EntryOutParam {
    public byte[] sAID = new byte[17];
    public int iAIDLen;
    public byte[] sDataOut = new byte[1024];
    public int iDataLen;
    public int ucKernType;

    public byte[] getSDataOut() {
        return sDataOut;
    }

    public int getIDataLen() {
        return iDataLen;
    }
}
