/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.paywave.api;

import com.pax.jemv.clcommon.ACType;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_PreProcInterInfo;
import com.pax.jemv.clcommon.Clss_ProgramID_II;
import com.pax.jemv.clcommon.Clss_ReaderParam;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.Clss_VisaAidParam;
import com.pax.jemv.clcommon.DDAFlag;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.clcommon.EMV_REVOCLIST;
import com.pax.jemv.clcommon.TransactionPath;

public final class ClssWaveApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssWaveApi() {
    }

    public static int Clss_CoreInit_Wave() {
        return NO_KERNEL;
    }

    public static int Clss_GetTLVData_Wave(short tag, ByteArray value) {
        return NO_KERNEL;
    }

    public static int Clss_SetTLVData_Wave(short tag, byte[] value, int length) {
        return NO_KERNEL;
    }

    public static int Clss_SetVisaAidParam_Wave(Clss_VisaAidParam param) {
        return NO_KERNEL;
    }

    public static int Clss_SetTransData_Wave(Clss_TransParam transParam, Clss_PreProcInterInfo interInfo) {
        return NO_KERNEL;
    }

    public static int Clss_SetDRLParam_II_Wave(Clss_ProgramID_II drl) {
        return NO_KERNEL;
    }

    public static int Clss_GetReaderParam_Wave(Clss_ReaderParam param) {
        return NO_KERNEL;
    }

    public static int Clss_SetReaderParam_Wave(Clss_ReaderParam param) {
        return NO_KERNEL;
    }

    public static byte Clss_GetCvmType_Wave() {
        return (byte) NO_KERNEL;
    }

    public static byte Clss_GetMSDType_Wave() {
        return (byte) NO_KERNEL;
    }

    public static int Clss_ProcRestric_Wave() {
        return NO_KERNEL;
    }

    public static void Clss_DelAllRevocList_Wave() {
    }

    public static void Clss_DelAllCAPK_Wave() {
    }

    public static int Clss_CardAuth_Wave(ACType acType, DDAFlag ddaFlag) {
        return NO_KERNEL;
    }

    public static int Clss_GetDebugInfo_Wave() {
        return NO_KERNEL;
    }

    public static int Clss_AddCAPK_Wave(EMV_CAPK capk) {
        return NO_KERNEL;
    }

    public static int Clss_AddRevocList_Wave(EMV_REVOCLIST revocList) {
        return NO_KERNEL;
    }

    public static int Clss_SetFinalSelectData_Wave(byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_Proctrans_Wave(TransactionPath path, ACType acType) {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_Wave(byte[] version) {
        return NO_KERNEL;
    }
}
