/*
 * Plain mutable holder of three reader capability flags, for Mag, ICC and Nfc support; each starts
 * false until its setter is called, and nothing checks the flags against each other.
 */
package com.braberix.api.paymentsdk.emv.telpo.device;

public class TelpoReaderType {
    private boolean supportMag;
    private boolean supportICC;
    private boolean supportNfc;

    public boolean isSupportMag() {
        return supportMag;
    }

    public void setSupportMag(boolean supportMag) {
        this.supportMag = supportMag;
    }

    public boolean isSupportICC() {
        return supportICC;
    }

    public void setSupportICC(boolean supportICC) {
        this.supportICC = supportICC;
    }

    public boolean isSupportNfc() {
        return supportNfc;
    }

    public void setSupportNfc(boolean supportNfc) {
        this.supportNfc = supportNfc;
    }
}
