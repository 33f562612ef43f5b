/*
 * Sets up the SDK's shared state when constructed and turns each public operation into one of
 * three kinds of work. Card-present operations (sale, refund, pre-authorization, tokenization,
 * card PAN and most tokenized operations) log, show an insert-card toast and hand the operation to
 * start with the EMV bridge and the current activity. Pre-authorization increase, capture and
 * reversal instead build a request with RequestFactory and enqueue it on the SDK API with a
 * listener and response callback. Sale and refund reversals go through ReversalRequestSender, and
 * the tokenized form first fetches the original card token. Config and authorization checks end a
 * transaction early through the EventHandler, and the printing flag, set here and cleared by
 * printer events, lets only one print job run at a time.
 */
package com.braberix.api.paymentsdk

import android.annotation.SuppressLint
import android.os.Build
import android.os.Looper

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.dialogs.tip.TipDialog
import com.braberix.api.paymentsdk.emv.transaction.ReversalRequestSender
import com.braberix.api.paymentsdk.emv.transaction.TokenizedReversalSender
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.paymentsdk.softwareupdates.SoftwareInstaller
import com.braberix.api.paymentsdk.softwareupdates.UpdateManager
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tasks.PrintTask
import com.braberix.api.paymentsdk.transactionstarter.SaleTransactionStarter
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Events
import com.braberix.api.shared.InternalEvents
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PrintError
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.i18n.SupportedLocales
import com.braberix.api.shared.networking.CardTokenRetrieverImpl
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.networking.crapi.model.ConfigDefaults
import com.braberix.api.shared.networking.microservices.MicroServicesClientFactory
import com.braberix.api.shared.networking.sdkapi.response.callbacks.PreAuthorizationCaptureResponseCallback
import com.braberix.api.shared.networking.sdkapi.response.callbacks.PreAuthorizationIncreaseResponseCallback
import com.braberix.api.shared.networking.sdkapi.response.callbacks.ReversalResponseCallback
import com.braberix.api.shared.networking.sdkapi.response.retrofit.PreAuthorizationCaptureListener
import com.braberix.api.shared.networking.sdkapi.response.retrofit.PreAuthorizationIncreaseListener
import com.braberix.api.shared.networking.sdkapi.response.retrofit.ReversalListener
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.CardPanOperation
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.operations.PreAuthorizationCaptureOperation
import com.braberix.api.shared.operations.PreAuthorizationIncreaseOperation
import com.braberix.api.shared.operations.PreAuthorizationOperation
import com.braberix.api.shared.operations.PreAuthorizationReversalOperation
import com.braberix.api.shared.operations.PrintOperation
import com.braberix.api.shared.operations.RefundOperation
import com.braberix.api.shared.operations.RefundReversalOperation
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.SaleReversalOperation
import com.braberix.api.shared.operations.TokenizeCardOperation
import com.braberix.api.shared.operations.TokenizedOperation
import com.braberix.api.shared.options.Options
import com.braberix.api.shared.permissions.PermissionHelper
import com.braberix.api.paymentsdk.store.SdkPreferenceStorage
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

import io.reactivex.Completable

import org.jetbrains.annotations.TestOnly

/**
 * The Throws annotation makes Java callers handle CryptoLibraryException from the constructor. The
 * init block does all setup, so every new instance repeats each step: Looper preparation,
 * singleton wiring, data loading, the permission request and delegate registration.
 */
class PaymentEngine @Throws(CryptoLibraryException::class) constructor() {

    /**
     * Cached EventHandler singleton, used only to register the update and printer delegates. The
     * other methods call EventHandler.getInstance() directly.
     */
    private var eventHandler: EventHandler
    /**
     * True from the moment printReceipt starts a task until a printer success or error event
     * clears it. The setter is private, so only this class changes it.
     */
    var printing = false
        private set
    /**
     * Assigned only through setTipDialog.
     */
    private var tipDialog: TipDialog? = null

