/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * No terminal system service: there is no buzzer to beep and no keys or bars
 * to lock, the clock is the host's, and installs report the service as not available.
 */
package com.pax.neptunelite.api;

import com.pax.dal.ISys;
import com.pax.dal.entity.EBeepMode;
import com.pax.dal.entity.ENavigationKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class AbsentSys implements ISys {
    private static final int SERVICE_NOT_AVAILABLE = 1;

    @Override
    public void beep(EBeepMode mode, int delayMillis) {
    }

    @Override
    public void beep(String tone) {
    }

    @Override
    public String getDate() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    @Override
    public int installApp(String apkPath) {
        return SERVICE_NOT_AVAILABLE;
    }

    @Override
    public int updateFirmware(String firmwarePath) {
        return SERVICE_NOT_AVAILABLE;
    }

    @Override
    public void enablePowerKey(boolean enable) {
    }

    @Override
    public void enableStatusBar(boolean enable) {
    }

    @Override
    public void enableNavigationKey(ENavigationKey key, boolean enable) {
    }
}
