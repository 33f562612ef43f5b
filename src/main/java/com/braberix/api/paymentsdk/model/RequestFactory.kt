/*
 * Builds the request objects the payment SDK sends for each operation, from the TransactionData
 * passed in, the shared TransactionData held by InstancesManager, persisted terminal values and
 * the operation's options. Most create methods make an empty request and call prepare, which fills
 * it layer by layer according to which request base types it implements, then set a few fields of
 * their own. The pre-authorization increase, capture and reversal builders skip prepare and only
 * set amounts, the original GUID and a transaction origin. The factory both reads and writes the
 * shared TransactionData (timestamp, metadata, f22), so field values set there before prepare
 * runs, as in createReversalRequest, change the request built.
 */
package com.braberix.api.paymentsdk.model

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.enums.TransferKeys
import com.braberix.api.shared.networking.crapi.model.CancellationRequest
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.Metadata
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.Startup
import com.braberix.api.shared.Util
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.api.shared.enums.CardDataInputMode
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.BaseRequest
import com.braberix.api.shared.networking.crapi.model.CardInvolvedRequest
import com.braberix.api.shared.networking.crapi.model.CardInvolvedWithAmountAndCurrencyRequest
import com.braberix.api.shared.networking.crapi.model.CardPanRequest
import com.braberix.api.shared.networking.crapi.model.ConfigRequest
import com.braberix.api.shared.networking.crapi.model.FinancialRequest
import com.braberix.api.shared.networking.crapi.model.LinkedFinancialRequest
import com.braberix.api.shared.networking.crapi.model.PaymentRequest
import com.braberix.api.shared.networking.crapi.model.PreAuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.RefundRequest
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.SoftwareUpdateRequest
import com.braberix.api.shared.networking.crapi.model.TokenizeRequest
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest
import com.braberix.api.shared.networking.sdkapi.request.PreAuthorizationCaptureRequest
import com.braberix.api.shared.networking.sdkapi.request.PreAuthorizationIncreaseRequest
import com.braberix.api.shared.networking.sdkapi.request.SdkApiRequest
import com.braberix.api.shared.networking.sdkapi.request.SdkApiReversalRequest
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.operations.PreAuthorizationCaptureOperation
import com.braberix.api.shared.operations.PreAuthorizationIncreaseOperation
import com.braberix.api.shared.operations.PreAuthorizationOperation
import com.braberix.api.shared.operations.PreAuthorizationReversalOperation
import com.braberix.api.shared.operations.RefundOperation
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.options.CheckDuplicatesOptions
import com.braberix.api.shared.options.InternalOptions
import com.braberix.api.shared.options.MoneyRemittance
import com.braberix.api.shared.options.Options
import com.braberix.api.shared.options.TransactionOrigin

import java.math.BigDecimal

import kotlin.jvm.JvmStatic

/**
 * Stateless singleton; every builder returns a new request, and the only state involved lives in
 * Persistence and InstancesManager.
 */
object RequestFactory {
    @JvmStatic
    internal fun createSoftwareUpdateRequest(transactionData: TransactionData): SoftwareUpdateRequest {
        val softwareUpdateRequest = SoftwareUpdateRequest()
        // No operation is passed, so prepare adds no metadata and fills no money remittance
        // fields.
        prepare(softwareUpdateRequest, transactionData)
        return softwareUpdateRequest
    }

    @JvmStatic
    fun createConfigUpdateRequest(transactionData: TransactionData): ConfigRequest {
        val configRequest = ConfigRequest()
        prepare(configRequest, transactionData)
        return configRequest
    }


