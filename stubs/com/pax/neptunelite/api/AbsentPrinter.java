/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * No receipt printer: every call fails.
 */
package com.pax.neptunelite.api;

import android.graphics.Bitmap;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;

final class AbsentPrinter implements IPrinter {
    @Override
    public void init() throws PrinterDevException {
        throw absent();
    }

    @Override
    public void printBitmap(Bitmap bitmap) throws PrinterDevException {
        throw absent();
    }

    @Override
    public void step(int pixels) throws PrinterDevException {
        throw absent();
    }

    @Override
    public int start() throws PrinterDevException {
        throw absent();
    }

    private static PrinterDevException absent() {
        return new PrinterDevException("no printer on this machine");
    }
}
