/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The built-in receipt printer.
 */
package com.pax.dal;

import android.graphics.Bitmap;
import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {
    void init() throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    void step(int pixels) throws PrinterDevException;

    int start() throws PrinterDevException;
}
