/*
 * Exposes one process-wide facade that apps call to run card-reader and card-not-present payment
 * operations. `setup` stores the connection manager and credentials and builds the API clients;
 * the `lateinit` members stay unset until it runs, and reading one earlier throws. Device
 * operations share one path: read the default device and its `Verifier` from `connectionManager`,
 * verify, record an `auditor.start` or an analytics event, build an operation and hand it to
 * `connectionManager.sendToDevice`. MOTO operations skip the reader: they check through a
 * `MoToVerifier` and start through `moToTransactionsManager`, which sits on `eCommApiClient`.
 * Report, status and delayed failure events run on this object's own coroutine scopes.
 */
package com.braberix.api

import android.os.Build

import com.braberix.api.analytics.QueenHelper
import com.braberix.api.moto.MoToTransactionsManager
import com.braberix.api.moto.MoToVerifier
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.gatewayFormat
import com.braberix.api.shared.ConnectionMethod
import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.DeviceParameter
import com.braberix.api.shared.DeviceStatus
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.HardwareStatus
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Manufacturer
import com.braberix.api.shared.OperationStartResult
import com.braberix.api.shared.PrintError
import com.braberix.api.shared.ReportConfiguration
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.ActionEvent
import com.braberix.api.shared.config.Config2
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.i18n.SupportedLocales
import com.braberix.api.shared.networking.ecommapi.ECommApiClient
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.microservices.GetTransactionStatusImpl
import com.braberix.api.shared.networking.microservices.MicroServicesClientFactory
import com.braberix.api.shared.networking.sdkapi.SdkApiClient
import com.braberix.api.shared.networking.sdkapi.SdkApiInterface
import com.braberix.api.shared.networking.sdkapi.request.TipAdjustmentRequest
import com.braberix.api.shared.networking.sdkapi.response.callbacks.TipAdjustmentResponseCallback
import com.braberix.api.shared.networking.tokenapi.TokenApiFactory
import com.braberix.api.shared.operations.CardPanOperation
import com.braberix.api.shared.operations.DeleteDeviceConfigOperation
import com.braberix.api.shared.operations.GetEMVReportOperation
import com.braberix.api.shared.operations.GetLogsOperation
import com.braberix.api.shared.operations.MoToLinkedRefundOperation
import com.braberix.api.shared.operations.MoToPreauthorizationOperation
import com.braberix.api.shared.operations.MoToRefundOperation
import com.braberix.api.shared.operations.MoToSaleOperation
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.operations.PreAuthorizationCaptureOperation
import com.braberix.api.shared.operations.PreAuthorizationIncreaseOperation
import com.braberix.api.shared.operations.PreAuthorizationOperation
import com.braberix.api.shared.operations.PreAuthorizationReversalOperation
import com.braberix.api.shared.operations.PrintOperation
import com.braberix.api.shared.operations.SetLogLevelOperation
import com.braberix.api.shared.operations.SetParameterOperation
import com.braberix.api.shared.operations.SignatureResultOperation
import com.braberix.api.shared.operations.TokenizeCardOperation
import com.braberix.api.shared.operations.TokenizedOperation
import com.braberix.api.shared.operations.UpdateOperation
import com.braberix.api.shared.operations.mappers.RefundDtoMapperToOperation
import com.braberix.api.shared.operations.mappers.RefundReversalDtoMapperToOperation
import com.braberix.api.shared.operations.mappers.SaleReversalDtoMapperToOperation
import com.braberix.api.shared.operations.mappers.salemappers.SaleMapperDtoToOperation
import com.braberix.api.shared.options.CommonInternalOptions
import com.braberix.api.shared.options.InternalMoToOptions
import com.braberix.api.shared.options.InternalOptionsFactory
import com.braberix.api.shared.options.MerchantAuthOptions
import com.braberix.api.shared.options.MoToOptions
import com.braberix.api.shared.options.Options
import com.braberix.api.shared.options.RefundOptions
import com.braberix.api.shared.options.RefundReversalOptions
import com.braberix.api.shared.options.SaleAndTokenizeOptions
import com.braberix.api.shared.options.SaleOptions
import com.braberix.api.shared.options.SaleReversalOptions
import com.braberix.api.shared.options.TransactionOrigin

