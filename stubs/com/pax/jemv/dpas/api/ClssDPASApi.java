/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.dpas.api;

import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.clcommon.EMV_REVOCLIST;
import com.pax.jemv.clcommon.TransactionPath;

public final class ClssDPASApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssDPASApi() {
    }

    public static int Clss_CoreInit_DPAS() {
        return NO_KERNEL;
    }

    public static int Clss_InitiateApp_DPAS(TransactionPath path) {
        return NO_KERNEL;
    }

    public static int Clss_GetTrackMapData_DPAS(byte trackType, ByteArray track) {
        return NO_KERNEL;
    }

    public static int Clss_SetTLVDataList_DPAS(byte[] tlvList, int length) {
        return NO_KERNEL;
    }

    public static int Clss_GetTLVDataList_DPAS(byte[] tags, byte tagsLength, int maxLength, ByteArray value) {
        return NO_KERNEL;
    }

    public static int Clss_ReadData_DPAS() {
        return NO_KERNEL;
    }

    public static int Clss_TransProc_DPAS(byte flag) {
        return NO_KERNEL;
    }

    public static void Clss_DelAllRevocList_DPAS() {
    }

    public static void Clss_DelAllCAPK_DPAS() {
    }

    public static int Clss_AddCAPK_DPAS(EMV_CAPK capk) {
        return NO_KERNEL;
    }

    public static int Clss_AddRevocList_DPAS(EMV_REVOCLIST revocList) {
        return NO_KERNEL;
    }

    public static int Clss_IssuerUpdateProc_DPAS(int result, byte[] script, int scriptLength) {
        return NO_KERNEL;
    }

    public static int Clss_SetFinalSelectData_DPAS(byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_DPAS(byte[] version) {
        return NO_KERNEL;
    }
}
