/*
 * Base for platform monitors that watch hardware events and route them to the active connection of
 * a ConnectionManager. Subclasses implement start and stop and call the protected callbacks. setup
 * must run first, because each callback reads connectionManager without a null check.
 */
package com.braberix.api;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.Device;

public abstract class HardwareMonitor {

    private ConnectionManager connectionManager;

    public HardwareMonitor() {
        super();
    }

    /**
     * Acts only on Bluetooth events whose data is a substring of the active device's address.
     * Other connection methods, other addresses and calls made with no active connection are
     * ignored; connectDetected follows the same rule.
     */
    protected synchronized void disconnectDetected(ConnectionMethod method, String data) {
        Connection conn = connectionManager.activeConnection;
        if (null != conn) {
            Device device = conn.getDevice();
            if (method == ConnectionMethod.BLUETOOTH && device.getAddress() != null && device.getAddress().contains(data)) {
                conn.onDisconnect();
            }
        }
    }

    /**
     * Turning Bluetooth off drops the active connection whatever its address.
     */
    protected synchronized void bluetoothOff(ConnectionMethod method) {
        HardwareListener conn = connectionManager.activeConnection;
        if (null != conn) {
            if (method == ConnectionMethod.BLUETOOTH) {
                conn.onDisconnect();
            }
        }
    }

    protected synchronized void connectDetected(ConnectionMethod method, String data) {
        Connection conn = connectionManager.activeConnection;
        if (null != conn) {
            Device device = conn.getDevice();
            if (method == ConnectionMethod.BLUETOOTH && device.getAddress() != null && device.getAddress().contains(data)) {
                conn.onConnect();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        stop();

    }

    public abstract void start();

    public abstract void stop();

    // internal
    void setup(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

}