    init {
        // Looper.prepare throws a RuntimeException if the thread already has a Looper, for example
        // the main thread. Catching it lets construction continue on such a thread, with only a
        // debug log.
        try {
            Looper.prepare()
        } catch (exception: RuntimeException) {
            Logger.debug("Looper already created for UI can ignore this error")
        }
        eventHandler = EventHandler.getInstance()
        // The application context is force-unwrapped, so constructing the engine before
        // ApplicationProvider has a context throws a NullPointerException here.
        InstancesManager.instanceClasses(ApplicationProvider.getApplicationContext()!!)
        // Loads stored data into Persistence before the permission request and async work below.
        // Later checks such as isConfigReady and operationIsAuthorized read from Persistence.
        Persistence.loadData()
        // Asks for external storage permissions against whatever activity ActivityProvider
        // currently reports.
        PermissionHelper.requestExternalStoragePermissions(ActivityProvider.getCurrentActivity())
        // These steps are passed to Util.doAsync, so the update and printer delegates may not be
        // registered yet when the constructor returns. Events raised in that gap would not reach
        // them.
        Util.doAsync {
            handleUpdateEvents()
            handlePrinterEvents()
            SoftwareInstaller.deleteInstalledFilesAtStartup()
        }
        // Log level drops to errors only when ConfigDefaults takes the first branch; the second
        // branch does nothing.
        ConfigDefaults.conditionalRun({ Logger.setLogLevel(LogLevel.Error) }, {})
    }

    /**
     * Routes update requests from the gateway. A general update calls update(), config requests go
     * to gatewayForcesConfigRequest, and both software and firmware URLs go to
     * gatewayForcesSoftwareUpdate.
     */
    private fun handleUpdateEvents() = eventHandler.registerEventsDelegate(object : InternalEvents.Updates {
        override fun updateRequired() {
            update()
        }

        override fun configUpdateRequired() = UpdateManager.gatewayForcesConfigRequest()

        override fun softwareUpdateRequired(url: String) = UpdateManager.gatewayForcesSoftwareUpdate(url)

        override fun firmwareUpdateRequired(url: String) = UpdateManager.gatewayForcesSoftwareUpdate(url)
    })

    /**
     * Both print outcomes clear printing, so the next printReceipt call can start a new job
     * instead of getting PrintError.Busy.
     */
    private fun handlePrinterEvents() = eventHandler.registerEventsDelegate(object : Events.PrinterEvents {
        override fun printError(error: PrintError) {
            printing = false
        }

        override fun printSuccess() {
            printing = false
        }
    })

    /**
     * Stores the merchant secret that operationIsAuthorized later depends on, through
     * Persistence.areFinancialOperationsAuthorized.
     */
    fun setSharedSecret(sharedSecret: String) = Persistence.setMerchantSharedSecret(sharedSecret)

    /**
     * Initialize the SDK: stores the shared secret and the UI and receipt preferences, then checks for pending updates.
     *
     * @param sharedSecret String, merchant shared secret
     * @param showUIComponents Boolean, indicates if UI components are to be used in transactions
     * @param receiptsAsUrls Boolean, indicates if receipts are delivered as URLs
     * @return Completable that completes when the pending update check has finished
     */
    fun initialize(sharedSecret: String, showUIComponents: Boolean, receiptsAsUrls: Boolean): Completable = Completable.create { emitter ->
        setSharedSecret(sharedSecret)
        // Completable.create runs this block on each subscription. The secret and preferences are
        // therefore stored only when the caller subscribes, and again on every resubscription.
        Persistence.inicializeAppVersionNumber(ApplicationProvider.getApplicationContext())
        SdkPreferenceStorage.showUIComponents = showUIComponents
        SdkPreferenceStorage.receiptsAsUrls = receiptsAsUrls
        // The emitter is passed on, so UpdateManager signals completion or error, not this block.
        // The Completable stays pending until it does.
        UpdateManager.checkPendingUpdatesOnInitialization(emitter)
    }

    /**
     * While Persistence still uses the default config, this ends the operation with a config
     * error, starts a config request through UpdateManager and returns false. Callers must stop
     * the operation on false, because the end-of-transaction event has already been sent.
     */
    fun isConfigReady(operation: BaseOperation): Boolean {
        if (Persistence.isUsingDefaultConfig()) {
            // The error message is the enum constant's name, not translated text.
            endTransaction(TransactionResultFactory.failedTransactionResultWithErrorMessage(I18nStrings.TEXT_CONFIG_ERROR_MSG.name), operation)
            UpdateManager.gatewayForcesConfigRequest()
            return false
        }
        return true
    }

