/*
 * Keeps one shared device connection in activeConnection and runs connect, disconnect, send, print
 * and stop-transaction requests through it. getConnection builds that connection only while none
 * exists, either as a simulation connection or through the subclass's getConnectionByType. Because
 * of this, connect must disconnect the previous device, which clears activeConnection, before a
 * different device can get its own connection. connect, disconnect and sendToDevice first check
 * isHardwareReady for the device's connection method. All five request methods log a failure and
 * return false instead of throwing. Subclasses supply device listing, readiness checks, the
 * hardware monitor and the verifier, and the monitor and verifier are each kept once created.
 */
package com.braberix.api

import com.braberix.api.shared.ConnectionMethod
import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.HardwareStatus
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PrintError
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.PrintOperation

 abstract class ConnectionManager  {
    /**
     * Supplies automaticReconnection, which sets the connection mode and the isConnectingTo check,
     * and sendToDeviceMaxAttempts, which caps the send loop.
     */
    protected var settings: Settings = Settings()
    /**
     * Null means no connection has been built, or the last one was closed by disconnect; any
     * non-null value is reused by getConnection whatever device is asked for.
     */
    @JvmField
    var activeConnection: Connection? = null
    private var hardwareMonitor: HardwareMonitor? = null
    var credentials: BraberixCredentials? = null
    /**
     * Only getVerifier assigns this, so it stays null until the first getVerifier call returns a
     * non-null verifier.
     */
    var verifier: Verifier? = null
        private set
    private var UNSUP_CON_METH = "Unable to send to device. Unsupported connection method."
    abstract fun listDevices(connectionMethod: ConnectionMethod): List<Device>

    abstract fun listDevicesAsync(connectionMethod: ConnectionMethod)

    protected abstract fun getVerifierByType(device: Device?): Verifier?

    fun getVerifier(device: Device?): Verifier? {
        // The first non-null verifier is cached, so later calls get it back whatever device they
        // pass; the subclass is asked again only while it keeps returning null.
        if (verifier == null) {
            verifier = getVerifierByType(device)
        }
        return verifier
    }

    protected fun getSimulatorConnection(device: Device, mode: Connection.Mode): Connection {
        return SimulationConnection(device, mode)
    }

    protected abstract fun getConnectionByType(device: Device): Connection?

    val defaultDevice: Device?
        get() = if (activeConnection == null) {
            // A non-null result means a connection object exists, not that it is open;
            // isConnectedTo also checks the status.
            null
        } else activeConnection!!.device

    abstract val bluetoothStatus: HardwareStatus

    protected abstract fun getHardwareMonitor(): HardwareMonitor?

    protected abstract fun isHardwareReady(method: ConnectionMethod): Boolean

    /**
     * Attempts to connect to the provided device.
     *
     * @param device Device to be connected with.
     * @return True if the device is already connected or connecting, or if a connection
     * with the device was opened.
     */
    fun connect(device: Device): Boolean {
        // Fails before touching activeConnection, so a missing radio never disconnects the current
        // device.
        if (!isHardwareReady(device.connectionMethod)) {
            Logger.info("Please check your hardware connection. Please turn on bluetooth/wifi")
            return false
        }
        val previousDevice = defaultDevice
        if (previousDevice != null) {
            // Same id and status Connected count as connected; a device with forceReconnect set
            // fails this and the connecting check, so it falls through to a disconnect and a fresh
            // open.
            if (isConnectedTo(device)) {
                Logger.log(LogLevel.Debug, "Already connected to device")
                // Cloud devices also fire a CloudConnected event before the status is set through
                // the cloud-specific setter.
                if (device.connectionMethod === ConnectionMethod.CLOUD) {
                    EventHandler.getInstance().connectionStatusChanged(
                            ConnectionStatus.CloudConnected, device)
                    activeConnection!!.setConnectionStatusForCloud(ConnectionStatus.Connected)
                } else {
                    activeConnection!!.connectionStatus = ConnectionStatus.Connected
                }
                return true
            }
            if (isConnectingTo(device)) {
                Logger.log(LogLevel.Debug, "Already connecting to device")
                return true
            }
            Logger.log(LogLevel.Debug, "Disconnecting from previous device")
            // Clears activeConnection on success, which lets getConnection below build a
            // connection for the new device; if the old device is mid-transaction, connect gives
            // up.
            if (!disconnect(previousDevice)) {
                return false
            }
        }
        // Requires credentials to have been set beforehand; the non-null assertion throws
        // otherwise.
        device.setSharedSecret(credentials!!.sharedSecret)
        val connection = getConnection(device)
        return if (connection == null) {
            Logger.info("Unable to start a connection to device. Unsupported connection method.")
            false
        } else try {
            // Exceptions from open are caught and reported as false, just like an open that
            // returns false.
            if (connection.open()) {
                true
            } else {
                Logger.info("Unable to open a connection to " + device.name)
                false
            }
        } catch (e: Exception) {
            Logger.info("Unable to open a connection to " + device.name + ". Reason " + e.message)
            false
        }
    }

    fun disconnect(device: Device): Boolean {
        if (!isHardwareReady(device.connectionMethod)) {
            Logger.info("Please check your hardware connection. Please turn on bluetooth/wifi")
            return false
        }
        // With no connection there is nothing to close, so this counts as success.
        if (activeConnection == null) {
            return true
        }
        // Passing true to stopWorking and getting false means a transaction is running, and the
        // connection is left as it is.
        if (!activeConnection!!.stopWorking(true)) {
            Logger.info("Unable to disconnect from " + device.name + ". A transaction is in progress")
            return false
        }
        try {
            Logger.info("Disconnecting from " + device.name + ".")
            activeConnection!!.close(true)
        } catch (e: Exception) {
            Logger.info("Unable to close a connection. Reason: " + e.message)
            return false
        }
        // Cleared only after a clean close, so a failed close keeps the old connection in place.
        activeConnection = null
        return true
    }

    fun isConnectedTo(device: Device): Boolean {
        val defaultDevice = defaultDevice
        return defaultDevice != null && defaultDevice.id == device.id && !device.forceReconnect &&
                activeConnection != null && activeConnection!!.connectionStatus === ConnectionStatus.Connected
    }

    fun isConnectingTo(device: Device): Boolean {
        val defaultDevice = defaultDevice
        // Counts as connecting only with automatic reconnection on; defaultDevice being non-null
        // means activeConnection was non-null when it was read.
        return defaultDevice != null && defaultDevice.id == device.id && !device.forceReconnect &&
                settings.automaticReconnection &&
                activeConnection!!.isConnecting
    }

    fun sendToDevice(device: Device, op: BaseOperation): Boolean {
        var result: Boolean
        result = false
        if (!isHardwareReady(device.connectionMethod)) {
            Logger.info("Please check your hardware connection. Please turn on " + device)
            return false
        }
        var _connection = getConnection(device)
        if (_connection == null) {
            Logger.info(UNSUP_CON_METH)
            return false
        }
        // Statuses from which a send may go ahead; Disconnected and NotConfigured first need
        // connect to succeed, and Connected goes straight on.
        val connectingStatus = ArrayList<ConnectionStatus?>()
        connectingStatus.add(ConnectionStatus.Disconnected)
        connectingStatus.add(ConnectionStatus.NotConfigured)
        connectingStatus.add(ConnectionStatus.Connected)
        // For example, Connected skips connect, Disconnected calls it and stops on false, and any
        // status not in the list returns false without trying to connect.
        if (!connectingStatus.contains(_connection.connectionStatus) ||
                ((_connection.connectionStatus === ConnectionStatus.Disconnected ||
                        _connection.connectionStatus === ConnectionStatus.NotConfigured) &&
                        !connect(device))
        ) {
            return result
        }
        // connect may have disconnected and replaced the connection, so the current
        // activeConnection is read again.
        _connection = activeConnection ?: return result
        if (!_connection.isConnected) {
            return result
        }
        if (_connection is AndroidPaymentConnection) {
            val payConnection = _connection as AndroidPaymentConnection
            if (!payConnection.isAuthorisedAndUpdated(op)) {
                return false
            }
        }
        // EftConnection is exempt from the busy check; other busy connections emit a failed
        // end-of-transaction event instead of queuing.
        if (_connection.isBusy() && _connection !is EftConnection) {
            deviceIsBusyEot(op)
            return false
        }
        var i = 0
        // i is tested before it is incremented, so with sendToDeviceMaxAttempts set to 3 there are
        // up to three enqueue calls, each followed by a 300 ms sleep, including after a success.
        while (!result && i++ < settings.sendToDeviceMaxAttempts) {
            // Only queuable connections are tried, so for any other type result stays false after
            // all attempts.
            if (_connection is QueuableConnection) {
                result = _connection.enqueue(op)
                if (!result && i < settings.sendToDeviceMaxAttempts - 1) {
                    Logger.debug("Unable to send message to card reader. Will attempt again.")
                }
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    Logger.debug("Exception while sleeping in send " + e.message)
                    // Sets the interrupt flag again so code further up can still see the
                    // interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }
        return result
    }

    fun stopCurrentTransaction(device: Device): Boolean {
        // getConnection may create a connection as a side effect; only AndroidPaymentConnection
        // can stop a transaction.
        val r = getConnection(device)
        if (r == null) {
            Logger.info(UNSUP_CON_METH)
            return false
        }
        return if (r is AndroidPaymentConnection) {
            r.stopCurrentTransaction()
        } else false
    }

    fun print(device: Device, operation: PrintOperation): Boolean {
        // A null here, or a connection that is not an AndroidPaymentConnection, is reported as
        // PrintError.NotSupported through the event handler.
        val c = getConnection(device)
        if (c == null) {
            Logger.info(UNSUP_CON_METH)
            EventHandler.getInstance().printError(PrintError.NotSupported, operation.options)
            return false
        }
        var result = false
        if (c is AndroidPaymentConnection) {
            val _connection = c
            // Printing goes ahead only after the same authorisation check sendToDevice uses;
            // otherwise it is reported as PrinterDisabled.
            if (_connection.isAuthorisedAndUpdated(operation)) {
                result = _connection.print(operation)
            } else {
                EventHandler.getInstance().printError(PrintError.PrinterDisabled, operation.options)
            }
        } else {
            EventHandler.getInstance().printError(PrintError.NotSupported, operation.options)
        }
        return result
    }

    fun startHardwareMonitor() {
        if (hardwareMonitor == null) {
            // The monitor is fetched from the subclass once and reused, so repeated calls restart
            // the same instance.
            hardwareMonitor = getHardwareMonitor()
        }
        hardwareMonitor?.start()
    }

    fun stopHardwareMonitor() {
        // Does nothing if startHardwareMonitor never got a monitor.
        hardwareMonitor?.stop()
    }

    protected fun getConnection(device: Device): Connection? {
        if (activeConnection == null) {
            if (device.connectionMethod === ConnectionMethod.SIMULATOR) {
                // The simulator uses the current mode, taken from settings, when the connection is
                // built.
                activeConnection = getSimulatorConnection(device, mode)
            } else {
                activeConnection = getConnectionByType(device)
            }
        }
        return activeConnection
    }

    /**
     * Reports a failed end of transaction because the device is busy.
     */
    private fun deviceIsBusyEot(operation: BaseOperation) {
        // The result carries the device-busy message key and the operation's customer reference,
        // and its origin comes from the operation's options.
        val transactionResult = TransactionResultFactory.failedTransactionResultWithErrorMessageAndCustomerReference(I18nStrings.ERROR_DEVICE_IS_BUSY.name, operation.customerReference)
        transactionResult.transactionOrigin = Util.getTransactionOriginFromOptions(operation.options)
        val device = Device()
        EventHandler.getInstance().endOfTransaction(transactionResult, device)
    }

    protected val mode: Connection.Mode
        /**
         * Automatic when automatic reconnection is enabled in settings, otherwise Manual.
         */
        protected get() = if (settings.automaticReconnection) {
            Connection.Mode.Automatic
        } else {
            Connection.Mode.Manual
        }
}
