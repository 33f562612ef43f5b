/*
 * Stand-in for the PAX terminal's EMV kernel library (JEMV): it ships only on the terminal and no
 * registry serves it.
 * The kernel's device services: the host's clock and random numbers stand in for the
 * terminal's; there is no terminal serial number to read, and the device, ICC slot and
 * transaction interface the app sets are not kept.
 */
package com.pax.jemv.device;

import java.security.SecureRandom;
import java.util.Calendar;

public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final int NO_DEVICE = -1;

    private final SecureRandom random = new SecureRandom();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void setIDevice(IDevice device) {
    }

    public void setIccSlot(int slot) {
    }

    public void iccSetTxnIF(int txnInterface) {
    }

    /** Writes the clock as 7 BCD bytes: century, year, month, day, hour, minute, second. */
    public int getTime(byte[] time) {
        Calendar now = Calendar.getInstance();
        int[] parts = {
            now.get(Calendar.YEAR) / 100, now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1,
            now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
            now.get(Calendar.SECOND)
        };
        for (int i = 0; i < parts.length && i < time.length; i++) {
            time[i] = (byte) (((parts[i] / 10) << 4) | (parts[i] % 10));
        }
        return 0;
    }

    public int readSN(byte[] serialNumber) {
        return NO_DEVICE;
    }

    public int getRand(byte[] out, int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        System.arraycopy(bytes, 0, out, 0, Math.min(length, out.length));
        return 0;
    }
}
