/*
 * Carries a payment device link over a Bluetooth RFCOMM socket, giving the inherited connection
 * logic a byte stream to read and write. open cancels discovery, checks the address, connects, and
 * moves the status from Connecting to Initializing. The first read that finds bytes waiting moves
 * it on to Connected. close and closeConnection release the streams and socket. Connect failures
 * and onDisconnect hand control to reconnect.
 */
package com.braberix.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * The superclass receives a factory lambda that builds a BureauConnection from a device; the
 * lambda asserts the device is non-null.
 */
class BluetoothConnection(device: Device?, mode: Connection.Mode?, private val bluetoothAdapter: BluetoothAdapter?) :
    EftConnection(device, mode, { dev: Device? -> BureauConnection(dev!!) }) {
    // The streams and socket stay null until open connects and are reset to null by
    // closeConnection; isReady only checks that all three references are set.
    private var ins: InputStream? = null
    private var out: OutputStream? = null
    private var socket: BluetoothSocket? = null

    @Synchronized
    @Throws(IOException::class)
    override fun write(bytes: ByteArray): Boolean {
        // Both isConnected and the platform socket's own state must agree; a broken link throws
        // IOException instead of returning false.
        if (isConnected && socket!!.isConnected) {
            out!!.write(bytes)
            return true
        }
        throw IOException("Connection has been broken")
    }

    @Synchronized
    @Throws(IOException::class)
    override fun read(bytes: ByteArray): Int {
        if (!isConnected) {
            throw IOException("Connection has been broken")
        }
        // When no bytes are waiting it returns -1 at once instead of blocking, so callers poll.
        if (ins!!.available() <= 0) {
            return -1
        }
        // The first read that finds data completes the Initializing phase and raises the status to
        // Connected.
        if (connectionStatus == ConnectionStatus.Initializing) {
            connectionStatus = ConnectionStatus.Connected
        }
        val read = ins!!.read(bytes)
        return read
    }

    override fun isBusy(): Boolean {
        return postman.isInTransaction
    }

    @Synchronized
    @Throws(IllegalArgumentException::class)
    override fun open(): Boolean {
        if (bluetoothAdapter != null) {
            // Discovery is cancelled on every open, even when already connected, because a running
            // discovery slows Bluetooth connections.
            if (bluetoothAdapter.isDiscovering) {
                bluetoothAdapter.cancelDiscovery()
            }
            if (isConnected) {
                Logger.info("Already connected.")
                return true
            }
            Logger.log(LogLevel.Debug, "Connecting")
            try {
                if (BluetoothAdapter.checkBluetoothAddress(device?.address)) {
                    val remoteDevice = bluetoothAdapter.getRemoteDevice(device?.address)
                    socket = remoteDevice.createRfcommSocketToServiceRecord(API_UUID)
                    connectionStatus = ConnectionStatus.Connecting
                    // connect blocks until the link is up or throws IOException, which the catch
                    // below handles.
                    socket?.connect()
                    ins = socket?.inputStream
                    out = socket?.outputStream
                    connectionStatus = ConnectionStatus.Initializing
                    Logger.log(LogLevel.Debug, "Initializing connection")
                    return true
                } else {
                    // The status is not Connected here, so close(false) leaves the streams alone
                    // and only settles a Disconnecting status.
                    close(false)
                    Logger.log(LogLevel.Debug, "Invalid BlueTooth address " + device?.address)
                }
            } catch (e: IOException) {
                try {
                    socket?.close()
                } catch (ex: IOException) {
                }
                socket = null
                // In Automatic mode reconnect keeps the status at Connecting while it retries.
                if (mode != Connection.Mode.Automatic) {
                    connectionStatus = ConnectionStatus.Disconnected
                }
                // In Automatic mode the status stays Connecting, which is neither Connected nor
                // Disconnecting, so this close(false) leaves it unchanged.
                close(false)
                Logger.log(LogLevel.Debug, "Unable to open a connection to " + device?.name + ". Reason: " + e.message)
                // Every IOException from connect leads to reconnect, in both modes.
                reconnect()
            }
        } else {
            Logger.log(LogLevel.Debug, "bluetoothAdapter is null")
        }
        // Reached on a null adapter, an invalid address or a failed connect.
        return false
    }

    @Synchronized
    override fun close(force: Boolean): Boolean {
        // Without force, only a Connected link is torn down; Connecting or Initializing keep their
        // socket.
        if (connectionStatus == ConnectionStatus.Connected || force) {
            closeConnection()
        }
        // Example: close(false) from Connected makes closeConnection set Disconnecting, and this
        // step then sets Disconnected. From Initializing nothing changes.
        if (connectionStatus != ConnectionStatus.Disconnected && (connectionStatus == ConnectionStatus.Disconnecting || force)) {
            connectionStatus = ConnectionStatus.Disconnected
            Logger.log(LogLevel.Debug, "Disconnected")
        }
        if (force) {
            isReconnecting = false
        }
        return true
    }

    private fun closeConnection() {
        // The status setter fires an event on every assignment, so Disconnecting is announced only
        // from a live status.
        if (connectionStatus != ConnectionStatus.Disconnected && connectionStatus != ConnectionStatus.NotConfigured) {
            connectionStatus = ConnectionStatus.Disconnecting
            Logger.log(LogLevel.Debug, "Disconnecting")
        }

        stopReconnectionThread()
        try {
            // Each close is guarded on its own, so a null reference (the !! throws) or a failing
            // close still lets the rest run.
            out!!.close()
        } catch (e: Exception) {
        }

        try {
            ins!!.close()
        } catch (e: Exception) {
        }

        try {
            socket!!.close()
        } catch (e: Exception) {
        }
        out = null
        ins = null
        socket = null
    }


    override fun onConnect() {
    }

    override fun onDisconnect() {
        // A dropped link forces work to stop, marks the status Disconnected, then starts
        // reconnect.
        stopWorking(true)
        if (connectionStatus != ConnectionStatus.Disconnected) {
            connectionStatus = ConnectionStatus.Disconnected
        }
        reconnect()
    }

    override fun isReady(): Boolean {
        return ins != null && out != null && socket != null
    }

    companion object {
        private val API_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
