/*
 * Runs one card transaction from the card read to the host request. Subclasses supply the
 * reader-specific steps (chip, contactless, fallbacks, restart, cleanup) through abstract methods,
 * while this code reads the card, routes the result, builds the host requests and reacts to the
 * host's response code. Transaction state is kept in the shared InstancesManager objects, chiefly
 * transactionData, which each step reads and writes in turn instead of passing values along. The
 * expected order is setDataFields, then initializeTransaction, then a card read in
 * cardReadingScope whose state leads to processSwipeTransaction, processICC or processNfc. On the
 * magstripe path, sendPaymentRequest then picks a request builder by transaction type. Host calls
 * are enqueued asynchronously with Retrofit callbacks, and the flow ends through
 * transactionCompleted or TransactionResultHandler, with clearTransaction resetting the shared
 * state afterwards.
 */
package com.braberix.api.paymentsdk.emv

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.AndroidPaymentVerifier
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.TransactionDataFactory
import com.braberix.api.paymentsdk.cardreader.CardReader
import com.braberix.api.paymentsdk.cardreader.CardReaderData
import com.braberix.api.paymentsdk.cardreader.CardReaderState
import com.braberix.api.paymentsdk.cardreader.MagCardReaderData
import com.braberix.api.paymentsdk.dialogs.Dialogs
import com.braberix.api.paymentsdk.emv.callback.CardPanResponseCallbackCr
import com.braberix.api.paymentsdk.emv.callback.FinancialApiCallback
import com.braberix.api.paymentsdk.emv.callback.PaymentResponseCallbackCr
import com.braberix.api.paymentsdk.emv.callback.PreAuthorizationResponseCallbackCr
import com.braberix.api.paymentsdk.emv.callback.RefundResponseCallbackCr
import com.braberix.api.paymentsdk.emv.callback.TokenizeLoyaltyResponseCallback
import com.braberix.api.paymentsdk.emv.callback.TokenizeResponseCallback
import com.braberix.api.paymentsdk.emv.callback.TransactionOnSuccess
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone
import com.braberix.api.paymentsdk.emv.transaction.ChipSale
import com.braberix.api.paymentsdk.emv.transaction.ContactlessSale
import com.braberix.api.paymentsdk.emv.transaction.MagstripeProcessor
import com.braberix.api.paymentsdk.emv.transaction.NoPreEnteredOperationCallback
import com.braberix.api.paymentsdk.emv.transaction.Reversal
import com.braberix.api.paymentsdk.emv.transaction.SCAManager
import com.braberix.api.paymentsdk.emv.transaction.TokenizedRefundOperationCallback
import com.braberix.api.paymentsdk.emv.transaction.TokenizedReversalOperationCallback
import com.braberix.api.paymentsdk.enums.FallBackType
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.printing.receipt.ReceiptDataKeeper
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.TransactionElapse
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.TransactionUiElapse
import com.braberix.api.shared.Util
import com.braberix.api.shared.analytics.transactiontracker.TransactionTrackerImpl
import com.braberix.api.shared.dialogs.message.MessageListener
import com.braberix.api.shared.domain.IncompleteTransactionData
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.api.shared.enums.CardDataInputMode
import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.networking.crapi.model.CardInvolvedWithAmountAndCurrencyRequest
import com.braberix.api.shared.networking.crapi.model.PreAuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.RefundRequest
import com.braberix.api.shared.networking.crapi.model.TokenizeRequest
import com.braberix.api.shared.networking.crapi.model.response.PreAuthorizationResponse
import com.braberix.api.shared.networking.crapi.model.response.RefundResponse
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.operations.PreAuthorizationOperation
import com.braberix.api.shared.operations.RefundOperation
import com.braberix.api.shared.operations.RefundReversalOperation
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.SaleReversalOperation
import com.braberix.api.shared.operations.TokenizedOperation
import com.braberix.api.shared.operations.mappers.salemappers.NoPreEnteredSaleDtoToOperation
import com.braberix.api.shared.repo.helper.IncompleteTransactionHelper
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import retrofit2.Callback

/***
 * Class to manage an EMV transaction. This involves handling all the
 * communications with the card reader to run an emv transaction as well as manage
 * the state of the transaction.
 *
 */
abstract class EmvBridge : TAGConstants {
    /**
     * Bound to the main looper, so runnables posted here, such as the partial-approval dialog in
     * transactionCompleted, run on the UI thread even when the caller is on a card-reading IO
     * thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Receives uncaught exceptions from coroutines launched in cardReadingScope, so a failure
     * during a card read is handed to this handler instead of the default one.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * Card reads run on the IO dispatcher, and the SupervisorJob keeps one failed read from
     * cancelling the scope, so later readCard calls can still launch in it.
     */
    internal val cardReadingScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * Both constructors only call the superclass constructor; the three fields above are set by
     * their initializers whichever constructor is used.
     */
    protected constructor(service: ThreadPoolExecutorService?) : super()

