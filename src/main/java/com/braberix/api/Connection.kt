/*
 * Base for all connections, holding the device, the mode and the connection status. Every
 * assignment to connectionStatus is forwarded to the EventHandler singleton. isConnected requires
 * an active status and a true result from the subclass's isReady.
 */
package com.braberix.api

import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger

/**
 * Abstract class for connections.
 */
abstract class Connection(device: Device?, mode: Mode) : HardwareListener {
    protected val mode: Mode
    var device: Device?

    var connectionStatus: ConnectionStatus = ConnectionStatus.Disconnected
        set(status) {
            // The event fires even when the same status is assigned again, so subclasses compare
            // before assigning.
            field = status
            connectionStatusChanged(status)
        }

    fun setConnectionStatusForCloud(connectionStatus: ConnectionStatus) {
        this.connectionStatus = connectionStatus
    }

    /**
     * Initializing already counts as connected; Connecting and Disconnecting do not.
     */
    val isConnected: Boolean
        get() = (connectionStatus === ConnectionStatus.Connected || connectionStatus === ConnectionStatus.Initializing) && isReady()

    val isConnecting: Boolean
        get() = connectionStatus === ConnectionStatus.Connecting

    abstract fun open(): Boolean

    abstract fun close(force: Boolean): Boolean

    abstract fun isBusy(): Boolean

    abstract fun reconnect()

    protected abstract fun isReady(): Boolean

    protected open fun connectionStatusChanged(status: ConnectionStatus?) {
        // The device is asserted non-null here, while init only logs when it is missing.
        EventHandler.getInstance().connectionStatusChanged(status!!, device!!)
    }

    open fun stopWorking(force: Boolean): Boolean {
        return true
    }

    enum class Mode {
        Manual,
        Automatic
    }

    /**
     * The Disconnected initializer writes the backing field directly, so construction fires no
     * status event.
     */
    init {
        this.device = device
        this.mode = mode

        if (device == null) {
            Logger.log(LogLevel.Debug, "Required parameter device is missing")
        }
    }
}
