/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.jcb.api;

import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.EMV_CAPK;

public final class ClssJCBApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssJCBApi() {
    }

    public static int Clss_GetTLVDataList_JCB(byte[] tags, byte tagsLength, int maxLength, ByteArray value) {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_JCB(byte[] version) {
        return NO_KERNEL;
    }

    public static int Clss_CoreInit_JCB() {
        return NO_KERNEL;
    }

    public static int Clss_SetFinalSelectData_JCB(byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_SetTLVDataList_JCB(byte[] tlvList, int length) {
        return NO_KERNEL;
    }

    public static int Clss_InitiateApp_JCB() {
        return NO_KERNEL;
    }

    public static int Clss_ReadData_JCB() {
        return NO_KERNEL;
    }

    public static int Clss_TransProc_JCB(byte flag) {
        return NO_KERNEL;
    }

    public static void Clss_DelAllCAPK_JCB() {
    }

    public static int Clss_AddCAPK_JCB(EMV_CAPK capk) {
        return NO_KERNEL;
    }
}
