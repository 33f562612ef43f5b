/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The kernel's callback hub: the app registers the listener the kernel calls during a
 * contact transaction, and each handler hands its answer back through setCallBackResult. With
 * no kernel on this machine nothing calls the listener, so neither it nor the result is kept.
 */
package com.pax.jemv.emv.api;

public final class EMVCallback {
    private static final EMVCallback INSTANCE = new EMVCallback();

    private EMVCallback() {
    }

    public static EMVCallback getInstance() {
        return INSTANCE;
    }

    public void setCallbackListener(EmvCallbackListener listener) {
    }

    public void setCallBackResult(int result) {
    }

    /** What the kernel asks of the app during a contact transaction. */
    public interface EmvCallbackListener {
        void emvWaitAppSel(int tryCount, com.pax.jemv.clcommon.EMV_APPLIST[] list, int appCount);

        void emvInputAmount(long[] amounts);

        void emvGetHolderPwd(int tryFlag, int remainCount, byte[] pin);

        void emvAdviceProc();

        void emvVerifyPINOK();

        int emvUnknowTLVData(short tag, com.pax.jemv.clcommon.ByteArray data);

        void certVerify();

        int emvSetParam();

        int emvVerifyPINfailed(byte[] pin);

        int cRFU2();
    }
}