import java.math.BigInteger
import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Hapi {
    /**
     * Assigned only in `setup`; each device operation reads it first, so calling one before
     * `setup` throws `UninitializedPropertyAccessException`.
     */
    internal lateinit var connectionManager: ConnectionManager
    /**
     * Assigned only when `setup` receives a non-empty cloud API key; `isEcommApiClientInitialized`
     * tests this with `::eCommApiClient.isInitialized` before any MOTO call uses it.
     */
    lateinit var eCommApiClient: EcommApiClientInterface
    /**
     * Set in the same branch of `setup` as `eCommApiClient`. MOTO methods reach it only after
     * `verifyMotoTransaction` returns true, and that check includes `isEcommApiClientInitialized`,
     * so it is never read while unset.
     */
    private lateinit var moToTransactionsManager: MoToTransactionsManager
    @JvmField
    var credentials: BraberixCredentials? = null

    /**
     * Shared by both scopes below, so an uncaught exception in a report or status coroutine goes
     * to this one handler.
     */
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()

    /**
     * Used only by `getTransactionsReport`. With `SupervisorJob`, one failed report coroutine does
     * not cancel the others or the scope.
     */
    private var reportScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)
    /**
     * Runs status lookups and the delayed end-of-transaction events from `sendEot`; it is a `var`,
     * so code in the same module can replace it.
     */
    internal var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * Built once, when the object is first initialized, and used only by `tipAdjustment`.
     */
    private val sdkApi: SdkApiInterface = SdkApiClient.getClient().create(SdkApiInterface::class.java)

    /**
     * `start` is called with the transaction type of each audited operation. Device operations
     * call it after mapping succeeds; MOTO operations call it before verification, so a MOTO audit
     * starts even when the request is then rejected.
     */
    internal val auditor = HapiAuditor(this)

    /**
     * Read only by `getTransactionsReport`; it must be assigned before that call, or the
     * `lateinit` read throws.
     */
    lateinit var queenHelper: QueenHelper

    /**
     * The `!!` on `credentials` cannot fail here because it was assigned a non-null value on the
     * line above. With a null or empty cloud API key, the MOTO clients are not created and every
     * later MOTO call fails in `isEcommApiClientInitialized`. A key of spaces is not empty, so it
     * still creates them.
     */
    internal fun setup(connectionManager: ConnectionManager, eventHandler: EventHandler, credentials: BraberixCredentials) {
        this.connectionManager = connectionManager
        this.credentials = credentials
        SdkApiClient.sharedSecret = this.credentials!!.sharedSecret
        val cloudApiKey = credentials.cloudApiKey
        if (!cloudApiKey.isNullOrEmpty()) {
            // The same shared secret goes to the token API, the SDK API client and the eComm
            // client, so all three sign requests with one value.
            TokenApiFactory.getInstance().sharedSecret = this.credentials!!.sharedSecret
            eCommApiClient = ECommApiClient()
            eCommApiClient.setSharedSecret(this.credentials!!.sharedSecret)
            eCommApiClient.setCloudApiKey(this.credentials!!.cloudApiKey)
            moToTransactionsManager = MoToTransactionsManager(eCommApiClient)
        }

        // Registers on the handler passed in, which need not be the `EventHandler.getInstance()`
        // used by the public delegate methods below.
        eventHandler.registerEventsDelegate(HapiSetupUpdates())
    }

    /**
     * Unlike the `basicVerify` path, a missing verifier returns false here without queuing a
     * failure event. Verification uses the transaction origin of default `Options`, and the
     * connect analytics event is tracked only after the device passes.
     */
    @Synchronized
    fun connect(device: Device): Boolean {
        val verifier = connectionManager.getVerifier(device) ?: return false
        val verified = verifier.verifyDevice(device, InternalOptionsFactory.createInternalOptions(Options()).transactionOrigin)

        if (!verified) return false
        val event = ActionEvent("connect")
        event.property("connectionMethod", device.connectionMethod)
        Analytics.track(event)
        return connectionManager.connect(device)
    }

    /**
     * The `!!` means a null delegate throws `NullPointerException` instead of returning false,
     * although the parameter type allows null.
     */
    fun registerEventsDelegate(delegate: Any?): Boolean = EventHandler.getInstance().registerEventsDelegate(delegate!!)


    /**
     * Same `!!` behaviour as registration: null throws.
     */
    fun unregisterEventsDelegate(delegate: Any?): Boolean = EventHandler.getInstance().unregisterEventsDelegate(delegate!!)


    /**
     * Call to start searching for available braberix devices.
     */
    fun searchDevices(method: ConnectionMethod) {
        // The analytics event is tracked before the search starts; `listDevicesAsync` returns
        // nothing, so found devices are not returned from this method.
        val event = ActionEvent("searchDevices")
        event.property("connectionMethod", method)
        Analytics.track(event)
        connectionManager.listDevicesAsync(method)
    }

    /**
     * To obtain paired devices as a list
     *
     * @return paired devices
     */
    fun getPairedDevices(method: ConnectionMethod): List<Device> {
        // Unlike `searchDevices`, this returns the list directly from the connection manager.
        val event = ActionEvent("getPairedDevices")
        event.property("connectionMethod", method)
        Analytics.track(event)
        return connectionManager.listDevices(method)
    }

    /**
     * The default device may be null; it is passed to `basicVerify` as it is, and `device!!` is
     * reached only after verification returned true.
     */
    @Synchronized
    fun disconnect(): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        // A null verifier makes `basicVerify` queue a failure end-of-transaction event 500 ms
        // later in addition to this method returning false.
        val verified = basicVerify(verifier, device, InternalOptionsFactory.createInternalOptions(Options()).transactionOrigin)

        if (verified) {
            val event = ActionEvent("disconnect")
            event.property("connectionMethod", device?.connectionMethod)
            Analytics.track(event)

            // If `verifyDevice` passed for a null default device, this `!!` would throw
            // `NullPointerException`.
            return connectionManager.disconnect(device!!)
        }
        return false
    }

    /**
     * Braberix Update. The update operation performs firmware and configuration updates of the device
     *
     * @returns [Boolean]
     *          true if the request is successfully sent
     *          false if not
     */
    @JvmOverloads
    fun update(options: Options = Options()): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        // The caller's options only supply the transaction origin for verification;
        // `UpdateOperation` itself is built with no options.
        val verified = basicVerify(verifier, device, InternalOptionsFactory.createInternalOptions(options).transactionOrigin)

        if (verified) {
            Analytics.track(ActionEvent("update"))
            return connectionManager.sendToDevice(
                    device!!, UpdateOperation()
            )
        }
        return false
    }

    /**
     * Set log level command sent to device
     * @param level
     * @return true if the command is sent to the device
     */
    fun setLogLevel(level: LogLevel): Boolean {
        // even if not connected we set java log level
        Logger.setLogLevel(level)
        // The SDK-side level is kept in `HapiManager` before the device check, so it is kept even
        // when this method returns false.
        HapiManager.logLevel = level
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val verified = basicVerify(verifier, device, InternalOptionsFactory.createInternalOptions(Options()).transactionOrigin)

        if (verified) {
            // Only the device command needs a verified connection; the two local log-level changes
            // above have already happened.
            val operation = SetLogLevelOperation(level)
            return connectionManager.sendToDevice(device!!, operation)
        }
        return false
    }

    /**
     * Braberix Sale. The sale operation performs a transaction on the selected schemes
     *
     * @param amount
     *            is the value of the transaction in the smallest monetary unit. For USD, EUR and GBP this would be in cents.
     * @param currency
     *            specifies the currency as a 3-character ISO code (for example: USD, EUR or GBP).
     *
     * @return OperationStartResult
     */
    @JvmOverloads
    fun sale(amount: BigInteger, currency: Currency, options: SaleOptions = OptionsFactory.saleOptions(getSavedConfig(AndroidDeviceIdentifier.device))): OperationStartResult {
        // The default `options` argument is evaluated on every call: `getSavedConfig` yields the
        // cached config only on Android payment terminals and null elsewhere, and that is passed
        // to `OptionsFactory.saleOptions`.
        val defaultDevice = connectionManager.defaultDevice
        // A missing verifier returns false here without the delayed failure event that
        // `basicVerify` would queue.
        val verifier = connectionManager.getVerifier(defaultDevice) ?: return OperationStartResult(false)
        // A null default device also ends with `OperationStartResult(false)`, before any mapping.
        val saleMapperDtoToOperation = defaultDevice?.let { SaleMapperDtoToOperation(verifier, it) } ?: return OperationStartResult(false)
        // The mapper returns null to reject the request, which falls through to the false result
        // at the end without auditing.
        saleMapperDtoToOperation.mapFrom(OperationDto.Sale(amount, currency, options))?.let {
            val operationOptions = it.options
            // Only operations whose options are `CommonInternalOptions` are audited and sent; any
            // other options type falls through to false.
            if (operationOptions is CommonInternalOptions) {
                // Options that are also `SaleAndTokenizeOptions` are audited as
                // `SALE_AND_TOKENIZE_CARD`; all other common options are audited as `SALE`.
                if (operationOptions is SaleAndTokenizeOptions) {
                    auditor.start(TransactionType.SALE_AND_TOKENIZE_CARD)
                } else {
                    auditor.start(TransactionType.SALE)
                }
                // The transaction reference is returned whenever the operation was sent to the
                // connection manager, even when `sendToDevice` returned false.
                return OperationStartResult(
                        connectionManager.sendToDevice(defaultDevice, it),
                        operationOptions.transactionReference)
            }
        }
        return OperationStartResult(false)
    }

    /**
     * Performs a MOTO sale transaction.
     *
     * @param amount BigInteger

     * @param currency Currency

     * @param options MoToOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun motoSale(amount: BigInteger, currency: Currency, options: MoToOptions = MoToOptions()): OperationStartResult {
        // No reader is used: the verifier wraps a new `Device()`, and the audit starts before any
        // check runs.
        val internalMoToOptions: InternalMoToOptions = createInternalMotoOptions(options)
        val operation = MoToSaleOperation(amount, currency, internalMoToOptions)
        auditor.start(TransactionType.MOTO_SALE)

        // Because of `&&`, `startMoToSale` runs only when every check in `verifyMotoTransaction`
        // passed; otherwise the result is false and nothing is started.
        return OperationStartResult(
            verifyMotoTransaction(
                MoToVerifier(Device()),
                amount,
                currency,
                null,
                internalMoToOptions,
                options
            ) && moToTransactionsManager.startMoToSale(operation)
        )
    }

    /**
     * Besides returning the flag, an uninitialized client makes the verifier send its disable-MoTo
     * end-of-transaction, so the app receives an event and not only a false return.
     */
    private fun isEcommApiClientInitialized(verifier: MoToVerifier, transactionOrigin: TransactionOrigin): Boolean {
        val isInitialized = ::eCommApiClient.isInitialized
        if (!isInitialized) {
            verifier.sendDisableMoToEot(transactionOrigin)
        }
        return isInitialized
    }

    /**
     * Performs a MOTO refund transaction. A blank original transaction id is treated as none.
     *
     * @param amount BigInteger

     * @param currency Currency

     * @param options MoToOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun motoRefund(amount: BigInteger, currency: Currency, originalTransactionId: String?, options: MoToOptions = MoToOptions()): OperationStartResult {
        // A blank ID becomes null: for `"  "` the operation carries no original ID and
        // `verifyMotoTransaction` skips the ID check through its `?: true`.
        val internalMoToOptions: InternalMoToOptions = createInternalMotoOptions(options)
        val originalTransactionIdNotNull = originalTransactionId?.takeIf {
            it.isNotBlank()
        }

        val operation = MoToRefundOperation(
            amount,
            currency,
            originalTransactionIdNotNull,
            internalMoToOptions
        )

        // Auditing starts before verification, as in every MOTO method.
        auditor.start(TransactionType.MOTO_REFUND)

        return OperationStartResult(
                verifyMotoTransaction(
                    MoToVerifier(Device()),
                    amount,
                    currency,
                    originalTransactionIdNotNull,
                    internalMoToOptions,
                    options
                ) && moToTransactionsManager.startMoToRefund(operation)
        )
    }

    /**
     * Performs a MOTO automatic refund of a previous transaction.
     *
     * @param amount BigInteger

     * @param currency Currency

     * @param originalTransactionID String

     * @param options MoToOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun automaticRefund(amount: BigInteger, currency: Currency, originalTransactionID: String, options: MoToOptions = MoToOptions()): OperationStartResult {
        // Unlike `motoRefund`, the ID is not blank-filtered, so an empty string is still passed to
        // `verifier.verify` and can fail the request.
        val internalMoToOptions: InternalMoToOptions = createInternalMotoOptions(options)
        val operation = MoToRefundOperation(amount, currency, originalTransactionID, internalMoToOptions)

        auditor.start(TransactionType.MOTO_REFUND)

        return OperationStartResult(
                verifyMotoTransaction(
                    MoToVerifier(Device()),
                    amount,
                    currency,
                    originalTransactionID,
                    internalMoToOptions,
                    options
                ) && moToTransactionsManager.startAutomaticRefund(operation)
        )
    }

    /**
     * Performs a MOTO automatic refund of a previous transaction. This operation does not require the amount of the transaction.
     *
     * @param originalGuid String

     * @param options MoToOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun automaticRefund(originalGuid: String, options: MoToOptions = MoToOptions()): OperationStartResult {
        // No amount or currency is passed, so `verifyMotoTransaction` skips the amount check and
        // verifies only the GUID, options, client and token state.
        val internalMoToOptions: InternalMoToOptions = createInternalMotoOptions(options)
        val operation = MoToLinkedRefundOperation(originalGuid, internalMoToOptions)

        auditor.start(TransactionType.MOTO_REFUND)

        return OperationStartResult(
                verifyMotoTransaction(
                    MoToVerifier(Device()),
                    null,
                    null,
                    originalGuid,
                    internalMoToOptions,
                    options
                ) && moToTransactionsManager.startAutomaticRefund(operation)
        )
    }

    /**
     * Performs a MOTO reversal transaction.
     *
     * @param options MoToOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun motoReversal(originalGuid: String?, options: MoToOptions = MoToOptions()): OperationStartResult {
        // A null `originalGuid` skips the ID check and is passed on as null to
        // `startMoToReversal`; no operation object is built here.
        val internalMoToOptions: InternalMoToOptions = createInternalMotoOptions(options)

        auditor.start(TransactionType.MOTO_REVERSAL)

        return OperationStartResult(
                verifyMotoTransaction(
                    MoToVerifier(Device()),
                    null,
                    null,
                    originalGuid,
                    internalMoToOptions,
                    options
                ) && moToTransactionsManager.startMoToReversal(originalGuid, internalMoToOptions)
        )
    }

    /**
     * Performs a MOTO pre-authorisation of a payment card.
     *
     * @param amount BigInteger

     * @param currency Currency

     * @param options MoToOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun motoPreauthorization(amount: BigInteger, currency: Currency, options: MoToOptions = MoToOptions()): OperationStartResult {
        // The only MOTO method that gives `MoToVerifier` the connected default device; it falls
        // back to a new `Device()` when none is set.
        val internalMoToOptions: InternalMoToOptions = createInternalMotoOptions(options)
        val operation = MoToPreauthorizationOperation(amount, currency, internalMoToOptions)
        auditor.start(TransactionType.MOTO_PREAUTHORIZATION)
        val device = connectionManager.defaultDevice

        return OperationStartResult(
                verifyMotoTransaction(
                    MoToVerifier(device ?: Device()),
                    amount,
                    currency,
                    null,
                    internalMoToOptions,
                    options
                ) && moToTransactionsManager.startMoToPreauthorization(operation)
        )
    }

    /**
     * Braberix Refund. The Refund operation performs a refund on the selected schemes
     *
     * @param amount
     * is the value of the transaction in the smallest monetary unit. For USD, EUR and GBP this would be in cents.
     * @param currency
     * specifies the currency as a 3-character ISO code (for example: USD, EUR or GBP).
     *
     * @return OperationStartResult
     */
    fun refund(amount: BigInteger, currency: Currency, options: RefundOptions = OptionsFactory.refundOptions(getSavedConfig(AndroidDeviceIdentifier.device))): OperationStartResult {
        // Passes null as the original transaction ID, so the refund is not linked to an earlier
        // transaction.
        return startRefund(amount, currency, options, null)
    }

    /**
     * This method will perform a refund.
     * @param amount the value of the transaction in the smallest monetary unit. For USD, EUR and GBP this would be in cents.
     * @param currency specifies the currency as a 3-character ISO code (for example: USD, EUR or GBP).
     * @param originalTransactionID
     */
    @JvmOverloads
    fun refund(amount: BigInteger, currency: Currency, originalTransactionID: String? = null, options: RefundOptions = OptionsFactory.refundOptions(getSavedConfig(AndroidDeviceIdentifier.device))): OperationStartResult {
        // Blank IDs become null, so `refund(a, c, "")` behaves like a refund with no original
        // transaction.
        return startRefund(amount, currency, options, originalTransactionID?.takeIf { it.isNotBlank() })
    }

    /**
     * Shared by both public `refund` overloads; it follows the same verifier, device, map and send
     * sequence as `sale`, with a missing verifier or device giving false.
     */
    internal fun startRefund(amount: BigInteger, currency: Currency, options: RefundOptions, originalTransactionID: String?): OperationStartResult {
        val defaultDevice = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(defaultDevice) ?: return OperationStartResult(false)
        val refundDto = OperationDto.Refund(amount, currency, originalTransactionID, options)
        val refundMapperDtoToOperation = defaultDevice?.let { RefundDtoMapperToOperation(verifier, it) }
                ?: return OperationStartResult(false)
        // A null mapping result means the refund was rejected; it skips auditing and returns
        // false.
        refundMapperDtoToOperation.mapFrom(refundDto)?.let {
            val operationOptions = it.options
            // As in `sale`, only common internal options are audited and sent, and their
            // transaction reference is returned to the caller.
            if (operationOptions is CommonInternalOptions) {
                auditor.start(TransactionType.REFUND)
                return OperationStartResult(
                        connectionManager.sendToDevice(defaultDevice, it),
                        operationOptions.transactionReference
                )
            }
        }
        return OperationStartResult(false)
    }

    /**
     * To perform a refundReversal
     * @param amount the amount to refundReversal
     * @param currency the ISO currency of the transaction
     * @param originalTransactionID the transactionID of the original refund
     */
    @JvmOverloads
    fun refundReversal(amount: BigInteger, currency: Currency, originalTransactionID: String, options: RefundReversalOptions = RefundReversalOptions()): OperationStartResult {
        // Same sequence as `startRefund`, except that no options type is required and the result
        // carries no transaction reference.
        val defaultDevice = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(defaultDevice) ?: return OperationStartResult(false)
        val refundReversalMapperDtoToOperation = defaultDevice?.let { RefundReversalDtoMapperToOperation(verifier, it) }
                ?: return OperationStartResult(false)
        refundReversalMapperDtoToOperation.mapFrom(OperationDto.RefundReversal(amount, currency, originalTransactionID, options))?.let {
            auditor.start(TransactionType.VOID_REFUND)
            return OperationStartResult(
                    connectionManager.sendToDevice(defaultDevice, it)
            )
        }
        return OperationStartResult(false)
    }

    /**
     * To perform saleReversal
     * @param amount the amount to reverse
     * @param currency the currency of the operation
     * @param originalTransactionID is the unique transaction ID of the original sale
     */
    @JvmOverloads
    fun saleReversal(amount: BigInteger, currency: Currency, originalTransactionID: String, options: SaleReversalOptions = SaleReversalOptions()): OperationStartResult {
        // Mirrors `refundReversal` for sales: a null verifier or device, or a null mapping, gives
        // false, and a successful mapping is audited as `VOID_SALE`.
        val defaultDevice = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(defaultDevice) ?: return OperationStartResult(false)
        val saleReversalMapperDtoToOperation = defaultDevice?.let {
            SaleReversalDtoMapperToOperation(verifier, it)
        } ?: return OperationStartResult(false)
        saleReversalMapperDtoToOperation.mapFrom(OperationDto.SaleReversal(amount, currency, originalTransactionID, options))?.let {
            auditor.start(TransactionType.VOID_SALE)
            return OperationStartResult(
                    connectionManager.sendToDevice(defaultDevice, it)
            )
        }
        return OperationStartResult(false)
    }

    /**
     * Starts the tokenization of a payment card.
     */
    @JvmOverloads
    fun tokenizeCard(options: Options = Options()): OperationStartResult {
        // Verification has two steps. Elvis binds tighter than `&&`, so this reads `verified &&
        // (verifyOptions(...) ?: false)`: when the device check fails, `verifyOptions` is not
        // called, and a null verifier gives false.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)
        var verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        verified = verified && verifier?.verifyOptions(internalOptions, internalOptions.transactionOrigin)
                ?: false

        if (verified) {
            auditor.start(TransactionType.TOKENIZE_CARD)
            // The operation's options come from a second `createInternalOptions` call on the
            // caller's options, not from the `internalOptions` value verified above.
            val op = TokenizeCardOperation(InternalOptionsFactory.createInternalOptions(options))
            val result = connectionManager.sendToDevice(
                    device!!, op
            )

            return OperationStartResult(result)
        }

        return OperationStartResult(false)
    }

    @JvmOverloads
    fun tokenizedOperation(currency: Currency, options: Options = Options()): OperationStartResult {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)
        var verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        verified = verified && verifier?.verifyOptions(internalOptions, internalOptions.transactionOrigin)
                ?: false

        if (verified) {
            auditor.start(TransactionType.TOKENIZED_OPERATION)
            val op = TokenizedOperation(
                    currency,
                    InternalOptionsFactory.createInternalOptions(options)
            )
            val result = connectionManager.sendToDevice(
                    device!!, op
            )

            return OperationStartResult(result)
        }

        return OperationStartResult(false)
    }

    @JvmOverloads
    fun tokenizedOperation(currency: Currency, operation: OperationDto, options: Options = Options()): OperationStartResult {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device) ?: return OperationStartResult(false)
        // Checked after the verifier, so a null device with a non-null verifier still returns
        // false before any mapping.
        if (device == null) return OperationStartResult(false)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)
        getSecondOperation(device, verifier, operation, internalOptions)?.let {
            auditor.start(TransactionType.TOKENIZED_OPERATION)
            return OperationStartResult(
                    connectionManager.sendToDevice(
                            device,
                            TokenizedOperation(currency, internalOptions, it)
                    )
            )
        }
        return OperationStartResult(false)
    }

    /**
     * Used as an expression with no `else`, the `when` must cover every `OperationDto` case. Each
     * mapper returns null to reject, and the caller then returns false.
     */
    internal fun getSecondOperation(device: Device, verifier: Verifier, operation: OperationDto, options: Options): OperationWithAmountAndCurrency? {
        return when (operation) {
            is OperationDto.SaleReversal -> SaleReversalDtoMapperToOperation(verifier, device).mapFrom(operation)

            is OperationDto.Refund -> {
                // When the outer options carry a transaction reference, the refund options are
                // rebuilt with that reference, so the refund and the enclosing tokenized operation
                // share it; other options are used unchanged.
                val refundOptions = if (options is CommonInternalOptions) {
                    InternalOptionsFactory.createInternalRefundOptions(operation.options, options.transactionReference)
                } else {
                    operation.options
                }
                // `copy` keeps amount, currency and original ID and replaces only the options.
                RefundDtoMapperToOperation(verifier, device).mapFrom(operation.copy(options = refundOptions))
            }

            is OperationDto.RefundReversal -> RefundReversalDtoMapperToOperation(verifier, device).mapFrom(operation)

            // Null for sale
            is OperationDto.Sale -> null
        }

    }

    @JvmOverloads
    fun cardPan(options: Options = Options()): OperationStartResult {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)
        var verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        // Unlike the tokenize methods, `verifyOptions` receives the caller's `options` here, not
        // the internal options derived from them.
        verified = verified && verifier?.verifyOptions(options, internalOptions.transactionOrigin)
                ?: false

        if (verified) {
            auditor.start(TransactionType.CARD_PAN)
            val op = CardPanOperation(InternalOptionsFactory.createInternalOptions(options))
            val result = connectionManager.sendToDevice(
                    device!!, op
            )

            return OperationStartResult(result)
        }

        return OperationStartResult(false)
    }

    /**
     * Sends the accept or reject decision to the verified reader; the analytics event is tracked
     * only when verification passed.
     */
    fun signatureResult(accepted: Boolean): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val verified = basicVerify(verifier, device, InternalOptionsFactory.createInternalOptions(Options()).transactionOrigin)
        if (verified) {
            Analytics.track(ActionEvent("signature_result"))
            val operation = SignatureResultOperation(accepted)
            return connectionManager.sendToDevice(device!!, operation)
        }
        return false
    }

    fun getConnectionStatus(): ConnectionStatus {
        Analytics.track(ActionEvent("get_connection_Status"))
        // With no active connection the status is `NotConfigured` and not an error.
        return connectionManager.activeConnection?.connectionStatus ?: ConnectionStatus.NotConfigured
    }

    /**
     * Reads the connection manager's Bluetooth status directly, with no verification and no
     * analytics.
     */
    fun getBluetoothStatus(): HardwareStatus = connectionManager.bluetoothStatus

    /**
     * To stop the current operation
     */
    @JvmOverloads
    fun stopCurrentTransaction(options: Options = Options()): Boolean {
        // The caller's options supply only the transaction origin for verification; the stop
        // request itself carries none.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val verified = basicVerify(verifier, device, InternalOptionsFactory.createInternalOptions(options).transactionOrigin)

        if (verified) {
            return connectionManager.stopCurrentTransaction(device!!)
        }
        return false
    }

    @JvmOverloads
    fun printReceipt(receipt: String, options: Options = Options()): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        var sent = false
        // Any receipt text beginning with `http`, including `https`, is tracked as a web receipt;
        // the flag is used only for analytics.
        val webReceipt = receipt.startsWith("http")
        val event = ActionEvent("print_receipt")
        event.property("web_receipt", webReceipt)
        Analytics.track(event)

        val internalOptions = InternalOptionsFactory.createInternalOptions(options)
        // A failed verification emits `CantConnectToPrinter`; when the verifier is null,
        // `basicVerify` has also queued a delayed failure end-of-transaction, so the app gets both
        // events.
        val verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        if (verified) {
            // Receipts go through `connectionManager.print`, not `sendToDevice`.
            sent = connectionManager.print(device!!, PrintOperation(receipt, internalOptions))
        } else {
            EventHandler.getInstance().printError(PrintError.CantConnectToPrinter, internalOptions)
        }

        return sent
    }

    /**
     * Requests a report of the transactions for the given configuration.
     */
    fun getTransactionsReport(configuration: ReportConfiguration): Boolean {
        // The `return` inside the inline `let` blocks exits this method: with both APIs present it
        // returns true as soon as the coroutine is launched; if either is null it returns false
        // and nothing is launched.
        queenHelper.countApi?.let { countApi ->
            queenHelper.sumApi?.let { sumApi ->
                reportScope.launch {
                    // Runs on `Dispatchers.IO` in `reportScope`, so the report finishes after this
                    // method has returned true.
                    getTransactionsReport(countApi, sumApi, configuration)
                }
                return true
            }
        }
        return false


    }

    fun getTransactionStatus(transactionReference: String): Boolean {

        // A new client is built on every call from the serial number, detected device name,
        // `Build.MODEL`, the current time and the persisted shared secret, so the timestamp is
        // that of this call.
        val getTransactionStatus = GetTransactionStatusImpl(
                MicroServicesClientFactory.generateInstance(
                        AppInfoUtil.getSerialNumber(),
                        AppInfoUtil.detectDevice().name,
                        Build.MODEL,
                        Util.getFormattedNowDateMillis(),
                        Persistence.getSharedSecret()
                )
        )

        return getTransactionStatus(transactionReference, getTransactionStatus, EventHandler.getInstance())
    }

    /**
     * Taking the lookup and the event handler as parameters lets module code pass its own. It
     * always returns true: the lookup runs in `coroutineScope`, and its outcome reaches the app
     * only through `eventHandler`.
     */
    internal fun getTransactionStatus(transactionReference: String, getTransactionStatus: GetTransactionStatus, eventHandler: EventHandler): Boolean {
        coroutineScope.launch {
            getTransactionStatusAndNotify(getTransactionStatus, transactionReference, eventHandler)
        }
        return true
    }


    /**
     * This operation can be used to modify the tip amount of a previous transaction.
     */
    @JvmOverloads
    fun tipAdjustment(tipAmount: BigInteger, currency: Currency, originalTransactionID: String, options: Options = Options()): Boolean {
        // Goes to the SDK API, not to the reader: there is no `basicVerify`, so a null verifier
        // returns false without a failure event.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)

        if (verifier != null && verifier.verify(tipAmount, originalTransactionID, internalOptions.transactionOrigin)) {
            Analytics.track(ActionEvent("tip_adjustment"))
            // `gatewayFormat(currency)` converts the minor-unit tip into the format the request
            // carries.
            val request = TipAdjustmentRequest(originalTransactionID, tipAmount.gatewayFormat(currency))
            request.transactionOrigin = internalOptions.transactionOrigin
            // The waiting status is published before the request is queued, so the app shows the
            // wait message before any response callback can fire.
            sendWaitingStatus()
            // `enqueue` returns at once; true means the request was queued, and
            // `TipAdjustmentResponseCallback` handles the outcome.
            sdkApi.tipAdjustment(request).enqueue(TipAdjustmentResponseCallback(request))
            return true
        }
        return false
    }

    /**
     * This operation is used to provide a way to perform a pre-authorisation of a payment card.
     *
     * @param amount BigInteger

     * @param currency Currency

     * @param options MerchantAuthOptions

     * @return OperationStartResult
     */
    @JvmOverloads
    fun preAuthorization(amount: BigInteger, currency: Currency, options: MerchantAuthOptions = MerchantAuthOptions()): OperationStartResult {

        // Pre-authorizations use `createInternalPreAuthOptions`, and one transaction origin is
        // taken from them for all three checks below.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalPreAuthOptions(options)
        val transactionOrigin = internalOptions.transactionOrigin

        val verified = basicVerify(verifier, device, transactionOrigin)

        if (verified) {
            // Runs only after `basicVerify` passed, so `verifier!!` cannot fail; `&&` skips the
            // options check when the amount and currency check fails.
            if (verifier!!.verify(
                            amount,
                            currency,
                            transactionOrigin
                    ) && verifier.verifyOptions(
                            internalOptions,
                            transactionOrigin
                    )
            ) {
                // The audit starts only once all three checks have passed.
                auditor.start(TransactionType.PRE_AUTHORIZATION)
                val preauthorizationOperation = PreAuthorizationOperation(
                        amount, currency, internalOptions
                )

                return OperationStartResult(
                        connectionManager.sendToDevice(device!!, preauthorizationOperation),
                        internalOptions.transactionReference
                )
            }
        }
        return OperationStartResult(false)
    }

    /**
     * This operation is used to reverse a previous preauthorisation.
     *
     * @param originalTransactionID String
     *
     * @param options Options
     *
     * @return OperationStartResult
     */
    @JvmOverloads
    fun preAuthorizationReversal(originalTransactionID: String, options: Options = Options()): OperationStartResult {

        // Uses only `verifier.verify(id, origin)`: there is no device check or audit, only an
        // analytics event, and `device!!` throws if no default device is set.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)

        if (verifier != null && verifier.verify(originalTransactionID, internalOptions.transactionOrigin)) {
            Analytics.track(ActionEvent("reversal"))
            val preAuthorizationReversalOperation = PreAuthorizationReversalOperation(
                    originalTransactionID, internalOptions
            )
            return OperationStartResult(
                    connectionManager.sendToDevice(device!!, preAuthorizationReversalOperation),
                    internalOptions.transactionReference
            )
        }
        return OperationStartResult(false)
    }

    /**
     * This operation is used to increase the amount on a previous preauthorization.
     *
     * @param amount BigInteger

     * @param currency Currency

     * @param originalTransactionID String
     * @param options Options

     * @return OperationStartResult
     */
    @JvmOverloads
    fun preAuthorizationIncrease(amount: BigInteger, currency: Currency, originalTransactionID: String, options: Options = Options()): OperationStartResult {

        // Same shape as the reversal: no `basicVerify`, and the amount is converted with
        // `gatewayFormat` before it is put in the operation.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(options)

        if (verifier != null && verifier.verify(amount, originalTransactionID, internalOptions.transactionOrigin)) {
            Analytics.track(ActionEvent("pre_authorization_increase"))
            val increaseOperation = PreAuthorizationIncreaseOperation(
                    amount.gatewayFormat(currency), originalTransactionID, internalOptions
            )
            return OperationStartResult(
                    connectionManager.sendToDevice(device!!, increaseOperation),
                    internalOptions.transactionReference
            )
        }
        return OperationStartResult(false)
    }

    /**
     * This operation is used to capture the amount of previous preauthorization.
     *
     * @param amount BigInteger
     * @param currency Currency
     * @param originalTransactionID String
     * @param options Options
     *
     * @return OperationStartResult
     */
    @JvmOverloads
    fun preAuthorizationCapture(amount: BigInteger, currency: Currency, originalTransactionID: String,
                                options: Options = Options()): OperationStartResult {
        // Same checks as `preAuthorizationIncrease`; the returned reference comes from internal
        // options built from the caller's options.
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)

        val internalOptions = InternalOptionsFactory.createInternalOptions(options)

        if (verifier != null && verifier.verify(amount, originalTransactionID, internalOptions.transactionOrigin)) {
            Analytics.track(ActionEvent("capture"))
            val captureOperationDto =
                    PreAuthorizationCaptureOperation(amount.gatewayFormat(currency),
                            originalTransactionID, internalOptions)
            return OperationStartResult(
                    connectionManager.sendToDevice(device!!, captureOperationDto),
                    internalOptions.transactionReference
            )
        }
        return OperationStartResult(false)
    }

    /**
     * This method, `getDeviceLogs` and `getEMVConfiguration` verify with default `Options` and
     * send an operation that takes no arguments.
     */
    fun deleteDeviceConfig(): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(Options())
        val verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        if (verified) {
            Analytics.track(ActionEvent("delete_device_config"))
            return connectionManager.sendToDevice(device!!, DeleteDeviceConfigOperation())
        }
        return false
    }

    /**
     * The status is reported against a new `Device()`, not the connected default device.
     */
    private fun sendWaitingStatus() =
            EventHandler.getInstance().currentTransactionStatus(getWaitingStatusInfo(), Device())

    /**
     * Cancel is disabled because the host request has already been queued by the time this status
     * is shown.
     */
    private fun getWaitingStatusInfo(): StatusInfo {
        val statusInfo = StatusInfo()
        statusInfo.status = StatusInfo.Status.WaitingHostReceive
        statusInfo.message = I18n.translate(I18nStrings.PLEASE_WAIT_STRING)
        statusInfo.isCancelAllowed = false
        statusInfo.deviceStatus = DeviceStatus()
        return statusInfo
    }

    /**
     * Verifies with default options, so there is no way to pass a transaction origin from the
     * caller.
     */
    fun setParameter(param: DeviceParameter, value: String): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(Options())
        val verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        if (verified) {
            Analytics.track(ActionEvent("set_parameter"))
            val parameterChange = connectionManager.sendToDevice(device!!, SetParameterOperation(param, value))

            // The cached device name is updated only after the device accepted a `BluetoothName`
            // change, so a failed send leaves the old name in place.
            if (parameterChange && param == DeviceParameter.BluetoothName) {
                device.name = value
            }
            return parameterChange
        }
        return false
    }

    fun getDeviceLogs(): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(Options())
        val verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        if (verified) {
            Analytics.track(ActionEvent("get_logs"))
            // Returns whether the request was sent; the logs themselves are not returned by this
            // method.
            return connectionManager.sendToDevice(device!!, GetLogsOperation())
        }
        return false
    }

    fun getEMVConfiguration(): Boolean {
        val device = connectionManager.defaultDevice
        val verifier = connectionManager.getVerifier(device)
        val internalOptions = InternalOptionsFactory.createInternalOptions(Options())
        val verified = basicVerify(verifier, device, internalOptions.transactionOrigin)

        if (verified) {
            Analytics.track(ActionEvent("get_emv_configuration"))
            // As with logs, only the send result is returned here.
            return connectionManager.sendToDevice(device!!, GetEMVReportOperation())
        }
        return false
    }

    /**
     * Delegates to the connection manager with no verification or analytics.
     */
    fun startMonitoringConnections() = connectionManager.startHardwareMonitor()

    fun stopMonitoringConnections() = connectionManager.stopHardwareMonitor()

    /**
     * Takes the locale from the supported-locale value and sets it on `I18n` for translated status
     * and error messages.
     */
    fun setLocale(locale: SupportedLocales) = I18n.setLocale(locale.getLocale())

    fun getDeviceManufacturer(): Manufacturer {
        // Android payment terminals report their own manufacturer; every other terminal type
        // reports `DATECS`.
        return if (AndroidDeviceIdentifier.device.isAndroidPayment()) {
            AndroidDeviceIdentifier.device.manufacturer()
        } else {
            Manufacturer.DATECS
        }
    }

    /**
     * The saved config is used only on Android payment terminals; elsewhere null is passed into
     * the default options of `sale` and `refund`.
     */
    internal fun getSavedConfig(device: TerminalType): Config2? {
        return if (device.isAndroidPayment()) {
            Persistence.getConfigCache()
        } else {
            null
        }
    }

    /**
     * `&&` short-circuits, so `verifier!!` is reached only after `verifyNotNullVerifier` has
     * confirmed the verifier is not null.
     */
    internal fun basicVerify(verifier: Verifier?, device: Device?, origin: TransactionOrigin) =
            verifyNotNullVerifier(verifier, origin) && verifier!!.verifyDevice(device, origin)

    /**
     * A null verifier is logged and, in addition to returning false, queues a failed transaction
     * result with a translated connect-to-reader message.
     */
    private fun verifyNotNullVerifier(verifier: Verifier?, transactionOrigin: TransactionOrigin): Boolean {
        if (verifier == null) {
            Logger.error("Connect to device before performing an operation")
            sendEot(TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.CONNECT_TO_READER_TO_PERFORM_OPERATION)),
                    transactionOrigin)
            return false
        }
        return true
    }

    private fun sendEot(result: TransactionResult, transactionOrigin: TransactionOrigin) {
        // The origin is written onto the result before the coroutine starts, so the delayed event
        // carries the origin of the rejected request.
        result.transactionOrigin = transactionOrigin
        // The failure result is sent 500 ms later from the shared coroutine scope. The
        // caller therefore sees false first and gets the end-of-transaction event afterwards.
        coroutineScope.launch {
            delay(500)
            SendEotTask(result).run()
        }
    }

    /**
     * Checks run in a fixed order, and each is skipped or short-circuited as follows. The amount
     * check runs only when both amount and currency are non-null, and a null remittance option or
     * ID counts as passed. For `automaticRefund(guid)`, the amount is null, so only the GUID,
     * client, token and options checks apply.
     */
    private fun verifyMotoTransaction(verifier: MoToVerifier, amount: BigInteger?, currency: Currency?, originalTransactionId: String?, internalMoToOptions: InternalMoToOptions, options: MoToOptions): Boolean {
        // This and the ID check below are computed before the `&&` chain, so both verifier calls
        // run even when the amount check fails.
        val verifyMoneyRemittance = options.moneyRemittanceOptions?.let { remittanceOptions ->
            verifier.verifyMoneyRemittanceOptions(remittanceOptions)
        } ?: true
        val verifyOriginalTransactionId = originalTransactionId?.let {
            verifier.verify(it, internalMoToOptions.transactionOrigin)
        } ?: true
        // `isEcommApiClientInitialized` must stay before `verifyMoToTokenAndConfig`, which reads
        // the `lateinit` `eCommApiClient`; if their order were swapped, a call made without a
        // cloud API key would throw instead of returning false.
        return (amount?.takeIf { currency != null }?.let { it ->
            verifier.verify(it, currency!!, internalMoToOptions.transactionOrigin)
        } ?: true)
                && verifyMoneyRemittance
                && verifyOriginalTransactionId
                && isEcommApiClientInitialized(verifier, internalMoToOptions.transactionOrigin)
                && verifier.verifyMoToTokenAndConfig(eCommApiClient, credentials?.cloudApiKey, internalMoToOptions.transactionOrigin)
                && verifier.verifyOptions(options, internalMoToOptions.transactionOrigin)
    }

    /**
     * Every MOTO method builds its internal options through this one helper before auditing and
     * verification.
     */
    private fun createInternalMotoOptions(options: MoToOptions): InternalMoToOptions = InternalOptionsFactory.createInternalMoToOptions(options)
}