    /**
     * Creates a pre-authorization increase request based on the given pre-authorization increase operation.
     * @param preAuthorizationIncreaseOperation The pre-authorization increase operation to base the request on.
     * @return The created PreAuthorizationIncreaseRequest object.
     */
    @JvmStatic
    fun createPreAuthorizationIncreaseRequest(preAuthorizationIncreaseOperation: PreAuthorizationIncreaseOperation): PreAuthorizationIncreaseRequest {
        // The signed operation amount picks the direction: a positive value is an increase (flag
        // 0), while zero or a negative value is a decrease (flag 1) sent as its absolute value.
        val amount = BigDecimal(preAuthorizationIncreaseOperation.amount)
        // Example: "10.50" is greater than zero, so it is sent as "10.50" with flag 0.
        val preAuthorizationIncreaseRequest = if (amount > BigDecimal.ZERO) {
            PreAuthorizationIncreaseRequest(    //increase
                preAuthorizationIncreaseOperation.amount,
                preAuthorizationIncreaseOperation.originalGuid,
                0
            )
        } else {    //decrease
            // Example: "-5.00" becomes "5.00" with flag 1; "0" also lands here and is sent as "0"
            // with flag 1.
            val amountInverseSign = amount.abs().toString()
            PreAuthorizationIncreaseRequest(
                amountInverseSign,
                preAuthorizationIncreaseOperation.originalGuid,
                1
            )
        }

        // Done after construction because the origin is a mutable field on SdkApiRequest, not a
        // constructor argument.
        setTransactionOrigin(preAuthorizationIncreaseRequest, preAuthorizationIncreaseOperation.options)
        return preAuthorizationIncreaseRequest
    }

    /**
     * Creates a pre-authorization capture request based on the given pre-authorization capture operation.
     * @param preAuthorizationCaptureOperation The pre-authorization capture operation to base the request on.
     * @return The created PreAuthorizationCaptureRequest object.
     */
    @JvmStatic
    fun createPreAuthorizationCaptureRequest(preAuthorizationCaptureOperation: PreAuthorizationCaptureOperation): PreAuthorizationCaptureRequest {
        val preAuthorizationCaptureRequest = PreAuthorizationCaptureRequest(
            preAuthorizationCaptureOperation.amount,
            preAuthorizationCaptureOperation.originalGuid
        )
        setTransactionOrigin(preAuthorizationCaptureRequest, preAuthorizationCaptureOperation.options)
        return preAuthorizationCaptureRequest
    }

    /**
     * Creates a pre-authorization reversal request based on the given pre-authorization reversal operation.
     * @param preAuthorizationReversalOperation The pre-authorization reversal operation to base the request on.
     * @return The created SdkApiReversalRequest object.
     */
    @JvmStatic
    fun createPreAuthorizationReversalRequest(preAuthorizationReversalOperation: PreAuthorizationReversalOperation): SdkApiReversalRequest {
        // Always carries the customer-reversal reason code, whatever the operation options hold.
        val preAuthorizationReversalRequest = SdkApiReversalRequest(
            preAuthorizationReversalOperation.originalGuid,
            MessageReasonCode.CUSTOMER_REVERSAL.code
        )
        setTransactionOrigin(preAuthorizationReversalRequest, preAuthorizationReversalOperation.options)
        return preAuthorizationReversalRequest
    }

    /**
     * Sets the transaction origin for the given SDK API request based on the provided options.
     * @param request The SDK API request to set the transaction origin for.
     * @param options The options containing the transaction origin information.
     */
    private fun setTransactionOrigin(request: SdkApiRequest, options: Options?) {
        // Only InternalOptions carry an origin; null options or any other Options subtype fall
        // back to STANDALONE.
        if (options is InternalOptions) {
            request.transactionOrigin = options.transactionOrigin
        } else {
            request.transactionOrigin = TransactionOrigin.STANDALONE
        }
    }

    @JvmStatic
    internal fun createAuthorizationRequest(
        transactionData: TransactionData,
        saleOperation: SaleOperation
    ): AuthorizationRequest {
        val authorizationRequest = AuthorizationRequest()
        // prepare runs first, so the tokenize and tip fields below are set on a request that
        // already has its base, card and amount fields.
        prepare(authorizationRequest, transactionData, saleOperation)
        val cardTokenization = transactionData.card_tokenization
        // Only the exact string "1" is forwarded; "0", blank or null all leave tokenizeCard null.
        authorizationRequest.tokenizeCard =
            if (Util.isNotBlank(cardTokenization) && cardTokenization == "1") {
                cardTokenization
            } else {
                null
            }
        authorizationRequest.tipAmount = transactionData.tip_amount
        return authorizationRequest
    }

