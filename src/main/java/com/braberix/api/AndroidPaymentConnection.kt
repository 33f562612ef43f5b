/*
 * Runs card payments through one process-wide connection that hands each operation to a single
 * PaymentEngine. setup must store credentials and settings before open, which starts engine
 * initialisation asynchronously and sets connectionStatus to Connected or NotConfigured when it
 * ends. enqueue routes an operation by its type to the matching engine call, but only while
 * InstancesManager's shared transaction data holds no current operation.
 */
package com.braberix.api

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.CryptoLibraryException
import com.braberix.api.paymentsdk.BraberixApplication
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.PaymentEngine
import com.braberix.api.paymentsdk.cancellation.IncompleteTransactionService
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.CardPanOperation
import com.braberix.api.shared.operations.Operations
import com.braberix.api.shared.operations.PreAuthorizationCaptureOperation
import com.braberix.api.shared.operations.PreAuthorizationIncreaseOperation
import com.braberix.api.shared.operations.PreAuthorizationOperation
import com.braberix.api.shared.operations.PreAuthorizationReversalOperation
import com.braberix.api.shared.operations.PrintOperation
import com.braberix.api.shared.operations.RefundOperation
import com.braberix.api.shared.operations.RefundReversalOperation
import com.braberix.api.shared.operations.SaleAndTokenizeOperation
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.SaleReversalOperation
import com.braberix.api.shared.operations.TokenizeCardOperation
import com.braberix.api.shared.operations.TokenizedOperation

import io.reactivex.plugins.RxJavaPlugins

object AndroidPaymentConnection : Connection(Utils.getCurrentAndroidDevice(), Connection.Mode.Manual), QueuableConnection {

    /**
     * Both are lateinit, so open throws UninitializedPropertyAccessException if setup has not run
     * first.
     */
    private lateinit var credentials: BraberixCredentials
    private lateinit var settings: Settings
    private val engine: PaymentEngine

    /**
     * A later call replaces the stored values. JvmOverloads gives Java callers a version that
     * takes only credentials and uses default Settings.
     */
    @JvmOverloads
    fun setup(credentials: BraberixCredentials, settings: Settings = Settings()) {
        this.credentials = credentials
        this.settings = settings
    }

    init {
        this.engine = PaymentEngine()

        // Initialise BraberixApplication in the background
        Util.doAsync(Runnable { BraberixApplication.getInstance() })

        // Monitor network availability
        NetworkConnectivityManager.getInstance().startMonitoringNetwork(ApplicationProvider.getApplicationContext())

        // Takes RxJava errors that have no other consumer, including a failed initialisation from
        // open, whose subscribe() gets no error consumer. It only logs them instead of passing
        // them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { throwable ->
            Logger.error(
                """
					Unhandled JavaRx Exception${throwable.message}
					${throwable.cause}
					""".trimIndent()
            )

        }
    }

    /**
     * Always reports ready, whether or not setup or open has run.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun open(): Boolean {
        try {
            this.connectionStatus = ConnectionStatus.Connecting
            this.connectionStatus = ConnectionStatus.Initializing

            this.engine.initialize(this.credentials.sharedSecret, this.settings.showSDKUIComponents,
                this.settings.getReceiptsAsURLs)
                    .doOnComplete {

                        this.connectionStatus = ConnectionStatus.Connected

                        //Only run this when the activation has finished successfully.
                        Util.doAsync(Runnable { IncompleteTransactionService.start() })

                    }
                    .doOnError {
                        // A failed initialisation leaves the status NotConfigured, so callers must
                        // check connectionStatus rather than the result of open.
                        this.connectionStatus = ConnectionStatus.NotConfigured
                    }
                    .subscribe()

            // True means only that initialisation was started, not that it succeeded.
            return true
        } catch (e: CryptoLibraryException) {
            Logger.error(e)
            return false
        }
    }

    /**
     * Ignores force and does not touch the engine; it only steps the status to Disconnected and
     * always returns true.
     */
    override fun close(force: Boolean): Boolean {
        this.connectionStatus = ConnectionStatus.Disconnecting
        this.connectionStatus = ConnectionStatus.Disconnected

        return true
    }

    override fun onConnect() {

    }

    override fun onDisconnect() {

    }

    override fun reconnect() {

    }

    /**
     * Synchronized on this object, so concurrent enqueue calls run the busy check and the dispatch
     * one at a time.
     */
    @Synchronized
    override fun enqueue(operation: BaseOperation): Boolean {
        var result = false

        // While an operation is in progress nothing is dispatched and false is returned.
        if (!this.isBusy()) {
            // Each type is cast to its operation class, so an object whose type does not match its
            // class throws ClassCastException; getLogs and unlisted types leave the result false.
            when (operation.type) {
                Operations.sale -> result = this.engine.sale(operation as SaleOperation)
                Operations.saleAndTokenizeCard -> result = this.engine.sale(operation as SaleAndTokenizeOperation)
                Operations.refund -> result = this.engine.refund(operation as RefundOperation)
                Operations.saleReversal -> result = this.engine.reversal(operation as SaleReversalOperation)
                Operations.refundReversal -> result = this.engine.reversal(operation as RefundReversalOperation)
                Operations.preAuthorization -> result = this.engine.preAuthorization(operation as PreAuthorizationOperation)
                Operations.preAuthorizationIncrease -> result = this.engine.preAuthorizationIncrease(operation as PreAuthorizationIncreaseOperation)
                Operations.preAuthorizationCapture -> result = this.engine.preAuthorizationCapture(operation as PreAuthorizationCaptureOperation)
                Operations.preAuthorizationReversal -> result = this.engine.preAuthorizationReversal(operation as PreAuthorizationReversalOperation)
                Operations.tokenizeCard -> result = this.engine.tokenizeCard(operation as TokenizeCardOperation)
                Operations.tokenizedOperation -> result = this.engine.tokenizedOperation(operation as TokenizedOperation)
                Operations.cardPan -> result = this.engine.cardPan(operation as CardPanOperation)
                Operations.update -> result = this.engine.update()
                Operations.getLogs -> {
                }
                Operations.printReceipt -> result = this.engine.printReceipt(operation as PrintOperation)
                Operations.signatureResult -> result = true
                Operations.deleteDeviceConfig -> result = BraberixApplication.getInstance().clearApplicationData()
                else -> {}
            }
        }

        return result
    }

    /**
     * Read from the shared transaction data in InstancesManager rather than kept by this
     * connection.
     */
    override fun isBusy(): Boolean {
        return InstancesManager.transactionData.currentOperation != null
    }

    /**
     * True only if the engine's config is ready for the operation and the operation is authorised.
     */
    fun isAuthorisedAndUpdated(operation: BaseOperation): Boolean {
        return this.engine.isConfigReady(operation) && this.engine.operationIsAuthorized(operation)
    }

    /**
     * Calls the engine directly, bypassing enqueue's busy check.
     */
    fun print(printOperation: PrintOperation): Boolean {
        return this.engine.printReceipt(printOperation)
    }

    fun stopCurrentTransaction(): Boolean {
        return this.engine.stopCurrentTransaction()
    }
}