    /**
     * Returns false after ending the operation with the INVALID_SHARED_SECRET error when
     * Persistence reports that financial operations are not authorized, for example when no valid
     * shared secret has been set.
     */
    fun operationIsAuthorized(operation: BaseOperation): Boolean {
        if (!Persistence.areFinancialOperationsAuthorized()) {
            endTransaction(TransactionResultFactory.failedTransactionResultWithErrorMessage(I18nStrings.INVALID_SHARED_SECRET.name), operation)
            return false
        }
        return true
    }

    /**
     * Copies the transaction origin from the operation's options onto the result before reporting
     * it. This way early failures carry the same origin as the operation that caused them.
     */
    private fun endTransaction(result: TransactionResult, operation: BaseOperation) {
        result.transactionOrigin = Util.getTransactionOriginFromOptions(operation.options)
        EventHandler.getInstance().endOfTransaction(result, Utils.getCurrentAndroidDevice())
    }

    /**
     * Starts a sale through the sale transaction starter, which runs the sale on the bridge
     *
     * @param operation SaleOperation
     * @return true once the sale has been started
     */
    fun sale(operation: SaleOperation): Boolean {
        // The starter gets the bridge, transaction status and device, plus a lambda that runs
        // runSale on the SaleOperation the starter passes back. That operation may differ from the
        // one given here. The method returns true as soon as start() returns.
        SaleTransactionStarter(
            InstancesManager.emvBridge,
            operation,
            InstancesManager.transactionStatus,
            AndroidDeviceIdentifier.getDevice()
        ) { inputSale -> runSale(inputSale) }.start()
        return true
    }

    /**
     * Public because it is also the starter's callback. It logs the formatted amount, shows the
     * insert-card toast and hands the sale to the bridge.
     */
    fun runSale(operation: SaleOperation) {
        Logger.info("Starting Sale ${I18n.formatCurrency(operation.amount, operation.currency)}")
        Utils.showToastMessage(I18n.translate(I18nStrings.TXT_INSERT_CARD))
        start(InstancesManager.emvBridge, operation, ActivityProvider.getCurrentActivity())
    }

    /**
     * Initialize the transaction sending parameters to the bridge
     *
     * @param refund RefundOperation
     * @return true once the refund has been started
     */
    fun refund(refund: RefundOperation): Boolean {
        // Same hand-off as runSale but without a starter. The true return only means the refund
        // was passed to start.
        Logger.info( "Starting Refund ${I18n.formatCurrency(refund.amount, refund.currency)}")
        Utils.showToastMessage(I18n.translate(I18nStrings.TXT_INSERT_CARD))
        start(InstancesManager.emvBridge, refund, ActivityProvider.getCurrentActivity())
        return true
    }

    /**
     * Sends the reversal request
     *
     * @param reversal OperationWithAmountCurrencyAndTransactionId
     * @return the result of sending the reversal request
     */
    fun reversal(reversal: OperationWithAmountCurrencyAndTransactionId): Boolean = ReversalRequestSender(reversal).execute()

    /**
     * Sends the pre-authorization increase request to the SDK API
     *
     * @param operation PreAuthorizationIncreaseOperation
     * @return true once the request has been queued
     */
    fun preAuthorizationIncrease(operation: PreAuthorizationIncreaseOperation): Boolean {
        // The callback and listener below share the same transactionStatusInstance, so both see
        // one status for this request.
        val request = RequestFactory.createPreAuthorizationIncreaseRequest(operation)
        val callback = PreAuthorizationIncreaseResponseCallback(
            request = request,
            status = InstancesManager.transactionStatusInstance,
            eventHandler = EventHandler.getInstance()
        )
        // The message id generator is built from a KSN instance for this device and context. Both
        // the context and the generated instance are force-unwrapped, so a null in either throws
        // before anything is enqueued.
        val listener = PreAuthorizationIncreaseListener(
            transactionOrigin = request.transactionOrigin,
            serverResponseListener = callback,
            originalGuid = request.originalGuid,
            uniqueMessageIdRetriever = CrApiUniqueMessageIdGenerator(CurrentKSNFactory.generateInstance(AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!)!!),
            getTransactionStatus = InstancesManager.transactionStatusInstance
        )
        // enqueue returns at once and the response reaches the listener later. The true return
        // only means the call was queued, not that the increase succeeded.
        InstancesManager.sdkApi.preAuthorizationIncrease(request).enqueue(listener)
        return true
    }