    /**
     * Disable buttons, reset receipt data keeper and Transaction Data Keeper
     * @param activity context activity which start the transaction
     * @param operation dto to generate the request of the transaction
     * @return return instance of EmvBridge
     */
    fun setDataFields(activity: Activity?, operation: BaseOperation?): EmvBridge {
        //disable Buttons
        InstancesManager.userInteractionsButtons.disableUserInteractionsButtons()
        //reset Receipt Data Keeper
        InstancesManager.receiptDataKeeper = ReceiptDataKeeper()
        //reset Transaction Data Keeper
        InstancesManager.transactionData = TransactionDataFactory
            .initializeTransactionDataKeeper(operation!!)
        // A null operation makes the !! above throw after the buttons are disabled and the receipt
        // keeper replaced, leaving transactionData unchanged. Otherwise the same bridge is
        // returned so initializeTransaction can be chained.
        return this
    }

    protected constructor() : super()

    /***
     * initialize the transaction
     */
    fun initializeTransaction() {
        // The bridge returned by the subclass's startTransaction is discarded here.
        startTransaction()
    }

    /***
     * Get the currency code of the emv transaction
     * @return currency code
     */
    val currencyCode: String
        get() = "" + InstancesManager.transactionData.currency.code

    /***
     * Called after a transaction is completed successfully to cleanup the
     * current state of the controller
     */
    fun clearTransaction() {
        Logger.info("clear Transaction")
        // The subclass cleans its EMV state before resetFlags clears the shared transaction data
        // and re-enables the buttons; the UI tracker is then set back to BeforeCardReading for the
        // next read.
        clean()
        resetFlags()
        TransactionTrackerImpl.trackUi(TransactionUiElapse.BeforeCardReading)
    }

    /***
     * restart the transaction
     */
    fun retryTransaction() {
        Logger.info("Retry Transaction")
        // clean runs before the restart so reStartTransaction begins from reset EMV state; the
        // restarted status text is shown only when TransactionHelper requires it.
        clean()
        if (TransactionHelper.isRestartTransactionStatusRequired()) {
            InstancesManager.transactionStatus.reStartTxn(I18nStrings.TEXT_TRANSACTION_RESTARTED)
        }
        reStartTransaction()
    }

    /***
     * start the transaction fallback to mag
     * @param type
     */
    fun fallbackToMagTxn(type: FallBackType?) {
        Logger.info("Fallback To Magstripe Activated")
        ContactlessLights.getInstance()!!.dismiss()
        // Sets insertionStatus and stores the fallback type. Because the type is now something
        // other than NO_FALLBACK, setCustomField later sends the request as CHIPFAILMAGSTRIPE, and
        // adds the fallbackType custom field for technical and no-AID fallbacks.
        InstancesManager.transactionData.insertionStatus = true
        // A null type throws here, after insertionStatus has already been set.
        InstancesManager.transactionData.fallbackType = type!!
        // The card must be removed before the mag fallback begins, so the subclass waits here
        // before cleaning up and prompting again.
        waitForCardRemoval()
        clean()
        InstancesManager.transactionStatus.waitingForCard(I18nStrings.TEXT_LIMIT_FALLBACK_MSG)
        fallbackToMag()
    }

    /***
     * start the transaction fallback to chip
     */
    fun fallbackToChipTxn() {
        Logger.info("Fallback To Chip Activated")
        // Unlike the mag and chip-and-mag fallbacks, this path does not wait for card removal
        // before clean and the new prompt.
        ContactlessLights.getInstance()!!.dismiss()
        clean()
        InstancesManager.transactionStatus.waitingForCard(I18nStrings.TEXT_FALLBACK_MSG)
        fallbackToChip()
    }

    /***
     * start the transaction fallback to chip and mag
     */
    fun fallbackToChipAndMagTxn() {
        Logger.info("Fallback To Chip and Mag Activated")
        ContactlessLights.getInstance()!!.dismiss()
        // This method is also reached after a bad swipe and from transactionCompleted for the AMEX
        // contact case; each time, the card must be removed before the reader is prompted again.
        waitForCardRemoval()
        clean()
        InstancesManager.transactionStatus.waitingForCard(I18nStrings.TEXT_FALLBACK_TO_CHIP_AND_MAG)
        fallbackToChipAndMag()
    }

    /***
     * read card with shared card reader instance
     */
    fun readCard() {
        // This form records the UI timing and uses the shared InstancesManager.cardReader; the
        // launched Job is not returned, so it can't be cancelled or awaited from here.
        TransactionTrackerImpl.trackUi(TransactionUiElapse.BeforeCardReading)
        readCard(InstancesManager.cardReader)

    }

