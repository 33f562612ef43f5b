/*
 * Talks to a bureau host over a TLS socket at the device's address and port, with the device's
 * timeout as the read timeout. open, read and write each mark the connection busy. That restarts a
 * timer which clears the busy flag after communicationTimerValue milliseconds. As a result, isBusy
 * stays true until that long after the latest call, unless close or a failed I/O call clears it
 * sooner.
 */
package com.braberix.api

import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketException
import java.util.Timer
import java.util.TimerTask

/**
 * Bureau connection for a [InternetConnection].
 */
class BureauConnection(device: Device) : InternetConnection(device, Connection.Mode.Manual) {
    /**
     * A new Timer, with its own thread, is created each time busy is set; the previous one is
     * cancelled first.
     */
    private var communicationTimer: Timer? = null

    private var socket: Socket? = null
    private var input: InputStream? = null
    private var out: OutputStream? = null

    /**
     * Volatile because the timer thread clears it while other threads read it through isBusy.
     */
    @Volatile
    private var busy: Boolean = false
    /**
     * open replaces this default with the device timeout, and setReadTimeout or setWriteTimeout
     * replace it again.
     */
    private var communicationTimerValue: Int = 1000 * 40 // 40 seconds as default
    override fun open(): Boolean {
        // The same device timeout later becomes the socket read timeout.
        communicationTimerValue = device!!.timeout
        if (device == null) {
            throw IllegalArgumentException("No device found")
        }

        if (this.isConnected) {
            Logger.log(LogLevel.Full, "Already connected.")
            return true
        }

        try {
            // Busy is set before connecting, so the timer also covers the TLS handshake; any
            // exception clears it and returns false.
            setIsBusy(true)
            val factory = BraberixTLSSocketFactory()
            connectionStatus = ConnectionStatus.Connecting
            socket = factory.createSocket(device!!.address, device!!.port.toInt())
            // With soTimeout set, a blocked read throws SocketTimeoutException, an IOException,
            // after that many milliseconds.
            socket!!.soTimeout = device!!.timeout
            input = socket!!.getInputStream()
            out = socket!!.getOutputStream()
            // Connected is set only after both streams are obtained.
            connectionStatus = ConnectionStatus.Connected
        } catch (e: Exception) {
            setIsBusy(false)
            Logger.debug("Unable to open bureau connection" + e.message)
            return false
        }

        return true
    }

    override fun close(force: Boolean): Boolean {
        setIsBusy(false)
        // Checked before the status changes, since Disconnecting no longer counts as connected
        val connected = this.isConnected
        connectionStatus = ConnectionStatus.Disconnecting
        // The input, output and socket are closed in that order; an IOException stops the chain,
        // returns false and leaves the status Disconnecting.
        if (connected) {
            try {
                input!!.close()
                out!!.close()
                socket!!.close()
                connectionStatus = ConnectionStatus.Disconnected
            } catch (e: IOException) {
                Logger.debug("Unable to close bureau connection" + e.message)
                setIsBusy(false)
                return false
            }
        } else {
            input = null
            out = null
            socket = null
            return false
        }
        return true
    }

    override fun onConnect() {}

    override fun onDisconnect() {}
    override fun write(data: ByteArray): Boolean {
        setIsBusy(true)
        if (this.isConnected) {
            try {
                // Flushing first pushes out any bytes still pending from an earlier write.
                out!!.flush()
                out!!.write(data)
            } catch (e: IOException) {
                setIsBusy(false)
                Logger.debug("Unable to write to bureau connection" + e.message)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Returns 0 when not connected or when the read throws, -1 at end of stream, and otherwise the
     * number of bytes read.
     */
    override fun read(data: ByteArray): Int {
        setIsBusy(true)
        var amountRead = 0
        if (this.isConnected) {
            try {
                amountRead = input!!.read(data)
            } catch (e: IOException) {
                Logger.debug("Unable to read in bureau connection" + e.message)
                setIsBusy(false)
            }
        }
        return amountRead
    }

    override fun isReady(): Boolean {
        // Unlike a plain null check, this asks the socket whether it is open and both directions
        // are still usable.
        return socket != null && socket!!.isConnected && !socket!!.isClosed && !socket!!.isInputShutdown && !socket!!.isOutputShutdown
    }

    override fun setReadTimeout(timeout: Int) {
        if (socket != null) {
            try {
                communicationTimerValue = timeout
                socket!!.soTimeout = communicationTimerValue
            } catch (e: SocketException) {
                Logger.log(
                    LogLevel.Debug,
                    "Unable to set a timeout for the internet connection"
                )
            }
        }
    }

    /**
     * Both timeouts set the same SO_TIMEOUT, so the last call wins; the value also sets the next
     * busy-timer delay.
     */
    override fun setWriteTimeout(timeout: Int) {
        if (socket != null) {
            try {
                communicationTimerValue = timeout
                socket!!.soTimeout = communicationTimerValue
            } catch (e: SocketException) {
                Logger.log(
                    LogLevel.Debug,
                    "Unable to set a timeout for the internet connection"
                )
            }
        }
    }

    /**
     * Synchronized so that concurrent calls cannot each create a timer and leave one uncancelled.
     * Example: with 40000 ms, a write at 0 s and a read at 10 s leave busy true until 50 s.
     */
    @Synchronized
    private fun setIsBusy(busy: Boolean) {
        this.busy = busy

        communicationTimer?.cancel()

        if (this.busy) {
            Logger.log(LogLevel.Debug, "Bureau timer started")
            communicationTimer = Timer("Bureau communication timer")

            communicationTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    Logger.log(LogLevel.Full, "Bureau connection timed out.")
                    this@BureauConnection.busy = false
                }
            }, communicationTimerValue.toLong())
        }
    }

    override fun isBusy(): Boolean {
        return busy
    }
}