    /**
     * Sends the pre-authorization capture request to the SDK API
     *
     * @param operation PreAuthorizationCaptureOperation
     * @return true once the request has been queued
     */
    fun preAuthorizationCapture(operation: PreAuthorizationCaptureOperation): Boolean {
        // The capture callback also gets a receipt generator. Its template, card and device
        // languages, EMV common data and transaction data are read from Persistence and
        // InstancesManager at the moment of this call.
        val request = RequestFactory.createPreAuthorizationCaptureRequest(operation)
        val callback = PreAuthorizationCaptureResponseCallback(
            request = request,
            status = InstancesManager.transactionStatusInstance,
            eventHandler = EventHandler.getInstance(),
            receiptGenerator = ReceiptGeneratorImpl(
                ApplicationProvider.getApplicationContext()!!,
                Persistence.getHtmlReceiptTemplate(),
                InstancesManager.cardLanguagePref.deviceLanguage,
                InstancesManager.cardLanguagePref.cardLanguage,
                Persistence.getEmvCommonData(),
                InstancesManager.transactionData
            )
        )
        val listener = PreAuthorizationCaptureListener(
            transactionOrigin = request.transactionOrigin,
            serverResponseListener = callback,
            originalGuid = request.originalGuid,
            uniqueMessageIdRetriever = CrApiUniqueMessageIdGenerator(CurrentKSNFactory.generateInstance(AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!)!!),
            getTransactionStatus = InstancesManager.transactionStatusInstance
        )
        // Queued like the increase request, so true means only that the capture call was queued.
        InstancesManager.sdkApi.preAuthorizationCapture(request).enqueue(listener)
        return true
    }

    /**
     * Uses the generic reversal callback, listener and sdkApi.reversal endpoint. The request is
     * still built specifically for pre-authorizations.
     */
    fun preAuthorizationReversal(operation: PreAuthorizationReversalOperation): Boolean {
        val request = RequestFactory.createPreAuthorizationReversalRequest(operation)
        val callback = ReversalResponseCallback(
            request = request,
            status = InstancesManager.transactionStatusInstance,
            eventHandler = EventHandler.getInstance()
        )
        val listener = ReversalListener(
            transactionOrigin = request.transactionOrigin,
            serverResponseListener = callback,
            originalGuid = request.originalGuid,
            uniqueMessageIdRetriever = CrApiUniqueMessageIdGenerator(CurrentKSNFactory.generateInstance(AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!)!!),
            status = InstancesManager.transactionStatusInstance
        )
        InstancesManager.sdkApi.reversal(request).enqueue(listener)
        return true
    }

    /**
     * Initialize the transaction sending parameters to the bridge
     *
     * @param preauth PreAuthorizationOperation
     * @return true once the pre-authorization has been started
     */
    fun preAuthorization(preauth: PreAuthorizationOperation): Boolean {
        // Same hand-off as refund, with the pre-authorization's amount and currency in the log
        // line.
        Logger.info("Starting Pre Authorization ${I18n.formatCurrency(preauth.amount, preauth.currency)}")
        Utils.showToastMessage(I18n.translate(I18nStrings.TXT_INSERT_CARD))
        start(InstancesManager.emvBridge, preauth, ActivityProvider.getCurrentActivity())
        return true
    }

    /**
     * Initialize the transaction sending parameters to the bridge
     *
     * @param tokenize TokenizeCardOperation
     * @return true once the tokenization has been started
     */
    @JvmOverloads
    fun tokenizeCard(tokenize: TokenizeCardOperation = TokenizeCardOperation(Options())): Boolean {
        // With no argument, Kotlin callers (and Java callers, through JvmOverloads) tokenize with
        // default Options.
        Logger.info("Starting Card Tokenization")
        Utils.showToastMessage(I18n.translate(I18nStrings.TXT_INSERT_CARD))
        start(InstancesManager.emvBridge, tokenize, ActivityProvider.getCurrentActivity())
        return true
    }

