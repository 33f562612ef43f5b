/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The terminal's thermal printer. There is none on this machine: every call but
 * stop() fails with a TelpoException, and nothing is printed.
 */
package com.telpo.tps550.api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import com.telpo.tps550.api.TelpoException;

public class UsbThermalPrinter {
    public UsbThermalPrinter(Context context) {
    }

    public void start(int mode) throws TelpoException {
        absent();
    }

    public void reset() throws TelpoException {
        absent();
    }

    public void setMonoSpace(boolean monoSpace) throws TelpoException {
        absent();
    }

    public void setGray(int level) throws TelpoException {
        absent();
    }

    public void setAlgin(int align) throws TelpoException {
        absent();
    }

    public void printLogo(Bitmap bitmap, boolean center) throws TelpoException {
        absent();
    }

    public void walkPaper(int lines) throws TelpoException {
        absent();
    }

    public void checkStatus() throws TelpoException {
        absent();
    }

    public void stop() {
    }

    private static void absent() throws TelpoException {
        throw new TelpoException("no printer on this machine");
    }
}