    @JvmStatic
    fun createPreAuthorizationRequest(
        transactionData: TransactionData,
        preAuthorizationOperation: PreAuthorizationOperation
    ): PreAuthorizationRequest {
        val preAuthorizationRequest = PreAuthorizationRequest()
        prepare(preAuthorizationRequest, transactionData, preAuthorizationOperation)
        // Copies track 2 data from the shared transaction data only for the two magstripe
        // scenarios; other scenarios leave track2Data unset.
        setValueBasedOnPaymentScenario(
            preAuthorizationRequest,
            transactionData.payment_scenario
        )
        preAuthorizationRequest.tipAmount = transactionData.tip_amount
        return preAuthorizationRequest
    }

    @JvmStatic
    internal fun createRefundRequest(
        transactionData: TransactionData,
        refundOperation: RefundOperation
    ): RefundRequest {

        val refundRequest = RefundRequest()
        prepare(refundRequest, transactionData, refundOperation)
        // The refund overload also sets paymentCode, reading card details from the shared
        // transaction data rather than the transactionData argument.
        setValueBasedOnPaymentScenario(
            refundRequest,
            transactionData.payment_scenario
        )
        return refundRequest
    }

    @JvmStatic
    fun createPaymentRequest(
        transactionData: TransactionData,
        saleOperation: SaleOperation
    ): PaymentRequest {

        // Logs only; the request is built the same way whether or not card details exist.
        if (transactionData.cardDetails != null) {
            Logger.info("Track2Data is not null")
        }

        val paymentRequest = PaymentRequest()
        prepare(paymentRequest, transactionData, saleOperation)

        // Null when there are no card details, because of the safe call.
        paymentRequest.track2Data = transactionData.cardDetails?.track2Data
        // Unlike createAuthorizationRequest, the tokenization flag is copied as it stands, with no
        // check for "1".
        paymentRequest.tokenizeCard = transactionData.card_tokenization
        paymentRequest.tipAmount = transactionData.tip_amount

        return paymentRequest
    }

    @JvmStatic
    internal fun createReversalRequest(
        transactionData: TransactionData,
        operationWithAmountCurrencyAndTx: OperationWithAmountCurrencyAndTransactionId?
    ): ReversalRequest {

        val reversalRequest = ReversalRequest()
        // These three shared fields are the ones prepareFinancialRequest reads to build f22, so
        // they are reset before prepare and a reversal reports an unspecified input mode and no
        // authentication, whatever the original transaction used.
        InstancesManager.getTransactionData().cardDataInputMode = CardDataInputMode.UNSPECIFIED
        InstancesManager.getTransactionData().authenticationMethod =
            AuthenticationMethod.NOT_AUTHENTICATED.code
        InstancesManager.getTransactionData().authenticationEntity =
            AuthenticationEntity.NOT_AUTHENTICATED.code
        prepare(reversalRequest, transactionData, operationWithAmountCurrencyAndTx)

        // The reason code goes in as a custom field, not a typed property.
        reversalRequest.setCustomField(
            XmlTags.messageReasonCode.name,
            MessageReasonCode.CUSTOMER_REVERSAL.code
        )
        return reversalRequest
    }

    /**
     * A cancellation of the current transaction: base and financial fields from the shared
     * transaction data, amount and currency from the map (TransferKeys.AMOUNT and CURRENCY).
     */
    @JvmStatic
    fun createCancellationRequest(transactionInfo: Map<String, String>): CancellationRequest {
        val cancellationRequest = CancellationRequest()
        // Uses the shared transaction data and no operation, so metadata and operation-based
        // fields are not filled.
        prepare(cancellationRequest, InstancesManager.getTransactionData())
        // A missing AMOUNT or CURRENCY key leaves the field null; both are set after prepare, so
        // they win over anything prepare wrote.
        cancellationRequest.amount = transactionInfo[TransferKeys.AMOUNT.name]
        cancellationRequest.currency = transactionInfo[TransferKeys.CURRENCY.name]
        return cancellationRequest
    }

