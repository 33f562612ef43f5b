/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * getDal hands out the devices of a machine that has no terminal hardware:
 * the readers find no card, the PED and its key store are not there, the system service does nothing
 * it would need the terminal for.
 */
package com.pax.neptunelite.api;

import android.content.Context;
import com.pax.dal.IDAL;

public final class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();

    private final IDAL dal = new AbsentDal();

    private NeptuneLiteUser() {
    }

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) {
        return dal;
    }
}
