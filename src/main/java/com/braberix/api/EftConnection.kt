package com.braberix.api

import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.operations.BaseOperation
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.Semaphore

/**
 * Class to manage the connections with EFT devices. We receive bytes from the device and send the information to the protocol processor. It also
 * manages the reconnections automatically when the connection mode is automatic.
 */
abstract class EftConnection(device: Device?, mode: Connection.Mode?, factory: InternetConnectionFactory?) : BinaryConnection(device, mode), QueuableConnection {
    val encoding: Charset? = device?.encoding

    /**
     * Gets the shared EFT business logic.
     *
     * @return the shared EFT business logic.
     */
    val logic: EftBusinessLogic = EftBusinessLogic(this, factory)

    /**
     * Gets the postman used by this connection.
     *
     * @return the postman used by this connection.
     */
    val postman: EftPostman = EftPostman(this)

    private var readingThread: Thread? = null
    /**
     * Property initializers run in declaration order, so postman and encoding are already set when
     * the processor is built. Moving this above them would pass null values.
     */
    private val processor: EftProtocolProcessor = EftProtocolProcessor(postman, encoding)
    @Volatile
    private var keepReading: Boolean = false

    private var isCancelAllowed: Boolean = false
    private var pendingSignatureResponse: Boolean = false

    private var oneEqualsOne: Semaphore? = null

    /**
     * Indicates if we are trying to reconnect to the device or not.
     *
     * @return true if we are trying to reconnect. False otherwise.
     */
    /**
     * Changes the value of reconnecting.
     *
     * @param reconnecting New value for reconnecting.
     */
    @Volatile
    @get:Synchronized
    @set:Synchronized
    internal var isReconnecting: Boolean = false

    /**
     * The number of times we have tried to reconnect.
     */
    private var reconnectAttempts = 0

    /**
     * A thread for reconnection. A new one is created on reconnect when none is running.
     */
    protected var reconnectionThread: Thread? = null

    /**
     * Starts the reconnection thread.
     */
    init {
        // The reconnection thread starts at construction but only sleeps in 1000 ms steps until
        // isReconnecting is set.
        reconnectAttempts = 0
        reconnectionThread = createReconnectionThread()
        reconnectionThread!!.start()
    }

    override fun enqueue(operation: BaseOperation): Boolean {
        val code = Frame.Code.getCodeFromOperation(operation)
        var forceSend = false

        if (code == Frame.Code.SignatureRequiredResponse) {
            if (!pendingSignatureResponse) {
                Logger.info("A signature response was not pending. The response will not be sent to the card reader.")
                return false
            }
            // A signature response is accepted once per pending request. Clearing the flag makes a
            // duplicate response get refused.
            forceSend = true
            pendingSignatureResponse = false
        }

        if (code == Frame.Code.IdleStateRequest) {
            if (!isCancelAllowed) {
                Logger.info("Cancel is not allowed at this stage. The response will not be sent to the card reader.")
                return false
            }
            // Unlike the signature flag, the cancel flag is not cleared here, so repeated cancels
            // pass while it stays set.
            forceSend = true
        }

        // A forced frame skips only the busy check. Nothing is sent while disconnected, and any
        // rejection returns false.
        if (connectionStatus == ConnectionStatus.Connected && (forceSend || !isBusy())) {
            return logic.handleFrame(code, operation)
        }

        return false
    }

    /**
     * Initialises the threads needed for EFT.
     */
    private fun initThreads() {
        postman.reset()
        postman.startThread()
        startThread()
    }

    /**
     * Process all the input from the bytes sent by the device.
     *
     * @param data Bytes sent by the device.
     */
    private fun processInput(data: ByteArray, length: Int) {
        processor.processRawData(data, length)
    }

    /**
     * Reset all data from the processor.
     */
    private fun resetEFT() {
        processor.resetState()
        // Clearing the transaction flag lets a later stopWorking(false) stop the threads.
        postman.setInTransaction(false)
    }

    public override fun connectionStatusChanged(status: ConnectionStatus?) {
        // Only Initializing starts the threads and logic. Every other status resets the logic.
        if (status == ConnectionStatus.Initializing) {
            initThreads()
            logic.init()
        } else {
            logic.reset()
        }

        if (status == ConnectionStatus.Connected) {
            // A successful connection restarts the attempt count for the next reconnection.
            reconnectAttempts = 0
        }

        super.connectionStatusChanged(status)
    }

    /**
     * Stops the reading and postman threads, unless a transaction is in progress and close is false.
     *
     * @param close Forces stopping even while a transaction is in progress.
     * @return true if the threads were stopped. False otherwise.
     */
    public override fun stopWorking(close: Boolean): Boolean {
        // While a transaction runs, stopping is refused unless close is true.
        if (!postman.isInTransaction() || close) {
            super.stopWorking(close)
            stopThread()
            postman.stopThread()
            return true
        }

        return false
    }

    /**
     * Starts the internal thread for reading bytes from the device.
     */
    private fun startThread() {
        if (readingThread != null) {
            if (readingThread!!.state == Thread.State.TERMINATED) {
                // A terminated Thread cannot be restarted, so a new one is built. The isAlive
                // check below avoids starting a running thread twice.
                readingThread = readerThread()
            }
        } else {
            readingThread = readerThread()
        }

        if (!readingThread!!.isAlive) {
            readingThread!!.start()
            Logger.full("Reading thread started")
        }
    }