    @JvmStatic
    fun createTokenizeRequest(transactionData: TransactionData): TokenizeRequest {
        val tokenizeRequest = TokenizeRequest()

        prepare(tokenizeRequest, transactionData)
        // EMV data is generated from the card details here for every scenario, with no magstripe
        // exclusion.
        tokenizeRequest.emvData = transactionData.cardDetails?.generateEmvData()
        tokenizeRequest.track2Data = transactionData.cardDetails?.track2Data
        // The current operation comes from shared state, not from the transactionData argument.
        val operation = InstancesManager.getTransactionData().currentOperation
        var opt: Options? = null

        if (operation != null) {
            opt = operation.options
        }
        // A transaction reference is copied only when that operation's options are
        // InternalOptions; otherwise it stays unset.
        if (opt is InternalOptions) {
            tokenizeRequest.transactionReference = opt.transactionReference
        }
        return tokenizeRequest
    }


    @JvmStatic
    fun createCardPanRequest(transactionData: TransactionData): CardPanRequest {
        val cardPanRequest = CardPanRequest()

        prepare(cardPanRequest, transactionData)
        cardPanRequest.track2Data = transactionData.cardDetails?.track2Data

        return cardPanRequest
    }


    /**
     * Checks the request against each base type in turn and fills every layer it matches, in a
     * fixed order: base, financial, card, amount and currency, linked, then money remittance. A
     * request can match several layers.
     */
    @JvmStatic
    private fun prepare(o: Any, data: TransactionData, operation: BaseOperation? = null) {
        if (o is BaseRequest) {
            // Runs first so that terminalDateTime and the shared timestamp are set before any
            // other layer.
            prepareBaseRequest(o, operation)
        }
        if (o is FinancialRequest) {
            prepareFinancialRequest(o, data)
        }
        if (o is CardInvolvedRequest) {
            prepareCardInvolvedRequest(o, data)
        }
        // This layer requires a non-null OperationWithAmountAndCurrency; the unchecked cast throws
        // for null or any other operation type.
        if (o is CardInvolvedWithAmountAndCurrencyRequest) {
            prepareCardInvolvedWithAmountAndCurrencyRequest(
                o,
                data,
                operation as OperationWithAmountAndCurrency
            )
        }
        if (o is LinkedFinancialRequest) {
            prepareLinkedFinancialRequest(o, data)
        }

        // With no operation there are no options, so the money remittance step below is skipped.
        val options: Options? = operation?.options;

        // Both conditions must hold: the request must support remittance and the options must be
        // of type MoneyRemittance.
        if (o is MoneyRemittanceRequest && options is MoneyRemittance) {
            prepareMoneyRemittanceRequest(o, options)
        }

    }

    /**
     * Copies up to five metadata strings into custom fields, skipping empty ones, so an all-empty
     * Metadata adds nothing.
     */
    private fun addMetadataInCustomFields(paymentRequest: BaseRequest, metadata: Metadata) {

        if (metadata.metadata1.isNotEmpty()) {
            paymentRequest.setCustomField(XmlTags.metadata1.name, metadata.metadata1)
        }
        if (metadata.metadata2.isNotEmpty()) {
            paymentRequest.setCustomField(XmlTags.metadata2.name, metadata.metadata2)
        }
        if (metadata.metadata3.isNotEmpty()) {
            paymentRequest.setCustomField(XmlTags.metadata3.name, metadata.metadata3)
        }
        if (metadata.metadata4.isNotEmpty()) {
            paymentRequest.setCustomField(XmlTags.metadata4.name, metadata.metadata4)
        }
        if (metadata.metadata5.isNotEmpty()) {
            paymentRequest.setCustomField(XmlTags.metadata5.name, metadata.metadata5)
        }
    }

