package com.braberix.api.paymentsdk.emv.pax.device;

import com.pax.jemv.device.IDevice;

/**
 * The terminal device that PaxEmvBridge.init hands to the EMV kernels through
 * DeviceManager.setIDevice before any kernel is initialised; one instance serves every
 * transaction.
 */
public class DeviceImplNeptune implements IDevice {

    private static DeviceImplNeptune instance;

    private DeviceImplNeptune() {
    }

    public static synchronized DeviceImplNeptune getInstance() {
        if (instance == null) {
            instance = new DeviceImplNeptune();
        }
        return instance;
    }
}
