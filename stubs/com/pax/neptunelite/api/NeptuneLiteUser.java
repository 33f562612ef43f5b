/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * getDal hands out the terminal's devices (TerminalDal): the magnetic stripe reader presents the
 * card given as input, the PED does DUKPT, the printer keeps what it prints; the chip and
 * contactless readers find no card, the system service does nothing it would need the terminal for.
 */
package com.pax.neptunelite.api;

import android.content.Context;
import com.pax.dal.IDAL;

public final class NeptuneLiteUser {
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();

    private final IDAL dal = new TerminalDal();

    private NeptuneLiteUser() {
    }

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) {
        return dal;
    }
}