    @JvmStatic
    private fun prepareBaseRequest(baseRequest: BaseRequest, operation: BaseOperation?) {
        // Every call takes a fresh timestamp and nonce, so two requests built for one transaction
        // carry different values.
        baseRequest.terminalDateTime = Util.getFormattedNowDateMillis()
        baseRequest.cardAcceptorId = Persistence.getCardAcceptorId()
        baseRequest.nonce = Util.generateNonce()
        baseRequest.softwareVersion = Persistence.getSoftwareVersion()
        baseRequest.firmwareVersion = Persistence.getFirmwareVersion()
        baseRequest.configVersion = Persistence.getConfigVersion()
        baseRequest.serialNumber = AppInfoUtil.getSerialNumber()
        baseRequest.deviceType = AndroidDeviceIdentifier.getDevice().name
        baseRequest.terminalOsVersion = AppInfoUtil.getTerminalOsVersion()

        // The shared timestamp follows the latest request built; a null timestamp is stored as an
        // empty string.
        InstancesManager.getTransactionData().transactionTimeStamp = baseRequest.terminalDateTime ?: ""

        // Metadata is added only when an operation is passed and its options hold metadata; the
        // whole object is also kept in shared data.
        if (operation != null) {
            val metadata: Metadata? = operation.options.metadata
            if (metadata != null) {
                addMetadataInCustomFields(baseRequest, metadata)
                InstancesManager.getTransactionData().metadata = metadata
            }
        }
    }

    @JvmStatic
    fun prepareFinancialRequest(
        financialRequest: FinancialRequest,
        transactionData: TransactionData
    ) {
        // The POS data code is the persisted default with three characters swapped for values from
        // the shared transaction data.
        val defaultPosDataCode = Persistence.getDefaultPosDataCode()

        // Built from the shared transaction data, not from the transactionData argument, so
        // callers must set these fields there beforehand.
        val finalCodeBuilder: StringBuilder = StringBuilder()
            .append(InstancesManager.getTransactionData().cardDataInputMode.code)
            .append(InstancesManager.getTransactionData().authenticationMethod)
            .append(InstancesManager.getTransactionData().authenticationEntity)

        if (Util.isNotBlank(defaultPosDataCode)) {
            // Keeps characters 0–5 and everything from index 9 on, replacing indexes 6–8 with the
            // built string; a default shorter than nine characters makes substring throw. Example:
            // "AAAAAABBBCCC" with built "XYZ" gives "AAAAAAXYZCCC".
            val finalCode =
                defaultPosDataCode.substring(0, 6) + finalCodeBuilder.toString() + defaultPosDataCode.substring(
                    9
                )

            // The result is stored in shared data as well, so later code reads the same f22 that
            // was sent.
            InstancesManager.getTransactionData().f22 = finalCode
            financialRequest.f22 = finalCode
        }

        // Set even when no default code exists and f22 is left unset.
        financialRequest.customerReference = transactionData.customerReference
    }

    @JvmStatic
    private fun prepareCardInvolvedRequest(
        cardInvolvedRequest: CardInvolvedRequest,
        transactionData: TransactionData
    ) {
        // Reuses a counter already held in the shared transaction data; only when it is blank is a
        // count taken from Persistence.
        cardInvolvedRequest.transactionCounter =
            if (Util.isNotBlank(InstancesManager.getTransactionData().transactionCounter)) {
                InstancesManager.getTransactionData().transactionCounter
            } else {
                Persistence.getIncrementedTransactionCount()
            }
        // The PIN block comes from the shared PIN/EMV instance; f52 is set only when it is
        // non-blank.
        val pinData = InstancesManager.getPinEmv().pinData
        if (Util.isNotBlank(pinData)) {
            cardInvolvedRequest.f52 = pinData
        }

        cardInvolvedRequest.accountType = transactionData.account_type.type
        cardInvolvedRequest.paymentScenario = transactionData.payment_scenario.name

    }

