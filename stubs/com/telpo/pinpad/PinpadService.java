/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The terminal's PIN pad. There is none on this machine: every call reports
 * NO_DEVICE (-1).
 */
package com.telpo.pinpad;

import android.content.Context;

public final class PinpadService {
    private static final int NO_DEVICE = -1;

    private PinpadService() {
    }

    public static int Open(Context context) {
        return NO_DEVICE;
    }

    public static int TP_PinpadFormat(Context context) {
        return NO_DEVICE;
    }

    public static int Close() {
        return NO_DEVICE;
    }
}