    /**
     * Stops the reading thread.
     */
    fun stopThread() {
        if (readingThread != null && readingThread!!.isAlive) {
            Logger.full("Attempting to stop reading thread")
            keepReading = false
            // The reader thread releases its single permit only after its loop ends. First try
            // without blocking, then wait 100 ms, then close the connection so a blocked read
            // returns, and finally wait for the permit.
            if (!oneEqualsOne!!.tryAcquire()) {
                try {
                    Logger.full("Unable to acquire the lock. Waiting a bit.")
                    Thread.sleep(100) //Wait a bit to allow the thread to finish
                } catch (e: InterruptedException) {
                    Logger.full("Exception acquiring the lock " + e.message)
                    Thread.currentThread().interrupt()
                }
                if (!oneEqualsOne!!.tryAcquire()) {
                    Logger.full("Unable to acquire the lock. Harder measures...")
                    close(false)
                    oneEqualsOne!!.acquireUninterruptibly()
                }
            }
        } else {
            Logger.full("Reading thread was not running")
        }
    }

    /**
     * Thread for reading from the device.
     *
     * @return Thread for reading from the device.
     */
    private fun readerThread(): Thread {
        // A fresh semaphore with zero permits per reader thread, so an acquire succeeds only once
        // this thread's loop has finished.
        oneEqualsOne = Semaphore(0, true)
        keepReading = true
        return Thread {
            while (keepReading) { //Read everything and put it in the processor
                val buffer = ByteArray(1024)

                try {
                    if (isConnected) {
                        val length = read(buffer)
                        if (length > 0) {
                            processInput(buffer, length)
                        } else {
                            // No bytes were read, so pause 300 ms instead of spinning.
                            Thread.sleep(300) //Take it easy
                        }
                    } else {
                        Logger.log(LogLevel.Debug, "Invalid socket")
                        Thread.sleep(1000)
                    }
                } catch (e: InterruptedException) {
                    Logger.log(LogLevel.Full, "Reading thread interrupted.")
                    Thread.currentThread().interrupt()
                } catch (e: IOException) {
                    Logger.log(LogLevel.Debug, "Unable to read from socket. Will disconnect from device")
                    resetEFT()
                    reconnect()
                    // After a read failure the loop ends and the postman stops. In Automatic mode
                    // reconnect has already started a reconnection thread.
                    keepReading = false
                    postman.stopThread()
                }
            }
            // Released after the loop on every exit path, including the IOException path, so
            // stopThread never waits forever on a finished thread.
            oneEqualsOne!!.release() //Signals stopThread that the reading loop has ended.
            Logger.full("Reading thread stopped")
        }
    }

    /**
     * Reconnects to the device.
     */
    public override fun reconnect() {
        // Guards against starting a second reconnection thread while one is already retrying.
        if (isReconnecting) {
            Logger.full("We are already attempting to reconnect.")
            return
        }

        if (mode == Connection.Mode.Automatic) {
            isReconnecting = true
            connectionStatus = ConnectionStatus.Connecting
            reconnectAttempts = 0
            if (reconnectionThread == null || !reconnectionThread!!.isAlive) {
                reconnectionThread = createReconnectionThread()
                reconnectionThread!!.start()
            }
        }
    }

    /**
     * Stops the automatic reconnection thread.
     */
    fun stopReconnectionThread() {
        Logger.log(LogLevel.Debug, "Stopping reconnection thread")
        isReconnecting = false
        try {
            if (reconnectionThread != null && !reconnectionThread!!.isInterrupted) {
                reconnectionThread!!.interrupt()
            }
            // The interrupted thread may still be alive for a moment; reconnect must start a new one.
            reconnectionThread = null
        } catch (e: SecurityException) {
            Logger.log(LogLevel.Debug, "Unable to stop reconnection thread: " + e.message)
        }
    }

    /**
     * Creates the reconnection thread.
     *
     * @return Reconnection thread.
     */
    private fun createReconnectionThread(): Thread {
        return Thread {
            try {
                while (true) {
                    // The bound stops the pre-increment below from overflowing the attempt
                    // counter.
                    if (isReconnecting && reconnectAttempts < Int.MAX_VALUE) {
                        close(false)
                        Logger.full("Attempting to reconnect. " + ++reconnectAttempts + " out of " + Int.MAX_VALUE + " attempts.")
                        Thread.sleep(RECONNECTION_WAIT.toLong())
                        // Checked again after the wait, because stopReconnectionThread may have
                        // cleared the flag during the sleep.
                        if (isReconnecting && open()) {
                            isReconnecting = false
                        }
                    } else {
                        Thread.sleep(RECONNECTION_WAIT.toLong())
                    }
                }
            } catch (e: InterruptedException) {
                // An interrupt from stopReconnectionThread ends the loop. The connection is closed
                // so no half-open link is left behind.
                Logger.full("Closing connection before thread dies")
                close(false)
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Enables or disables cancel operations.
     *
     * @param allowed New value for the allow cancel flag.
     */
    fun setCancelAllowed(allowed: Boolean) {
        this.isCancelAllowed = allowed
    }

    fun setWaitingForSignature(waiting: Boolean) {
        pendingSignatureResponse = waiting
    }

    companion object {
        private const val LONG_WAIT = 1000
        private const val SHORT_WAIT = 300
        private const val RECONNECTION_WAIT = 1000
    }
}