    @JvmStatic
    internal fun prepareCardInvolvedWithAmountAndCurrencyRequest(
        cardInvolvedWithAmountAndCurrencyRequest: CardInvolvedWithAmountAndCurrencyRequest,
        transactionData: TransactionData,
        operationWithAmountAndCurrency: OperationWithAmountAndCurrency
    ) {
        // Amount, currency and reference come from the transaction data, while origin, duplicate
        // checking and merchantAuth come from the operation.
        cardInvolvedWithAmountAndCurrencyRequest.amount = transactionData.amount
        cardInvolvedWithAmountAndCurrencyRequest.currency = transactionData.currency.alpha
        cardInvolvedWithAmountAndCurrencyRequest.transactionReference =
            transactionData.transactionReference

        val options = operationWithAmountAndCurrency.options

        // How the origin is derived from the options is left to
        // Util.getTransactionOriginFromOptions.
        cardInvolvedWithAmountAndCurrencyRequest.transactionOrigin =
            Util.getTransactionOriginFromOptions(options)

        // duplicationCheck is set only for options that support duplicate checking; otherwise it
        // keeps its default.
        if (options is CheckDuplicatesOptions) {
            cardInvolvedWithAmountAndCurrencyRequest.duplicationCheck = Startup.from(
                options.checkDuplicates
            )
        }

        // Magstripe and contactless magstripe reads carry track data rather than chip data, so EMV
        // data is generated only for the other scenarios.
        if (transactionData.payment_scenario != PaymentScenario.MAGSTRIPE
            && transactionData.payment_scenario != PaymentScenario.MAGSTRIPECONTACTLESS
        ) {
            cardInvolvedWithAmountAndCurrencyRequest.emvData =
                transactionData.cardDetails?.generateEmvData()
        }
        cardInvolvedWithAmountAndCurrencyRequest.merchantAuth =
            operationWithAmountAndCurrency.merchantAuth

    }

    @JvmStatic
    private fun prepareLinkedFinancialRequest(
        linkedFinancialRequest: LinkedFinancialRequest,
        transactionData: TransactionData
    ) {
        // The transaction ID of the transaction data becomes the original GUID this request points
        // back to.
        linkedFinancialRequest.originalGuid = transactionData.transactionID
    }

    @JvmStatic
    internal fun setValueBasedOnPaymentScenario(
        refundRequest: RefundRequest,
        paymentScenario: PaymentScenario?
    ) {
        // Reads card details and payment code from the shared transaction data. A null scenario
        // falls into the else branch.
        when (paymentScenario) {
            // Magstripe swipes use the payment code already stored in the shared transaction data.
            PaymentScenario.MAGSTRIPE -> {
                refundRequest.track2Data =
                    InstancesManager.getTransactionData().cardDetails?.track2Data
                refundRequest.paymentCode = InstancesManager.getTransactionData().payment_code
            }

            // Contactless magstripe always sends the fixed payment code "C".
            PaymentScenario.MAGSTRIPECONTACTLESS -> {
                InstancesManager.getTransactionData().cardDetails?.findTlvTag(EmvTag.TAG_TRACK_TWO_DATA)
                refundRequest.track2Data =
                    InstancesManager.getTransactionData().cardDetails?.track2Data
                refundRequest.paymentCode = "C"
            }

            else -> {
                // For chip scenarios the payment code comes from the chip data found for the
                // card's AID.
                val paymentCode =
                    InstancesManager.getTransactionData().cardDetails?.aid?.emvChipDataByAID?.paymentCode
                // When no code is found, paymentCode keeps whatever value the request already had.
                if (paymentCode != null) {
                    refundRequest.paymentCode = paymentCode
                }
            }
        }
    }

    internal fun prepareMoneyRemittanceRequest(
        moneyRemittanceRequest: MoneyRemittanceRequest,
        options: MoneyRemittance
    ) {
        // Remittance fields are attached only when remittance options exist; otherwise
        // moneyRemittance is left untouched.
        if (options.moneyRemittanceOptions != null) {
            val moneyRemittanceFields = MoneyRemittanceFields()
            moneyRemittanceFields.fullName = options.moneyRemittanceOptions?.fullName
            // A missing country code is sent as an empty string rather than null.
            moneyRemittanceFields.countryCodeAlpha3 =
                options.moneyRemittanceOptions?.countryCode?.toString() ?: ""
            moneyRemittanceRequest.moneyRemittance = moneyRemittanceFields
        }
    }

    @JvmStatic
    fun setValueBasedOnPaymentScenario(
        preAuthorizationRequest: PreAuthorizationRequest,
        paymentScenario: PaymentScenario?
    ) {
        // Only the magstripe scenarios copy track 2 data, and unlike the refund overload no
        // payment code is set.
        if (paymentScenario == PaymentScenario.MAGSTRIPE || paymentScenario == PaymentScenario.MAGSTRIPECONTACTLESS) {
            preAuthorizationRequest.track2Data =
                InstancesManager.getTransactionData().cardDetails?.track2Data
        }
    }

}
