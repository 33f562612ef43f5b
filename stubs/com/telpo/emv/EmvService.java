/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The card readers and the EMV kernels of the terminal. There are none on this
 * machine: every call reports NO_DEVICE (-1) and finds no card.
 */
package com.telpo.emv;

import android.content.Context;

public final class EmvService {
    private static final int NO_DEVICE = -1;
    private static final EmvService INSTANCE = new EmvService();

    private EmvService() {
    }

    public static EmvService getInstance() {
        return INSTANCE;
    }

    public static int Open(Context context) {
        return NO_DEVICE;
    }

    public static int deviceOpen() {
        return NO_DEVICE;
    }

    public static int deviceClose() {
        return NO_DEVICE;
    }

    public static int IccOpenReader() {
        return NO_DEVICE;
    }

    public static int IccCloseReader() {
        return NO_DEVICE;
    }

    public static int IccCheckCard(int timeoutMillis) {
        return NO_DEVICE;
    }

    public static int IccCard_Poweron() {
        return NO_DEVICE;
    }

    public static int IccCard_Poweroff() {
        return NO_DEVICE;
    }

    public static int NfcOpenReader(int timeoutMillis) {
        return NO_DEVICE;
    }

    public static int NfcCloseReader() {
        return NO_DEVICE;
    }

    public static int NfcCheckCard(int timeoutMillis) {
        return NO_DEVICE;
    }

    public static int MagStripeOpenReader() {
        return NO_DEVICE;
    }

    public static int MagStripeCloseReader() {
        return NO_DEVICE;
    }

    public static int MagStripeCheckCard(int timeoutMillis) {
        return NO_DEVICE;
    }

    /** Returns the track's data, or an empty string when no stripe has been read. */
    public static String MagStripeReadStripeData(int track) {
        return "";
    }

    public static int Emv_RemoveAllApp() {
        return NO_DEVICE;
    }

    public static int Emv_RemoveAllCapk() {
        return NO_DEVICE;
    }

    public static int Emv_AddApp(EmvApp app) {
        return NO_DEVICE;
    }

    public static int Emv_AddCapk(EmvCAPK capk) {
        return NO_DEVICE;
    }

    public int Emv_GetTLV(EmvTLV tlv) {
        return NO_DEVICE;
    }

    public int Emv_GetLastError() {
        return NO_DEVICE;
    }

    public int NFC_CheckKernelID() {
        return NO_DEVICE;
    }

    public int qVsdc_AddDrlConfig(QvsdcDrlParam drl) {
        return NO_DEVICE;
    }

    public static int Emv_ReadVerInfo(byte[] version) {
        return NO_DEVICE;
    }
}
