/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.flash.api;

import com.pax.jemv.clcommon.ACType;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_ReaderParam;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.CvmType;
import com.pax.jemv.clcommon.EMV_APPLIST;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.clcommon.EMV_REVOCLIST;
import com.pax.jemv.flash.model.Clss_FlashPARAM;

public final class ClssFLASHApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssFLASHApi() {
    }

    public static int Clss_CoreInit_Flash() {
        return NO_KERNEL;
    }

    public static int Clss_SetReaderParam_Flash(Clss_ReaderParam param) {
        return NO_KERNEL;
    }

    public static int Clss_SetFinalSelectData_Flash(byte[] data, int length) {
        return NO_KERNEL;
    }

    public static int Clss_GPOProcess_Flash(Clss_TransParam transParam, Clss_FlashPARAM flashParam, EMV_APPLIST app) {
        return NO_KERNEL;
    }

    public static int Clss_ReadAppData_Flash() {
        return NO_KERNEL;
    }

    public static int Clss_ProcRestric_Flash() {
        return NO_KERNEL;
    }

    public static int Clss_CardAuth_Flash() {
        return NO_KERNEL;
    }

    public static int Clss_TermRiskManage_Flash() {
        return NO_KERNEL;
    }

    public static int Clss_GetCVMType_Flash(CvmType cvmType) {
        return NO_KERNEL;
    }

    public static int Clss_TAAProc_Flash(ACType acType) {
        return NO_KERNEL;
    }

    public static void Clss_DelAllRevocList_Flash() {
    }

    public static void Clss_DelAllCAPK_Flash() {
    }

    public static int Clss_AddCAPK_Flash(EMV_CAPK capk) {
        return NO_KERNEL;
    }

    public static int Clss_AddRevocList_Flash(EMV_REVOCLIST revocList) {
        return NO_KERNEL;
    }

    public static int Clss_SetTLVData_Flash(short tag, byte[] value, int length) {
        return NO_KERNEL;
    }

    public static int Clss_GetTLVData_Flash(short tag, ByteArray value) {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_FLASH(byte[] version) {
        return NO_KERNEL;
    }
}
