/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.entrypoint.api;

import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_PreProcInfo;
import com.pax.jemv.clcommon.Clss_PreProcInterInfo;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.KernType;

public final class ClssEntryApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssEntryApi() {
    }

    public static int Clss_CoreInit_Entry() {
        return NO_KERNEL;
    }

    public static int Clss_SetExtendFunction_Entry(byte[] data) {
        return NO_KERNEL;
    }

    public static int Clss_GetExtendFunction_Entry(int functionId, byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_SetMCVersion_Entry(int version) {
        return NO_KERNEL;
    }

    public static int Clss_AddAidList_Entry(byte[] aid, byte aidLen, byte selFlag, byte kernType) {
        return NO_KERNEL;
    }

    public static int Clss_DelAllAidList_Entry() {
        return NO_KERNEL;
    }

    public static int Clss_SetPreProcInfo_Entry(Clss_PreProcInfo info) {
        return NO_KERNEL;
    }

    public static int Clss_DelAllPreProcInfo() {
        return NO_KERNEL;
    }

    public static int Clss_PreTransProc_Entry(Clss_TransParam transParam) {
        return NO_KERNEL;
    }

    public static int Clss_GetPreProcInterFlg_Entry(Clss_PreProcInterInfo interInfo) {
        return NO_KERNEL;
    }

    public static int Clss_AppSlt_Entry(int slot, int readLogFlag) {
        return NO_KERNEL;
    }

    public static int Clss_FinalSelect_Entry(KernType kernType, ByteArray dataOut) {
        return NO_KERNEL;
    }

    public static int Clss_GetFinalSelectData_Entry(ByteArray dataOut) {
        return NO_KERNEL;
    }

    public static int Clss_DelCurCandApp_Entry() {
        return NO_KERNEL;
    }
}
