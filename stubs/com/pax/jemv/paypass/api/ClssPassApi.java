/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * There is no kernel on this machine: each call that reports a status returns
 * NO_KERNEL (-1) and writes nothing into its out-parameters, and the calls that report nothing
 * do nothing.
 */
package com.pax.jemv.paypass.api;

import com.pax.jemv.clcommon.ByteArray;

public final class ClssPassApi {
    /** What each call reports when no kernel is there. */
    private static final int NO_KERNEL = -1;

    private ClssPassApi() {
    }

    public static int Clss_GetTLVDataList_MC(byte[] tags, byte tagsLength, int maxLength, ByteArray value) {
        return NO_KERNEL;
    }

    public static int Clss_ReadVerInfo_MC(byte[] version) {
        return NO_KERNEL;
    }
}
