package com.braberix.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.Util;

import org.jetbrains.annotations.NotNull;

/**
 * Monitors Android's Bluetooth devices, looks for connections and disconnections. The results are
 * passed to the ConnectionManager.
 * The monitor needs to be setup with a ConnectionManager and a Context so it can receive the
 * correct events. Once it is ready, it should be started.
 *
 * This is a Singleton class.
 */
public final class AndroidHardwareMonitor extends HardwareMonitor {

    /**
     * One instance is created when the class loads, and getInstance always returns it, so every
     * caller shares the same receiver and running flag.
     */
    private static AndroidHardwareMonitor INSTANCE = new AndroidHardwareMonitor();

    private Context context;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Volatile so that start and stop called on different threads see the latest value; it guards
     * against registering twice or unregistering when not registered.
     */
    private volatile boolean isRunning;

    private AndroidHardwareMonitor() {

    }

    /**
     * Must run before start, because start registers whatever receiver and context this leaves in
     * the fields.
     */
    public void setup(@NotNull ConnectionManager connectionManager, @NotNull Context context) {
        super.setup(connectionManager);
        // A previous receiver is unregistered, on the context it was registered on, before its
        // field is overwritten; otherwise the old object could stay registered with nothing able
        // to reach it.
        if (broadcastReceiver != null) {
            stop();
        }
        this.context = context;
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // State-change broadcasts also fall through to the device check below, where a
                // missing device extra ends them at the null return.
                String action = intent.getAction();
                // Bluetooth state changed.
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // A missing state extra yields ERROR, which matches no case and is ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                      BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logger.INSTANCE.full("Turning Bluetooth off...");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Logger.INSTANCE.full("Bluetooth off");
                            // Only the final off state is reported to the connection manager; the
                            // other states are only logged.
                            bluetoothOff(ConnectionMethod.BLUETOOTH);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logger.INSTANCE.full("Turning Bluetooth on...");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Logger.INSTANCE.full("Bluetooth on");
                            break;
                    }
                }

                // Bluetooth device
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                String deviceId = device.getAddress();
                // A blank address is dropped so connect and disconnect are never reported with an
                // empty id.
                if (Util.isBlank(deviceId)) {
                    return;
                }
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    Logger.INSTANCE.full("A bluetooth device has connected.");
                    connectDetected(ConnectionMethod.BLUETOOTH, deviceId);
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                    // Nothing to do on a disconnect request.
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    Logger.INSTANCE.full("A bluetooth device has disconnected.");
                    disconnectDetected(ConnectionMethod.BLUETOOTH, deviceId);
                }

            }
        };
    }

    @Override
    public void start() {
        // Registering only when not running keeps the same receiver from being registered twice.
        if (!isRunning) {
            // Create a filter to receive Bluetooth connection and state changes
            IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            // Register the broadcast receiver
            context.registerReceiver(broadcastReceiver, intentFilter);
            isRunning = true;
            Logger.INSTANCE.full("Started monitoring active connections");
        } else {
            Logger.INSTANCE.full("The connection monitor was already running");
        }
    }

    @Override
    public void stop() {
        if (isRunning) {
            // Unregister the receiver.
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException ignored) {
                // The receiver was not registered any more; ignore.
            }
            // Cleared even when unregistering threw, so a later start registers again.
            isRunning = false;
            Logger.INSTANCE.full("Stopped monitoring active connections");
        } else {
            Logger.INSTANCE.full("The connection monitor was not running");
        }
    }

    public static AndroidHardwareMonitor getInstance() {
        return INSTANCE;
    }
}
