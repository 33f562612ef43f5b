package com.braberix.api.paymentsdk.emv.pax.ctls.pure.model;

/**
 * Per-AID parameters of the PURE contactless kernel, filled by LoadConfigData from the downloaded
 * contactless configuration: acquirer id, terminal action codes, the default DDOL and MTDOL with
 * their lengths, the application version and the terminal transaction data (ATDTOL) with its
 * length.
 */
public class Clss_PureAidParam {
    public byte[] acquierId = new byte[6];
    public byte[] tacDefault = new byte[5];
    public byte[] tacDenial = new byte[5];
    public byte[] tacOnline = new byte[5];
    public byte[] dDOL = new byte[256];
    public int dDolLen;
    public byte[] mtDOL = new byte[256];
    public int mtDolLen;
    public byte[] Version = new byte[2];
    public byte[] atdTOL = new byte[256];
    public int atdTolLen;
}
