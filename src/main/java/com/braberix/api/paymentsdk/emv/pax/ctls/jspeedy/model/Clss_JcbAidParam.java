package com.braberix.api.paymentsdk.emv.pax.ctls.jspeedy.model;

/**
 * Per-AID parameters of the JCB contactless kernel, filled by LoadConfigData from the downloaded
 * contactless and chip configuration: acquirer id, terminal action codes and the random-selection
 * values (threshold, target and maximum target percentages).
 */
public class Clss_JcbAidParam {
    public byte[] acquierId = new byte[6];
    public byte[] tacDefault = new byte[5];
    public byte[] tacDenial = new byte[5];
    public byte[] tacOnline = new byte[5];
    public byte maxTargetPer;
    public byte targetPer;
    public byte threshold;
}
