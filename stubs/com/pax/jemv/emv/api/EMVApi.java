/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.emv.api;

import com.pax.jemv.clcommon.ACType;
import com.pax.jemv.clcommon.ByteArray;
import com.pax.jemv.clcommon.Clss_TransParam;
import com.pax.jemv.clcommon.EMV_APPLIST;
import com.pax.jemv.clcommon.EMV_CAPK;
import com.pax.jemv.emv.model.EMV_CANDLIST;
import com.pax.jemv.emv.model.EmvMCKParam;
import com.pax.jemv.emv.model.EmvParam;

public final class EMVApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private EMVApi() {
    }

    public static int EMVCoreInit() {
        return NO_KERNEL;
    }

    public static int EMVSetCallback() {
        return NO_KERNEL;
    }

    public static void EMVSetParameter(EmvParam param) {
    }

    public static void EMVGetParameter(EmvParam param) {
    }

    public static int EMVSetMCKParam(EmvMCKParam param) {
        return NO_KERNEL;
    }

    public static int EMVGetMCKParam(EmvMCKParam param) {
        return NO_KERNEL;
    }

    public static int EMVSetPCIModeParam(byte mode, byte[] exponent, long exponentLen) {
        return NO_KERNEL;
    }

    public static int EMVDelAllApp() {
        return NO_KERNEL;
    }

    public static int EMVAddApp(EMV_APPLIST app) {
        return NO_KERNEL;
    }

    public static int EMVGetApp(int index, EMV_APPLIST app) {
        return NO_KERNEL;
    }

    public static int EMVAddCAPK(EMV_CAPK capk) {
        return NO_KERNEL;
    }

    public static int EMVDelCAPK(byte keyIndex, byte[] rid) {
        return NO_KERNEL;
    }

    public static int EMVStartTrans(long amount, long otherAmount, ACType acType) {
        return NO_KERNEL;
    }

    public static int EMVAppSelect(int slot, long transNo) {
        return NO_KERNEL;
    }

    public static int EMVReadAppData() {
        return NO_KERNEL;
    }

    public static int EMVCardAuth() {
        return NO_KERNEL;
    }

    public static int EMVCompleteTrans(int commuStatus, byte[] script, int scriptLen, ACType acType) {
        return NO_KERNEL;
    }

    public static int EMVGetTLVData(short tag, ByteArray value) {
        return NO_KERNEL;
    }

    public static int EMVSetTLVData(short tag, byte[] value, int length) {
        return NO_KERNEL;
    }

    public static void EMVInitTLVData() {
    }

    public static int EMVGetDebugInfo(int length, byte[] info) {
        return NO_KERNEL;
    }

    public static int EMVSwitchClss(Clss_TransParam transParam, byte[] selectData, int selectDataLen, byte[] gpoData, int gpoDataLen) {
        return NO_KERNEL;
    }

    public static int EMVGetCandList(EMV_CANDLIST[] candidates) {
        return NO_KERNEL;
    }

    public static int EMVSetCandList(EMV_CANDLIST[] candidates, int count) {
        return NO_KERNEL;
    }

    public static int EMVReadVerInfo(byte[] version) {
        return NO_KERNEL;
    }
}
