package com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model;

/**
 * Outcome of a card transaction as the kernels report it from the application cryptogram type:
 * AC type 1 (TC) is offline approved, 2 (ARQC) goes online, 0 (AAC) is offline denied. Other
 * values a kernel sets (such as 6) mean the transaction ended without one of these.
 */
public class TransResult {
    public static final int EMV_OFFLINE_APPROVED = 3;
    public static final int EMV_OFFLINE_DENIED = 4;
    public static final int EMV_ARQC = 7;

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
