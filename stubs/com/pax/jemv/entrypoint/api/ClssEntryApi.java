/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The entry point's AID list and pre-processing calls answer success (0), so that the terminal
 * goes on to read the card; they keep nothing, as nothing here selects an application. There is no
 * contactless kernel on this machine: application selection and the other calls that report a
 * status return NO_KERNEL (-1) and write nothing into their out-parameters.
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
    /** What the AID list and pre-processing calls report. */
    private static final int OK = 0;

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
        return OK;
    }

    public static int Clss_DelAllAidList_Entry() {
        return OK;
    }

    public static int Clss_SetPreProcInfo_Entry(Clss_PreProcInfo info) {
        return OK;
    }

    public static int Clss_DelAllPreProcInfo() {
        return OK;
    }

    public static int Clss_PreTransProc_Entry(Clss_TransParam transParam) {
        return OK;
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
