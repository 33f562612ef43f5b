/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.amex.api;

import com.pax.jemv.amex.model.CLSS_AEAIDPARAM;
import com.pax.jemv.amex.model.Clss_AddReaderParam_AE;
import com.pax.jemv.amex.model.Clss_ReaderParam_AE;
import com.pax.jemv.amex.model.ONLINE_PARAM;
import com.pax.jemv.amex.model.TransactionMode;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_PreProcInterInfo;
import com.pax.jemv.clcommon.Clss_ProgramID_II;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.clcommon.EMV_REVOCLIST;

/**
 * The Amex contactless kernel's static calls with every argument ignored, so buffers and parameter
 * objects passed in keep whatever the caller left in them.
 */
public final class ClssAmexApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssAmexApi() {
    }

    public static int Clss_CoreInit_AE() {
        return NO_KERNEL;
    }

    public static int Clss_SetTLVData_AE(short tag, byte[] value, int length) {
        return NO_KERNEL;
    }

    public static int Clss_GetTLVData_AE(short tag, ByteArray value) {
        return NO_KERNEL;
    }

    /**
     * This and Clss_ReadRecord_AE return (byte) -1, whose bits are 0xFF, so a byte read as
     * unsigned gives 255.
     */
    public static byte Clss_GetCvmType_AE() {
        return (byte) NO_KERNEL;
    }

    public static int Clss_SetFinalSelectData_AE(byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_SetExtendFunction_AE(byte[] data) {
        return NO_KERNEL;
    }

    public static int Clss_SetTransData_AE(Clss_TransParam transParam, Clss_PreProcInterInfo interInfo) {
        return NO_KERNEL;
    }

    public static int Clss_Proctrans_AE(TransactionMode mode) {
        return NO_KERNEL;
    }

    public static byte Clss_ReadRecord_AE(ByteArray optimizeFlag) {
        return (byte) NO_KERNEL;
    }

    public static int Clss_CardAuth_AE() {
        return NO_KERNEL;
    }

    public static int Clss_StartTrans_AE(byte opCode, ByteArray adviceFlag, ByteArray onlineFlag) {
        return NO_KERNEL;
    }

    public static int Clss_CompleteTrans_AE(byte operation, byte cardAction, ONLINE_PARAM onlineParam, ByteArray adviceFlag) {
        return NO_KERNEL;
    }

    public static int Clss_nGetTrackMapData_AE(byte trackNumber, ByteArray track) {
        return NO_KERNEL;
    }

    public static int Clss_SetReaderParam_AE(Clss_ReaderParam_AE param) {
        return NO_KERNEL;
    }

    public static int Clss_SetAEAidParam_AE(CLSS_AEAIDPARAM param) {
        return NO_KERNEL;
    }

    public static int Clss_SetAddReaderParam_AE(Clss_AddReaderParam_AE param) {
        return NO_KERNEL;
    }

    public static int Clss_GetAddReaderParam_AE(Clss_AddReaderParam_AE param) {
        return NO_KERNEL;
    }

    public static int Clss_AddCAPK_AE(EMV_CAPK capk) {
        return NO_KERNEL;
    }

    public static int Clss_AddRevocList_AE(EMV_REVOCLIST revocList) {
        return NO_KERNEL;
    }

    public static int Clss_AddDRL_AE(Clss_ProgramID_II drl) {
        return NO_KERNEL;
    }

    public static void Clss_DelAllRevocList_AE() {
    }

    public static void Clss_DelAllCAPK_AE() {
    }

    public static int Clss_GetDebugInfo_AE() {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_AE(byte[] version) {
        return NO_KERNEL;
    }
}
