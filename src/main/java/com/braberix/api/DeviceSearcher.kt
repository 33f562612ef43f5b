/*
 * Wraps an Android BluetoothAdapter to start discovery and to list bonded devices as SDK Device
 * objects. Neither method throws on a null adapter or an adapter exception. Discovery reports
 * false in those cases, and getPairedDevices returns whatever it collected, possibly an empty
 * list.
 */
package com.braberix.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

import com.braberix.api.shared.ConnectionMethod
import com.braberix.api.shared.Device
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger

object DeviceSearcher {
    fun listBluetoothDevicesAsync(bluetoothAdapter: BluetoothAdapter?): Boolean {
        return searchDevices(bluetoothAdapter)
    }

    fun searchDevices(bluetoothAdapter: BluetoothAdapter?): Boolean {
        if (bluetoothAdapter == null) {
            Logger.log(LogLevel.Debug, "An error occurred while listing devices: null bluetoothAdapter")
            return false
        }
        return try {
            // Any discovery already running is cancelled first so a new one starts, and
            // startDiscovery's own boolean becomes the result.
            if (bluetoothAdapter.isDiscovering) {
                bluetoothAdapter.cancelDiscovery()
            }
            Logger.debug("Starting discovery")
            bluetoothAdapter.startDiscovery()
        } catch (e: Exception) {
            Logger.log(LogLevel.Debug, "An error occurred while listing devices: " + e.message)
            false
        }
    }

    fun getPairedDevices(adapter: BluetoothAdapter?): List<Device> {
        val devices: MutableList<Device> = ArrayList()
        if (adapter != null) {
            try {
                val pairedDevices: Set<BluetoothDevice> = adapter.bondedDevices
                for (d in pairedDevices) {
                    // Only bonded devices whose address starts with this prefix are kept, each
                    // built as a BLUETOOTH Device with an empty third argument.
                    if (d.address.startsWith("68:AA:D2")) {
                        devices.add(Device(d.name, d.address, "", ConnectionMethod.BLUETOOTH))
                    }
                }
            } catch (e: Exception) {
                // An exception part way through still returns the devices already added.
                Logger.log(LogLevel.Debug, "An error occurred while listing devices: " + e.message)
            }
        }
        return devices
    }

}
