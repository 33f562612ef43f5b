/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The terminal's system service.
 */
package com.pax.dal;

import com.pax.dal.entity.EBeepMode;
import com.pax.dal.entity.ENavigationKey;

public interface ISys {
    void beep(EBeepMode mode, int delayMillis);

    /** Plays a tone given as "frequency:milliseconds". */
    void beep(String tone);

    /** The terminal clock as yyyyMMddHHmmss. */
    String getDate();

    int installApp(String apkPath);

    int updateFirmware(String firmwarePath);

    void enablePowerKey(boolean enable);

    void enableStatusBar(boolean enable);

    void enableNavigationKey(ENavigationKey key, boolean enable);
}