    /**
     * Sale and refund reversals are sent with the card token of the original transaction,
     * any other operation is sent to the bridge
     *
     * @param tokenizedOperation TokenizedOperation
     * @return true once the operation has been started
     */
    fun tokenizedOperation(tokenizedOperation: TokenizedOperation): Boolean {
        // The branch below is chosen from the wrapped second operation, not from
        // tokenizedOperation itself.
        val operation = tokenizedOperation.secondOperation()
        // Example: a wrapped SaleReversalOperation or RefundReversalOperation goes to
        // TokenizedReversalSender. A wrapped SaleOperation fails this test and goes to the bridge.
        if (operation is OperationWithAmountCurrencyAndTransactionId &&
            (operation is SaleReversalOperation || operation is RefundReversalOperation)) {
            // Force-unwrapped, so a reversal without an original transaction ID throws here before
            // any request is made.
            val originalTransactionID = operation.originalTransactionID!!
            // The card token is looked up by the original transaction's GUID through a
            // microservices client. That client is identified by serial number, device name,
            // model, the current time and the stored shared secret. The result of execute is not
            // used, and true is returned.
            TokenizedReversalSender(
                CardTokenRetrieverImpl(
                    microservicesInterface = MicroServicesClientFactory.generateInstance(
                        deviceSerialNumber = AppInfoUtil.getSerialNumber(),
                        manufacturer = AppInfoUtil.detectDevice().name,
                        deviceModel = Build.MODEL,
                        terminalDateTime = Util.getFormattedNowDateMillis(),
                        ssk = Persistence.getSharedSecret()
                    ),
                    originalGuid = originalTransactionID
                ),
                reversalRequestSender = ReversalRequestSender(operation)
            ).execute()
        } else {
            Logger.info("Starting Tokenized Operation")
            Utils.showToastMessage(I18n.translate(I18nStrings.TXT_INSERT_CARD))
            // The whole tokenizedOperation is passed on, not just its second operation.
            start(InstancesManager.emvBridge, tokenizedOperation, ActivityProvider.getCurrentActivity())
        }
        return true
    }

    /**
     * With no argument, the PAN read uses default Options, the same way tokenizeCard does.
     */
    @JvmOverloads
    fun cardPan(cardPan: CardPanOperation = CardPanOperation(Options())): Boolean {
        Logger.info("Starting Get Card PAN")
        Utils.showToastMessage(I18n.translate(I18nStrings.TXT_INSERT_CARD))
        start(InstancesManager.emvBridge, cardPan, ActivityProvider.getCurrentActivity())
        return true
    }

    /**
     * Three outcomes. If idle and the device has a print task, printing is set and the method
     * returns true. If there is no task, it sends NotSupported and returns false. If a job is
     * already running, it sends Busy and returns false.
     */
    fun printReceipt(printOperation: PrintOperation): Boolean {
        return if (!printing) {
            val task = PrintTask.printTaskOf(AndroidDeviceIdentifier.getDevice(), printOperation)
            if (task != null) {
                // Set before start, so a success or error event raised during start still leaves
                // the flag cleared.
                printing = true
                task.start()
                true
            } else {
                EventHandler.getInstance().printError(PrintError.NotSupported, printOperation.options)
                printing = false
                false
            }
        } else {
            EventHandler.getInstance().printError(PrintError.Busy, printOperation.options)
            false
        }
    }

    /**
     * The lint suppression covers a return value that is ignored. This method is also what the
     * updateRequired delegate calls, and it returns true whatever UpdateManager does.
     */
    @SuppressLint("CheckResult")
    fun update(): Boolean {
        UpdateManager.update()
        return true
    }

    /**
     * Asks the bridge to stop the current transaction
     *
     * @return boolean, true if the transaction was stopped
     */
    fun stopCurrentTransaction(): Boolean = InstancesManager.emvBridge.stopCurrentTransaction()

    /**
     * Replace the i18n package default locale.
     *
     * @param locale SupportedLocales
     */
    fun setLocale(locale: SupportedLocales) = I18n.setLocale(locale.locale)

    /**
     * Replaces the held dialog; passing null clears it.
     */
    @TestOnly
    fun setTipDialog(tipDialog: TipDialog?) {
        this.tipDialog = tipDialog
    }
}
