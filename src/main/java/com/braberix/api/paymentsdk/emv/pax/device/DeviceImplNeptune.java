package com.braberix.api.paymentsdk.emv.pax.device;

import android.os.Build;

import com.pax.jemv.device.IDevice;

import java.security.SecureRandom;
import java.util.Calendar;

/**
 * The terminal side the EMV kernels read through DeviceManager (PaxEmvBridge.init registers it):
 * the clock as 7 BCD bytes (century, year, month, day, hour, minute, second; the kernels take the
 * date from bytes 1-3 and the time from bytes 4-6), the terminal serial number and random bytes.
 */
public class DeviceImplNeptune implements IDevice {

    private static DeviceImplNeptune instance;

    private final SecureRandom random = new SecureRandom();

    private DeviceImplNeptune() {
    }

    public static synchronized DeviceImplNeptune getInstance() {
        if (instance == null) {
            instance = new DeviceImplNeptune();
        }
        return instance;
    }

    public void getTime(byte[] time) {
        Calendar now = Calendar.getInstance();
        int[] fields = {
                now.get(Calendar.YEAR) / 100, now.get(Calendar.YEAR) % 100,
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)
        };
        for (int i = 0; i < fields.length && i < time.length; i++) {
            time[i] = (byte) (((fields[i] / 10) << 4) | (fields[i] % 10));
        }
    }

    public void readSN(byte[] serialNumber) {
        byte[] serial = Build.SERIAL.getBytes();
        System.arraycopy(serial, 0, serialNumber, 0, Math.min(serial.length, serialNumber.length));
    }

    public void getRand(byte[] buffer, int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        System.arraycopy(bytes, 0, buffer, 0, Math.min(length, buffer.length));
    }
}
