/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.qpboc.api;

import com.pax.jemv.clcommon.ACType;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_PreProcInterInfo;
import com.pax.jemv.clcommon.Clss_ReaderParam;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.CvmType;
import com.pax.jemv.clcommon.DDAFlag;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.clcommon.EMV_REVOCLIST;
import com.pax.jemv.clcommon.TransactionPath;
import com.pax.jemv.qpboc.model.Clss_PbocAidParam;
import com.pax.jemv.qpboc.model.Clss_PbocTornConfig;

public final class ClssPbocApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssPbocApi() {
    }

    public static int Clss_CoreInit_Pboc() {
        return NO_KERNEL;
    }

    public static int Clss_GetGPOData_Pboc(ByteArray gpoData) {
        return NO_KERNEL;
    }

    public static int Clss_ClearTornLog_Pboc(byte index, ByteArray tornLog) {
        return NO_KERNEL;
    }

    public static int Clss_SetReaderParam_Pboc(Clss_ReaderParam param) {
        return NO_KERNEL;
    }

    public static int Clss_SetQUICSFlag_Pboc(byte flag) {
        return NO_KERNEL;
    }

    public static int Clss_TornSetConfig_Pboc(Clss_PbocTornConfig config) {
        return NO_KERNEL;
    }

    public static void Clss_DelAllRevocList_Pboc() {
    }

    public static void Clss_DelAllCAPK_Pboc() {
    }

    public static int Clss_SetPbocAidParam_Pboc(Clss_PbocAidParam param) {
        return NO_KERNEL;
    }

    public static int Clss_GetTLVData_Pboc(short tag, ByteArray value) {
        return NO_KERNEL;
    }

    public static int Clss_AddCAPK_Pboc(EMV_CAPK capk) {
        return NO_KERNEL;
    }

    public static int Clss_AddRevocList_Pboc(EMV_REVOCLIST revocList) {
        return NO_KERNEL;
    }

    public static int Clss_TornProcessing_Pboc(byte attr, byte[] tornBuffer) {
        return NO_KERNEL;
    }

    public static int Clss_GetTornFailFlag_Pboc(ByteArray failFlag) {
        return NO_KERNEL;
    }

    public static int Clss_CardAuth_Pboc(ACType acType, DDAFlag ddaFlag) {
        return NO_KERNEL;
    }

    public static int Clss_SetTransData_Pboc(Clss_TransParam transParam, Clss_PreProcInterInfo interInfo) {
        return NO_KERNEL;
    }

    public static int Clss_GetCvmType_Pboc(CvmType cvmType) {
        return NO_KERNEL;
    }

    public static int Clss_Proctrans_Pboc(TransactionPath path, ACType acType) {
        return NO_KERNEL;
    }

    public static int Clss_SetFinalSelectData_Pboc(byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_Pboc(byte[] version) {
        return NO_KERNEL;
    }
}