    /***
     * read card with a specific card reader instance
     */
    fun readCard(cardReader: CardReader): Job = cardReadingScope.launch {
        // The reader is opened and then read with the same readerType from the shared data, with
        // the configured timeout. The result's cardReaderState picks the next step, and the
        // returned Job lets callers of this overload cancel or await the read.
        cardReader.open(InstancesManager.transactionData.readerType)
        val data = cardReader.readCard(
            InstancesManager.transactionData.readerType,
            InstancesManager.transactionData.cardReaderTimeOutLimit
        )
        // The three successful states (MAG, CHIP, CONTACTLESS) record the after-read UI timing and
        // the start of initialization, mark the card present and hand the data to the matching
        // processor. Timeout and chip fallback skip the timing, and every other state ends the
        // transaction as user-cancelled.
        when (data.cardReaderState) {
            CardReaderState.MAG -> {
                TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterCardReading)
                TransactionTrackerImpl.track(TransactionElapse.TransactionInitialization)

                cardReader.setCardPresent(true)
                // MAG data is cast to MagCardReaderData. The cast throws if the reader returns
                // another type, and that exception goes to the scope's exceptionHandler.
                this@EmvBridge.processSwipeTransaction(data as MagCardReaderData)
            }
            CardReaderState.CHIP -> {
                TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterCardReading)
                TransactionTrackerImpl.track(TransactionElapse.TransactionInitialization)

                cardReader.setCardPresent(true)
                // The entry type is set before processICC so the chip processor and later requests
                // see ICC; the MAG and CONTACTLESS branches don't set it here.
                InstancesManager.transactionData.cardEntryType = CardEntryType.ICC
                this@EmvBridge.processICC(data)
            }
            CardReaderState.CONTACTLESS -> {
                TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterCardReading)
                TransactionTrackerImpl.track(TransactionElapse.TransactionInitialization)

                cardReader.setCardPresent(true)
                this@EmvBridge.processNfc(data)
            }
            CardReaderState.TIMEOUT -> {
                // No card was read in time, so no timing is tracked and the card is not marked
                // present before the subclass handles the timeout.
                this@EmvBridge.timeoutTransaction()
            }
            CardReaderState.FALLBACK_CHIP -> {
                cardReader.setCardPresent(true)
                this@EmvBridge.fallbackChipTransaction()
            }
            else -> {
                TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterCardReading)
                TransactionTrackerImpl.track(TransactionElapse.TransactionInitialization)
                // Every reader state not matched above ends here through stopTransaction, which
                // reports USER_CANCELLED.
                this@EmvBridge.stopTransaction()
            }
        }
    }

    /***
     * receive Magnetic Swipe Card data and send it to mag Processor to parse the magnetic data
     * @param cardReaderData cardReaderData which contain all the data of the card
     */
    open fun processSwipeTransaction(cardReaderData: MagCardReaderData) {
        // When called from readCard this runs on an IO thread, so the lights are dismissed through
        // the UI-thread runner.
        ThreadPoolExecutorService.getInstance().runOnUiThread {
            ContactlessLights.getInstance()!!.dismiss()
        }
        InstancesManager.transactionStatus.iccCardSwiped()
        //dismiss prompt for EMV cards
        InstancesManager.emvBridge.dismissSeePhoneForFlash()
        InstancesManager.transactionData.cardDetails = cardReaderData.cardDetails
        InstancesManager.transactionData.cardHolderName =
            cardReaderData.cardDetails.cardHolderName
        // Without track 2 the swipe can't be processed. With swipeTxnCount already at 2, the
        // transaction ends as READ_CARD_CANCELLED. Otherwise the customer is told to swipe
        // properly, the count grows by one and the chip-and-mag fallback restarts the read.
        // Example: a bad swipe at count 1 raises it to 2, so the next bad swipe ends the
        // transaction. Valid track 2 goes to MagstripeProcessor.
        val track2Data = cardReaderData.cardDetails.track2Data
        if (track2Data == null) {
            if (InstancesManager.transactionData.swipeTxnCount == 2) {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.transactionData.generateTransactionResult(),
                        MessageType.READ_CARD_CANCELLED,
                        InstancesManager.transactionData.currentOperation,
                        InstancesManager.transactionData.currentTransactionType
                    )
                )
            } else {
                Utils.showToastMessage(I18n.translate(I18nStrings.TEXT_SWIPE_CARD_PROPERLY))
                InstancesManager.transactionData.swipeTxnCount += 1
                fallbackToChipAndMagTxn()
            }
        } else MagstripeProcessor.process(track2Data)
    }

    /***
     * set the card Entry type, payment scenario and number of chip failure number to zero,
     * then send the request for the current transaction type
     */
    open fun sendPaymentRequest() {
        // The request goes out as a magstripe transaction. Input mode and scenario are fixed to
        // magstripe, the improper-chip count is reset to 0 and insertionStatus is cleared before
        // any request is built.
        InstancesManager.transactionData.cardDataInputMode = CardDataInputMode.MAGNETIC_STRIPE_READER
        InstancesManager.transactionData.payment_scenario = PaymentScenario.MAGSTRIPE
        InstancesManager.transactionData.inProperChipCount = 0
        InstancesManager.transactionData.insertionStatus = false
        // The transaction type picks the request builder, and SALE and SALE_AND_TOKENIZE_CARD
        // share paymentCall. Any type without a builder here finishes at once with DEFAULT_MESSAGE
        // and no host call.
        when (InstancesManager.transactionData.currentTransactionType) {
            TransactionType.SALE, TransactionType.SALE_AND_TOKENIZE_CARD -> paymentCall()
            TransactionType.REFUND -> refundCall()
            TransactionType.TOKENIZE_CARD -> tokenizeCard()
            TransactionType.TOKENIZED_OPERATION -> tokenizedOperation()
            TransactionType.CARD_PAN -> cardPan()
            TransactionType.PRE_AUTHORIZATION -> preAuthorization()
            else -> TransactionResultHandler.transactionFinished(
                TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.transactionData.generateTransactionResult(),
                    MessageType.DEFAULT_MESSAGE,
                    InstancesManager.transactionData.currentOperation,
                    InstancesManager.transactionData.currentTransactionType
                )
            )
        }
    }

    /***
     * process a chip transaction. ICC Card
     * @param cardReaderData cardReaderData which contain all the data of the card
     */
    abstract fun processICC(cardReaderData: CardReaderData)

    /***
     * Processes a NFC (Contactless) card
     * @param cardReaderData cardReaderData which contain all the data of the card
     */
    abstract fun processNfc(cardReaderData: CardReaderData)

    /***
     * initialize the bridge
     * @return an instance of EmvBridge
     */
    abstract fun init(): EmvBridge?

    /***
     * start the transaction
     * @return an instance of EmvBridge
     */
    abstract fun startTransaction(): EmvBridge?

    /***
     * restart the transaction
     */
    abstract fun reStartTransaction()

    /***
     * start the transaction fallback to mag
     */
    abstract fun fallbackToMag()

    /***
     * start the transaction fallback to chip
     */
    abstract fun fallbackToChip()

    /***
     * start the transaction fallback to chip and mag
     */
    abstract fun fallbackToChipAndMag()

    /***
     * restore the state of the emv variables
     */
    abstract fun clean()

    /***
     * fallback to chip transaction
     */
    abstract fun fallbackChipTransaction()

    /***
     * timeout the transaction
     */
    abstract fun timeoutTransaction()

    /***
     * resume DCC and loyalty transaction
     * @param token
     * @param currency
     */
    abstract fun resumeDCCAndLoyaltyTransaction(token: String, currency: Currency)

    /***
     * waiting for card removal
     */
    abstract fun waitForCardRemoval()

    /***
     * perform second GEN ac operation
     */
    abstract fun performSecondGenAC()

    /***
     * read and check if send gen C is needed
     * @return process state
     */
    abstract fun checkAndSendGenC(): Boolean

    /***
     * prompt for the pin and process the magstripe transaction
     */
    abstract fun promptPinAndProcessMagTxn()

    /***
     * Send an authorization request through a contactless or a chip sale
     */
    fun saleEmvCall() {
        // sale_mode records which host call is being made: authorization here, payment in
        // paymentCall and preauthorization in preAuthorization.
        InstancesManager.transactionData.sale_mode = "authorization"
        // currentOperation must be a SaleOperation; null makes the !! throw and any other type
        // makes the cast throw.
        val requestAuthorization = RequestFactory.createAuthorizationRequest(
            InstancesManager.transactionData,
            (InstancesManager.transactionData.currentOperation as SaleOperation?)!!)
        // The scenario of the built request decides the path. CHIPCONTACTLESS launches a
        // ContactlessSale with the AID's contactless EMV data. Every other scenario launches a
        // ChipSale with the AID's chip data plus the current authentication method and signature
        // flag. If cardDetails or its aid is null, null EMV data is passed on.
        if (PaymentScenario.parse(requestAuthorization.paymentScenario) ==
            PaymentScenario.CHIPCONTACTLESS) {
            ContactlessSale(
                requestAuthorization,
                InstancesManager.transactionData.cardDetails?.aid?.emvCTLSDataByAID
            ).launch()
        } else {
            ChipSale(
                requestAuthorization,
                InstancesManager.transactionData.cardDetails?.aid?.emvChipDataByAID,
                InstancesManager.transactionData.authenticationMethod,
                InstancesManager.transactionData.signatureRequired
            ).launch()
        }
    }

    /***
     * Build the refund request and send it to the host
     */
    fun refundCall() {
        //Mark customerAuth details as Manual signature verified
        if (InstancesManager.transactionData.payment_scenario == PaymentScenario.CHIP &&
            InstancesManager.transactionData.authenticationMethod ==
            AuthenticationMethod.NOT_AUTHENTICATED.code &&
            InstancesManager.transactionData.signatureRequired == "1"
        ) {
            // A chip refund that has no cardholder authentication but needs a signature is
            // recorded as a manual signature check by the merchant, and the refund request is then
            // built from these updated values.
            InstancesManager.transactionData.authenticationMethod =
                AuthenticationMethod.MANUAL_SIGNATURE_VERIFICATION.code
            InstancesManager.transactionData.authenticationEntity =
                AuthenticationEntity.BY_MERCHANT.code
        }
        //generate refund request in backend api format
        val refundRequest = RequestFactory.createRefundRequest(
            InstancesManager.transactionData,
            (InstancesManager.transactionData.currentOperation as RefundOperation?)!!)
        //hit the transaction to backend
        refundCall(
            RefundResponseCallbackCr(
                InstancesManager.transactionStatusInstance,
                InstancesManager.transactionData,
                refundRequest,
                CrApiUniqueMessageIdGenerator(
                    CurrentKSNFactory
                        .generateInstance(
                            AndroidDeviceIdentifier.getDevice(),
                            ApplicationProvider.getApplicationContext()!!
                        )!!
                )
            ),
            refundRequest
        )
    }

    /***
     * If the payment is a fallback then set payment scenario as chip fail magstripe and add the
     * fallback type (technical or no AID) as custom field, else set the given payment scenario
     * (magstripe when unknown)
     */
    fun setCustomField(
        request: CardInvolvedWithAmountAndCurrencyRequest,
        paymentScenario: PaymentScenario
    ) {
        // Both values stay empty unless a fallback sets them, and the custom field is added only
        // when both end up non-blank. Example: NO_FALLBACK with UNKNOWN sends MAGSTRIPE and no
        // field. TECHNICAL_FALLBACK sends CHIPFAILMAGSTRIPE with fallbackType set to that type's
        // value. A fallback type that is neither technical nor no-AID still switches the scenario
        // but adds no field, because customValue stays empty.
        var customKey = ""
        var customValue = ""
        if (InstancesManager.transactionData.fallbackType != FallBackType.NO_FALLBACK) {
            request.setPaymentScenario(PaymentScenario.CHIPFAILMAGSTRIPE)
            customKey = FALLBACK_TYPE_TEXT
        } else {
            request.setPaymentScenario(
                if (paymentScenario == PaymentScenario.UNKNOWN) PaymentScenario.MAGSTRIPE else paymentScenario)
        }
        // Enum constants are single instances, so these identity checks match the same cases as
        // ==.
        if (InstancesManager.transactionData.fallbackType === FallBackType.TECHNICAL_FALLBACK) {
            customValue = FallBackType.TECHNICAL_FALLBACK.value
        } else if (InstancesManager.transactionData.fallbackType === FallBackType.NO_AID_FALLBACK) {
            customValue = FallBackType.NO_AID_FALLBACK.value
        }
        if (Util.isNotBlank(customKey) && Util.isNotBlank(customValue)) {
            request.setCustomField(customKey, customValue)
        }
    }

    /***
     * send the current transaction to host for validation
     * @param callback listener for the transaction response
     * @param refundRequest the request to be sent
     */
    internal fun refundCall(callback: Callback<RefundResponse>, refundRequest: RefundRequest) {
        // Without network the method returns before anything else: nothing is saved, the status
        // isn't changed and the callback is never called.
        if (!Utils.verifyNetwork()) return
        // The scenario is set on the request first, so entry below is parsed from the final value.
        // After a fallback this is CHIPFAILMAGSTRIPE rather than the stored payment_scenario.
        setCustomField(refundRequest, InstancesManager.transactionData.payment_scenario)
        InstancesManager.transactionData.entry =
            PaymentScenario.parse(refundRequest.paymentScenario)
        InstancesManager.transactionStatus.waitingHostSend()
        // The reference is recorded as a Started incomplete transaction before the request is
        // sent, so the record exists whether or not a response arrives. A request without a
        // reference is not recorded.
        val transactionReference = refundRequest.transactionReference
        if (transactionReference != null) {
            saveTransactionToIncompleteTransactionDatabase(transactionReference)
        }
        // enqueue returns at once; the refund outcome reaches the callback later, asynchronously.
        InstancesManager.cardReaderApi.refund(refundRequest).enqueue(callback)
    }

    /***
     * send the pre authorization request to the host
     * @param callback listener for the transaction response
     * @param preAuthorizationRequest the request to be sent
     */
    internal fun preAuthorization(
        callback: Callback<PreAuthorizationResponse>,
        preAuthorizationRequest: PreAuthorizationRequest
    ) {
        // Same steps as the refund send, except that no incomplete-transaction record is saved for
        // pre-authorizations.
        if (!Utils.verifyNetwork()) return
        setCustomField(preAuthorizationRequest, InstancesManager.transactionData.payment_scenario)
        InstancesManager.transactionData.entry =
            PaymentScenario.parse(preAuthorizationRequest.paymentScenario)
        InstancesManager.transactionStatus.waitingHostSend()
        InstancesManager.cardReaderApi.preauthorization(preAuthorizationRequest)
            .enqueue(callback)
    }

    /***
     * Build the payment request and send it to the host
     */
    fun paymentCall() {
        Logger.info("PaymentCall Request")
        // The request and its listener are built before the network check, so without network they
        // are dropped and nothing is sent.
        InstancesManager.transactionData.sale_mode = "payment"
        val request = RequestFactory.createPaymentRequest(
            InstancesManager.transactionData,
            (InstancesManager.transactionData.currentOperation as SaleOperation?)!!
        )
        // The message id generator is built from this device's current KSN. It needs a non-null
        // application context and KSN instance, or the matching !! throws. Each request builder in
        // this class creates a fresh generator the same way.
        val listener = PaymentResponseCallbackCr(
            InstancesManager.transactionStatusInstance, InstancesManager.transactionData,
            request,
            CrApiUniqueMessageIdGenerator(
                CurrentKSNFactory
                    .generateInstance(
                        AndroidDeviceIdentifier.getDevice(),
                        ApplicationProvider.getApplicationContext()!!
                    )!!
            )
        )
        if (!Utils.verifyNetwork()) return
        setCustomField(request, InstancesManager.transactionData.payment_scenario)
        // paymentCode is copied from the shared data onto the request after the scenario is set,
        // just before entry and the status are updated.
        request.paymentCode = InstancesManager.transactionData.payment_code
        InstancesManager.transactionData.entry = PaymentScenario.parse(request.paymentScenario)
        InstancesManager.transactionStatus.waitingHostSend()
        val transactionReference = request.transactionReference
        if (transactionReference != null) {
            saveTransactionToIncompleteTransactionDatabase(transactionReference)
        }
        InstancesManager.cardReaderApi.payment(request).enqueue(listener)
    }

    /***
     * Build the pre authorization request and send it to the host
     */
    fun preAuthorization() {
        InstancesManager.transactionData.sale_mode = "preauthorization"
        val requestPreAuthorization = RequestFactory.createPreAuthorizationRequest(
            InstancesManager.transactionData,
            (InstancesManager.transactionData.currentOperation as PreAuthorizationOperation?)!!
        )
        preAuthorization(
            PreAuthorizationResponseCallbackCr(
                InstancesManager.transactionStatusInstance,
                InstancesManager.transactionData,
                requestPreAuthorization,
                CrApiUniqueMessageIdGenerator(
                    CurrentKSNFactory
                        .generateInstance(
                            AndroidDeviceIdentifier.getDevice(),
                            ApplicationProvider.getApplicationContext()!!
                        )!!
                )
            ),
            requestPreAuthorization
        )
    }

    /***
     * Tokenize the card and run the second operation of the tokenized operation on success
     */
    fun tokenizedOperation(transactionData: TransactionData = InstancesManager.transactionData) {
        // The default argument reads the shared transactionData at call time. The operation must
        // be a non-null TokenizedOperation, or the cast throws.
        val tokenizedOperation = transactionData.currentOperation as TokenizedOperation
        // The card is tokenized first. The callback chosen for the second operation is handed to a
        // TokenizeLoyaltyResponseCallback, which is the one enqueued for the tokenize response.
        val callback = getTokenizedCallback(tokenizedOperation.secondOperation())
        val request = RequestFactory.createTokenizeRequest(transactionData)
        val loyaltyCallback = TokenizeLoyaltyResponseCallback(
            InstancesManager.transactionStatusInstance,
            transactionData,
            request,
            callback,
            CrApiUniqueMessageIdGenerator(
                CurrentKSNFactory
                    .generateInstance(
                        AndroidDeviceIdentifier.getDevice(),
                        ApplicationProvider.getApplicationContext()!!
                    )!!
            )
        )
        // A missing track 2 leads to a retry or a decline, and a lack of network stops here too.
        // In both cases the built request and callbacks are dropped.
        if (!verifyTrack2DataAndNetwork()) return
        tokenizeCard(request, loyaltyCallback)
    }

    /***
     * Choose the callback for the second operation of a tokenized operation
     */
    internal fun getTokenizedCallback(secondOperation: OperationWithAmountAndCurrency?): TransactionOnSuccess<TokenizeResponse> =
        when (secondOperation) {
            is RefundOperation -> {
                // Refunds and both reversal kinds get their tokenized callbacks. Any other second
                // operation, including null, gets a NoPreEnteredOperationCallback.
                TokenizedRefundOperationCallback(secondOperation)
            }
            is SaleReversalOperation -> {
                TokenizedReversalOperationCallback(secondOperation)
            }
            is RefundReversalOperation -> {
                TokenizedReversalOperationCallback(secondOperation)
            }
            else -> {
                // One Device instance is shared by the payment verifier and the mapper passed to
                // the callback.
                val device = Device()
                NoPreEnteredOperationCallback(
                    NoPreEnteredSaleDtoToOperation(
                        AndroidPaymentVerifier(device),
                        device
                    )
                )
            }
        }

    /***
     * Build the tokenize request and send it to the host
     */
    fun tokenizeCard() {
        // Same track 2 and network check as tokenizedOperation, but the plain
        // TokenizeResponseCallback handles the response and no second operation follows.
        val requestLoyalty = RequestFactory.createTokenizeRequest(
            InstancesManager.transactionData
        )
        val tokenizeCallback = TokenizeResponseCallback(
            InstancesManager.transactionStatusInstance,
            InstancesManager.transactionData,
            requestLoyalty,
            CrApiUniqueMessageIdGenerator(
                CurrentKSNFactory
                    .generateInstance(
                        AndroidDeviceIdentifier.getDevice(),
                        ApplicationProvider.getApplicationContext()!!
                    )!!
            )
        )
        if (!verifyTrack2DataAndNetwork()) return
        tokenizeCard(requestLoyalty, tokenizeCallback)
    }

    /***
     * Send the tokenize request to the host
     */
    internal fun tokenizeCard(
        request: TokenizeRequest,
        callback: FinancialApiCallback<TokenizeResponse>
    ) {

        // No network or track 2 check happens here; both callers in this class run
        // verifyTrack2DataAndNetwork before calling it.
        InstancesManager.transactionStatus.waitingHostSend()
        InstancesManager.cardReaderApi.tokenization(request).enqueue(callback)
    }

    /***
     * Build the card pan request and send it to the host
     */
    open fun cardPan() {
        // Open so a subclass can replace this step. It uses the same track 2 and network check as
        // tokenization before the status moves to waiting for the host.
        val request = RequestFactory.createCardPanRequest(InstancesManager.transactionData)
        val cardPanCallback = CardPanResponseCallbackCr(
            InstancesManager.transactionStatusInstance,
            InstancesManager.transactionData,
            request,
            CrApiUniqueMessageIdGenerator(
                CurrentKSNFactory
                    .generateInstance(
                        AndroidDeviceIdentifier.getDevice(),
                        ApplicationProvider.getApplicationContext()!!
                    )!!
            )
        )
        if (!verifyTrack2DataAndNetwork()) return
        InstancesManager.transactionStatus.waitingHostSend()
        InstancesManager.cardReaderApi.cardpan(request).enqueue(cardPanCallback)
    }

    /***
     * Transaction type byte: 0x20 for refunds, 0x00 otherwise
     */
    val transType: Byte
        get() = (if (InstancesManager.transactionData.currentTransactionType === TransactionType.REFUND)
            0x20.toByte() else 0x00.toByte())

    /***
     * Enable the buttons again and reset the state of the transaction
     */
    private fun resetFlags() {
        // Called only from clearTransaction. The buttons come back on, and the operation is
        // dropped and the card marked absent before InstancesManager.newTransaction. clean then
        // runs on whatever transactionData InstancesManager holds after that call.
        InstancesManager.userInteractionsButtons.enableUserInteractionsButtons()
        InstancesManager.transactionData.currentOperation = null
        InstancesManager.cardReader.setCardPresent(false)
        InstancesManager.newTransaction()
        InstancesManager.transactionData.clean()
    }

    /***
     * Processes the ARC (Authorization Response Code) ISO field
     */
    fun transactionCompleted() {
        val isFlashCard = InstancesManager.transactionData.cardDetails?.aid?.isFlashCard() ?: false
        val arc = InstancesManager.transactionData.arc
        // The ARC is tested in order: partial approval, then SCA, then the AMEX contact test on
        // the server EMV data. Anything else is treated as an approval with successResponse "1".
        when {
            TransactionHelper.isPartiallyApproved(arc) -> {
                InstancesManager.transactionData.partialApprovalFlag = true
                InstancesManager.transactionData.successResponse = "1"
                // Amounts are parsed from their stored strings with BigDecimal, which throws
                // NumberFormatException on non-numeric text. Example: amount "100.00" and
                // responseAmount "60.00" give dueAmount "40.00".
                val approvedAmount =
                    BigDecimal(InstancesManager.transactionData.responseAmount)
                val dueAmount = BigDecimal(InstancesManager.transactionData.amount)
                    .subtract(approvedAmount)
                InstancesManager.transactionData.dueAmount = dueAmount.toString()
                // The dialog is built on the UI thread through the main-looper handler, with
                // userInputTimeout passed as its time limit. It needs a current activity, or the
                // !! throws.
                handler.post {
                    val preferenceBannerMilliseconds =
                        Persistence.generalConfig.userInputTimeout.toLong()
                    Dialogs.partialApprovalDialog(
                        ActivityProvider.getCurrentActivity()!!,
                        approvedAmount,
                        dueAmount,
                        InstancesManager.transactionData.currency,
                        preferenceBannerMilliseconds,
                        object : MessageListener {
                            // Accepting keeps partialApprovalFlag set and reports the result as
                            // finished.
                            override fun onApprove() {
                                TransactionResultHandler.transactionFinished(
                                    InstancesManager.transactionData.generateTransactionResult(
                                        TransactionResult()
                                    ))
                            }

                            // Cancel and timeout both clear the partial flag and reverse by
                            // transaction ID. They differ only in reason code and message type: a
                            // merchant reversal with USER_CANCELLED, or a system timeout with
                            // USER_INPUT_TIMEOUT.
                            override fun onCancel() {
                                InstancesManager.transactionData.partialApprovalFlag = false
                                Reversal.executeReversalAndSendEoTBasedOnReversalResponse(
                                    InstancesManager.transactionData.transactionID,
                                    MessageReasonCode.MERCHANT_REVERSAL_OR_SIGNATURE_DECLINED,
                                    MessageType.USER_CANCELLED)
                            }

                            override fun onTimeout() {
                                InstancesManager.transactionData.partialApprovalFlag = false
                                Reversal.executeReversalAndSendEoTBasedOnReversalResponse(
                                    InstancesManager.transactionData.transactionID,
                                    MessageReasonCode.SYSTEM_TIMEOUT,
                                    MessageType.USER_INPUT_TIMEOUT)
                            }
                        }).show()
                }
            }
            // SCA responses clear success and the signature requirement before SCAManager decides
            // how to continue; no result is reported here.
            TransactionHelper.isSCARelatedTransaction(arc) -> {
                InstancesManager.transactionData.successResponse = "0"
                InstancesManager.transactionData.signatureRequired = "0"
                SCAManager.validateSCAScenarios()
            }
            // When TransactionHelper finds in the server EMV data that an AMEX contact fallback is
            // needed, the flow restarts through the chip-and-mag fallback instead of finishing.
            TransactionHelper.isFallbackToContactRequiredForAMEX(
                InstancesManager.transactionData.emv_data_server) -> {
                fallbackToChipAndMagTxn()
            }
            else -> {
                InstancesManager.transactionData.successResponse = "1"
                TransactionResultHandler.transactionFinished(
                    InstancesManager.transactionData.generateTransactionResult(
                        TransactionResult()
                    ))
            }
        }
    }

    /**
     * Only a transaction still waiting for a card can be stopped. In that case the stop flag is
     * set, the lights are dismissed and true is returned. At any other status nothing changes and
     * false is returned.
     */
    fun stopCurrentTransaction(): Boolean =
        if (EventHandler.getInstance().lastTransactionStatus == StatusInfo.Status.WaitingForCard) {
            InstancesManager.transactionData.transactionStopped = true
            ContactlessLights.getInstance()!!.dismiss()
            true
        } else false

    /***
     * Takes the transaction to the user cancelled state and reports the result
     */
    internal fun stopTransaction() {
        // The stop flag set by stopCurrentTransaction is cleared, since the stop is now being
        // reported.
        InstancesManager.transactionData.transactionStopped = false
        // When reached from readCard this runs on an IO thread that may have no Looper.
        // Looper.prepare throws if the thread already has one, and that exception is only logged.
        try {
            Looper.prepare()
        } catch (e: Exception) {
            Logger.debug("Looper already created for UI can ignore this error")
        }
        ContactlessLights.getInstance()!!.dismiss()
        Logger.info("User cancelled")
        InstancesManager.transactionStatus.userCancelled()
        //dismiss prompt for EMV cards
        dismissSeePhoneForFlash()
        // MID and TID are copied from the operation into the shared data before the cancelled
        // result is generated from it.
        addRequestMidTid()
        TransactionResultHandler.transactionFinished(
            TransactionResultFactory.getTransactionResultFromTransaction(
                InstancesManager.transactionData.generateTransactionResult(),
                MessageType.USER_CANCELLED,
                InstancesManager.transactionData.currentOperation,
                InstancesManager.transactionData.currentTransactionType
            )
        )
    }

    /**
     * Acts only while a flash see-phone prompt is flagged: it dismisses the prompt and clears the
     * flag, so a second call does nothing.
     */
    fun dismissSeePhoneForFlash() {
        if (InstancesManager.transactionData.flashSeePhoneEvent) {
            PleaseSeePhone.dismissSeePhonePrompt()
            InstancesManager.transactionData.flashSeePhoneEvent = false
        }
    }

    internal fun verifyTrack2DataAndNetwork(): Boolean {
        // A missing track 2 allows two retries. A ctlsTxnCount of 0 or 1 is raised by one, the
        // card must be removed and the transaction restarts; at 2 the transaction ends as
        // TRANSACTION_DECLINED. Either way false is returned, so the caller sends nothing.
        if (InstancesManager.transactionData.cardDetails?.track2Data == null) {
            if (InstancesManager.transactionData.ctlsTxnCount < 2) {
                InstancesManager.transactionData.ctlsTxnCount += 1
                waitForCardRemoval()
                retryTransaction()
            } else {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.transactionData.generateTransactionResult(),
                        MessageType.TRANSACTION_DECLINED,
                        InstancesManager.transactionData.currentOperation,
                        InstancesManager.transactionData.currentTransactionType
                    )
                )
            }
            return false
        }
        // With track 2 present, the result depends on the network check alone.
        return Utils.verifyNetwork()
    }

    /***
     * Added Mid and Tid for Partner API's
     */
    protected fun addRequestMidTid() {
        // MID and TID are copied only for operations with amount and currency that have at least
        // one merchantAuth entry. Only the first entry is read, and a null mid or tid becomes an
        // empty string.
        if (InstancesManager.transactionData.currentOperation is OperationWithAmountAndCurrency) {
            val dto =
                InstancesManager.transactionData.currentOperation as OperationWithAmountAndCurrency?
            if (!dto!!.merchantAuth.isEmpty()) {
                val mid = dto.merchantAuth[0].mid ?: ""
                InstancesManager.transactionData.mid = mid
                val tid = dto.merchantAuth[0].tid ?: ""
                InstancesManager.transactionData.tid = tid
            }
        }
    }

    internal fun saveTransactionToIncompleteTransactionDatabase(transactionReference: String) {
        // A reference that is already stored is only logged, so repeated sends with the same
        // reference keep one record in its existing state. A new reference is saved with status
        // Started.
        if (IncompleteTransactionHelper.get(transactionReference) == null) {
            val incompleteTransactionData =
                IncompleteTransactionData(
                    0,
                    transactionReference,
                    IncompleteTransactionStatus.Started
                )
            IncompleteTransactionHelper.save(incompleteTransactionData)
        } else {
            Logger.info("The transaction $transactionReference is already in the database")
        }
    }

    companion object {
        /**
         * Key of the custom field that setCustomField adds to fallback requests.
         */
        const val FALLBACK_TYPE_TEXT = "fallbackType"
    }
}
