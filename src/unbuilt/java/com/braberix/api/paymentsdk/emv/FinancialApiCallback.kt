/*
 * Base Retrofit callback for card reader API calls that turns each reply into a flat string map of
 * transaction result fields. On a successful body it may first download new configuration and
 * resend the same request; otherwise it builds the result map and passes it to the subclass's
 * onSuccess. On an HTTP error, an unparseable error or a network failure, it either launches a
 * Cancellation or finishes the transaction with a FAILED map through TransactionResultHandler.
 * Amount, currency, RRN and action code are also written to the shared secure data keeper as the
 * maps are built. Subclasses supply transaction ID and type extraction and the callback used by
 * cancellations.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.paymentsdk.emv.transaction.Cancellation
import com.braberix.api.paymentsdk.enums.TransferKeys.AMOUNT
import com.braberix.api.paymentsdk.enums.TransferKeys.CURRENCY
import com.braberix.api.paymentsdk.enums.TransferKeys.EMV_DATA
import com.braberix.api.paymentsdk.enums.TransferKeys.HTTP_RESPONSE_CODE
import com.braberix.api.paymentsdk.enums.TransferKeys.PAYMENT_SCENARIO
import com.braberix.api.paymentsdk.enums.TransferKeys.SALE_MODE
import com.braberix.api.paymentsdk.enums.TransferKeys.TIP_AMOUNT
import com.braberix.api.paymentsdk.enums.TransferKeys.TRANSACTION_TYPE
import com.braberix.api.paymentsdk.softwareupdates.UpdateManager
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.BraberixTag
import com.braberix.api.paymentsdk.tlv.BraberixTlv
import com.braberix.api.paymentsdk.tlv.BraberixTlvBuilder
import com.braberix.api.paymentsdk.tlv.TlvUtil
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.printing.receipt.PrintReceiptKey
import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.IssuerResponseText
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MapCompat
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.model.BaseRequest
import com.braberix.api.shared.networking.crapi.model.CardInvolvedWithAmountAndCurrencyRequest
import com.braberix.api.shared.networking.crapi.model.PaymentRequest
import com.braberix.api.shared.networking.crapi.model.response.ActionCodeResponse
import com.braberix.api.shared.networking.crapi.model.response.AmountAndCurrencyResponse
import com.braberix.api.shared.networking.crapi.model.response.AuthorizationResponse
import com.braberix.api.shared.networking.crapi.model.response.BaseFinancialResponse
import com.braberix.api.shared.networking.crapi.model.response.BaseResponse
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse
import com.braberix.api.shared.networking.crapi.model.response.CardInvolvedResponse
import com.braberix.api.shared.networking.crapi.model.response.CardPanResponse
import com.braberix.api.shared.networking.crapi.model.response.CardTokenResponse
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.crapi.model.response.PaymentResponse
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.api.shared.networking.crapi.model.response.TipAmountResponse
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Holds the original request so it can be changed and resent after a configuration update, and to
 * read its payment scenario when building the result map.
 */
abstract class FinancialApiCallback<T>(
    private val request: BaseRequest,
    emvBridgeMap: Map<String, String>
) : Callback<T> {

    /**
     * Fetched once at construction, whereas the cancellation paths call
     * InstancesManager.getEmvBridge() again each time they run.
     */
    private val emvBridge: EmvBridge = InstancesManager.getEmvBridge()
    internal val emvBridgeMap: Map<String, String> = emvBridgeMap
    /**
     * Set to true just before a configuration-driven relaunch; this class never sets it back to
     * false.
     */
    var retryAttempt: Boolean = false

    /**
     * A configuration update check runs before any mapping, so a reply that asks for new
     * configuration produces no result map and no onSuccess call; the same callback is enqueued
     * again instead.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()

        if (response.isSuccessful && body != null) {
            if (body is CardInvolvedResponse && checkConfigUpdateRequest(body)) {
                relaunchTransaction()
                return
            }

            val map = generateTransactionResultMap(
                body,
                emvBridgeMap
            )

            onSuccess(body, map)
        } else {
            // If errorBody() is null, the !! throws and the catch turns it into a message with the
            // HTTP code, so errorData is never null.
            val errorData = try {
                response.errorBody()!!.string()
            } catch (e: Exception) {
                val message = "Error deserializing response code: ${response.code()} error: ${e.message}"
                Logger.error(message)
                message
            }

            val errorMap = generateErrorTransactionResultMap(emvBridgeMap)
            // Only a body that parses as an ErrorResponse goes to error(); plain text or the
            // deserializing message above goes to genericFailure() with the raw HTTP code.
            val errorResponse = ConverterUtil.getModelObjFromXml(errorData, ErrorResponse::class.java)

            if (errorResponse != null) {
                error(errorResponse, errorMap)
            } else {
                genericFailure(errorData, response.code(), errorMap)
            }
        }
    }

    /**
     * Decides from the status code carried inside the parsed error, not from the transport code;
     * for example httpStatus 500 launches a cancellation, while 400 finishes with a FAILED map.
     */
    open fun error(error: ErrorResponse, errorMap: MutableMap<String, String?>) {
        if (shouldAutoCancelOnCode(error.httpStatus)) {
            Cancellation(
                secondGenAcCallback,
                InstancesManager.getEmvBridge().map[TRANSACTION_TYPE.name],
                MapCompat.getOrDefault(InstancesManager.getEmvBridge().map, SALE_MODE.name, ""),
                InstancesManager.getEmvBridge().map
            ).launch()
        } else {
            val message = error.reason
            val extendedMessage = error.message

            // The error's GUID becomes the EFT transaction ID, so even a failed result can be
            // matched to the server's record.
            errorMap[XmlTags.EFTTransactionID.tag] =  error.errorGuid

            addErrorFieldsToMap(message, extendedMessage, errorMap)
            TransactionResultHandler.transactionFinished(errorMap)
        }
    }

    /**
     * Passed to every Cancellation this class launches when a status code calls for auto-cancel.
     */
    abstract val secondGenAcCallback: SecondGenAcCallback?

    fun generateErrorTransactionResultMap(emvBridgeMap: Map<String, String>): MutableMap<String, String?> {
        // Error-path map, assembled in order: bridge entries, then device status, then MID/TID
        // from the current operation, then transaction type, scenario and currency; each later put
        // overwrites a key set earlier.
        val map: MutableMap<String, String?> = HashMap()

        map.putAll(emvBridgeMap)
        map.putAll(AppInfoUtil.getDeviceStatus())
        addMidTidFromCurrentRequest(map)

        map[XmlTags.PaymentScenario.tag] = emvBridgeMap[PAYMENT_SCENARIO.name]

        val amount = emvBridgeMap[AMOUNT.name] ?: "0"
        val currency = emvBridgeMap[CURRENCY.name] ?: ""

        // Records amount and currency for other components even on failure; a missing amount falls
        // back to "0", so with currency "EUR" the stored text is "EUR 0".
        InstancesManager.getSecureDataKeeper().responseAmount = amount
        InstancesManager.getSecureDataKeeper().currencyWithAmount = "$currency $amount"

        map[XmlTags.TransactionType.tag] = emvBridgeMap[TRANSACTION_TYPE.name]
        map[XmlTags.PaymentScenario.tag] = emvBridgeMap[PAYMENT_SCENARIO.name]
        map[XmlTags.Currency.tag] = currency

        // Drop entries without a usable value
        return map.filterValues { !it.isNullOrBlank() }.toMutableMap()
    }


    /**
     * Handles error bodies that are not ErrorResponse XML and HTTP exceptions; errorData becomes
     * the error message, while the status message is the translated default error text.
     */
    open fun genericFailure(errorData: String, code: Int, errorMap: MutableMap<String, String?>) {
        if (shouldAutoCancelOnCode(code)) {
            Cancellation(secondGenAcCallback,
                InstancesManager.getEmvBridge().map[TRANSACTION_TYPE.name],
                MapCompat.getOrDefault(InstancesManager.getEmvBridge().map, SALE_MODE.name, ""),
                InstancesManager.getEmvBridge().map
            ).launch()
        } else {
            addErrorFieldsToMap(I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG), errorData, errorMap)
            TransactionResultHandler.transactionFinished(errorMap)
        }
    }

    /**
     * Only HttpException carries a status code; any other Throwable, such as a connection or
     * timeout failure, is handled as a network error.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is HttpException) {
            if (shouldAutoCancelOnCode(t.code())) {
                Cancellation(secondGenAcCallback,
                    InstancesManager.getEmvBridge().map[TRANSACTION_TYPE.name],
                    MapCompat.getOrDefault(InstancesManager.getEmvBridge().map, SALE_MODE.name, ""),
                    InstancesManager.getEmvBridge().map
                ).launch()
            } else {
                val errorMap = generateErrorTransactionResultMap(emvBridgeMap)
                val message = t.message()
                genericFailure(message, t.code(), errorMap)
            }
        } else {
            val errorData = I18n.translate(I18nStrings.NETWORK_ERROR_RESPONSE)
            val errorMap = generateErrorTransactionResultMap(emvBridgeMap)

            handleNetworkErrorResponse(errorData, errorMap)
        }
    }

    open fun handleNetworkErrorResponse(errorData: String, errorMap: MutableMap<String, String?>) {
        // Uses the cancellation type already held in the secure data keeper, and derives one from
        // the bridge map only when that value is blank.
        var cancellationType = InstancesManager.getSecureDataKeeper().cancellationType

        if (Util.isBlank(cancellationType)) {
            cancellationType = Utils.formatCancellationType(InstancesManager.getEmvBridge().map)
        }

        // Saves what a later cancellation needs, with SYSTEM_TIMEOUT as the reason, since after a
        // network failure it is unknown whether the host processed the request.
        Cancellation.saveCancellationData(
            MessageReasonCode.SYSTEM_TIMEOUT,
            emvBridge.map[AMOUNT.name],
            emvBridge.map[CURRENCY.name],
            InstancesManager.getSecureDataKeeper().transactionTimeStamp,
            InstancesManager.getSecureDataKeeper().f22,
            cancellationType
        )

        // Status and error message are both the translated network error text.
        addErrorFieldsToMap(errorData, errorData, errorMap)

        // Authorisation response code "Z3"
        val hexTag = BraberixTag(TAGConstants.TAG_AUTH_RESPONSE)
        // The bytes parsed from this hex literal are the value of the authorisation response tag,
        // despite the variable's name.
        val length = TlvUtil.parseHex("5A33")
        val tlv = BraberixTlv(hexTag, length)

        val emv = TlvUtil.toHexString(
            BraberixTlvBuilder().addBerTlv(tlv).buildArray()
        )

        // The single-TLV hex string takes the place of any EMV data copied from the bridge map, so
        // the result carries only this authorisation response code.
        errorMap[EMV_DATA.name] = emv

        TransactionResultHandler.transactionFinished(errorMap)
    }

    /**
     * Marks any map as FAILED, overwriting a financial status already in it.
     */
    internal fun addErrorFieldsToMap(status: String, error: String, errorMap: MutableMap<String, String?>) {
        errorMap[XmlTags.StatusMessage.tag] = status
        errorMap[XmlTags.ErrorMessage.tag] = error
        errorMap[XmlTags.FinancialStatus.tag] = FinancialStatus.FAILED.name
    }

    /**
     * Receives the success map after blank and null values have been removed.
     */
    abstract fun onSuccess(response: T, map: Map<String, String?>)

    private fun generateTransactionResultMap(
        response: T?,
        emvBridgeMap: Map<String, String>
    ): MutableMap<String, String?> {
        // Each when block below tests a separate response interface, so one response can add
        // fields from several of them; later blocks overwrite keys set by earlier ones, as the
        // acquirer MID/TID do over the operation's MID/TID.
        val map: MutableMap<String, String?> = HashMap()

        map.putAll(emvBridgeMap)
        addMidTidFromCurrentRequest(map)

        var amount: String?
        var currency: String?
        val amountAndCurrency: AmountAndCurrencyResponse

        currency = ""
        amount = "0"

        when (response) {
            is AmountAndCurrencyResponse -> {
                amountAndCurrency = response
                // The response's own value wins, then the bridge map, then a default; for example
                // a null amount with bridge AMOUNT "1000" gives "1000".
                amount = amountAndCurrency.amount ?: emvBridgeMap[AMOUNT.name] ?: "0"
                currency = amountAndCurrency.currency ?: emvBridgeMap[CURRENCY.name] ?: ""
                InstancesManager.getSecureDataKeeper().responseAmount = amount
                InstancesManager.getSecureDataKeeper().currencyWithAmount = "$currency $amount"
                map[XmlTags.Currency.tag] = currency
                // The secure data keeper keeps the raw amount, while the map gets the value
                // formatted for the currency.
                amount = Util.formatAmountForTransactionResult(amount, currency)
                map[XmlTags.TotalAmount.tag] = amount
            }
        }

        when (response) {
            is TipAmountResponse -> {
                val tipAmount = response
                var amount = tipAmount.tipAmount ?: emvBridgeMap[TIP_AMOUNT.name] ?: "0"

                // The currency comes only from the amount block above; if the response does not
                // implement AmountAndCurrencyResponse, currency stays "" and no tip amount is
                // added.
                if (Util.isNotBlank(amount) && Util.isNotBlank(currency)) {
                    amount = Util.formatAmountForTransactionResult(amount, currency)
                    map[XmlTags.TipAmount.tag] = amount
                }
            }
        }

        when (response) {
            is BaseFinancialResponse -> {
                val financialResponse = response
                map[XmlTags.FinancialStatus.tag] = financialResponse.financialStatus
                map[XmlTags.IssuerResponseCode.tag] = financialResponse.issuerResponseCode
                if (!financialResponse.acquirerMid.isNullOrBlank()) {
                    map[XmlTags.MID.tag] = financialResponse.acquirerMid
                    map[PrintReceiptKey.MID.name] = financialResponse.acquirerMid
                }

                if (!financialResponse.acquirerTid.isNullOrBlank()) {
                    map[XmlTags.TID.tag] = financialResponse.acquirerTid
                    map[PrintReceiptKey.TID.name] = financialResponse.acquirerTid
                }

                // Codes that IssuerResponseText recognises get a translated status message; any
                // other code falls back to the text the issuer sent.
                if (IssuerResponseText.checkIssuerResponseCode(financialResponse.issuerResponseCode)) {
                    val responseValue = financialResponse.issuerResponseCode ?: ""
                    map[XmlTags.StatusMessage.tag] = IssuerResponseText.translateIssuerResponseCode(responseValue)
                } else {
                    map[XmlTags.StatusMessage.tag] = financialResponse.issuerResponseText
                }
                map[XmlTags.MaskedCardNumber.tag] = financialResponse.getMaskedCardNumber()
                map[XmlTags.CardTypeId.tag] = financialResponse.cardTypeName
                map[XmlTags.ExpiryDateMMYY.tag] = financialResponse.getExpiryDateMMYY()
                map[XmlTags.CardSchemeName.tag] = financialResponse.cardTypeName
                map[XmlTags.FinancialStatus.tag] = financialResponse.financialStatus
                map[HTTP_RESPONSE_CODE.name] = financialResponse.httpStatus.toString()
                map[XmlTags.CustomerReference.tag] = financialResponse.customerReference
            }
        }

        when (response) {
            is CardInvolvedResponse -> {
                val cardInvolved = response
                map[XmlTags.StatusCode.tag] = cardInvolved.approvalCode
                map[EMV_DATA.name] = cardInvolved.emvData

                if (InstancesManager.getCardLanguagePref().isCardLanguagePreferencesApplied) {
                    map[XmlTags.CardLanguagePreference.tag] = InstancesManager.getCardLanguagePref().cardLanguage
                }

                // Update handling is scheduled 2000 ms later on a separate runnable, so building
                // the map and the success callback are not held up by it.
                if (response.isUpdatePending) {
                    Utils.runTaskAfterDelay(Runnable { Utils.handleUpdateScenarios(cardInvolved) }, 2000)
                }
            }
        }

        when (response) {
            is CardTokenResponse -> {
                map[XmlTags.CardToken.tag] = response.cardToken
            }
        }

        when (response) {
            is CardPanResponse -> {
                map[XmlTags.UnMaskedPan.tag] = response.unmaskedPan
            }
        }

        when (response) {
            is ActionCodeResponse -> {
                InstancesManager.getSecureDataKeeper().arc = response.actionCode
            }
        }

        when (request) {
            is CardInvolvedWithAmountAndCurrencyRequest -> {
                // Used only if the parsed scenario has a null tag; otherwise the scenario from the
                // request takes precedence over the one in the bridge map.
                val scenarioId = emvBridgeMap[PAYMENT_SCENARIO.name]
                    ?: PaymentScenario.UNKNOWN.tag
                val paymentScenario = PaymentScenario.parse(request.paymentScenario)

                map[XmlTags.PaymentScenario.tag] = paymentScenario.tag
                    ?: scenarioId

                // MAGSTRIPE maps to MSR, the four scenarios in isIccTrx map to ICC, and any other
                // scenario leaves CardEntryType unset.
                if (paymentScenario == PaymentScenario.MAGSTRIPE) {
                    map[XmlTags.CardEntryType.tag] = CardEntryType.MSR.name
                } else if (isIccTrx(paymentScenario)) {
                    map[XmlTags.CardEntryType.tag] = CardEntryType.ICC.name
                }
            }
        }

        when (response) {
            is BaseResponse -> {
                val baseResponse = response
                // The RRN is taken from the response's custom fields and is also stored in the
                // secure data keeper, so an absent field stores null there.
                val rrnValue = baseResponse.getCustomFieldByKey(XmlTags.RRN.tag)

                map[PrintReceiptKey.RRN.name] = rrnValue
                map[XmlTags.RRN.tag] = rrnValue
                InstancesManager.getSecureDataKeeper().rrn = rrnValue
                map[XmlTags.BalanceAmount.tag] = baseResponse.getCustomFieldByKey(XmlTags.BalanceAmount.tag)
                map[XmlTags.BalanceCurrency.tag] = baseResponse.getCustomFieldByKey(XmlTags.BalanceCurrency.tag)
                map[XmlTags.BalanceSign.tag] = baseResponse.getCustomFieldByKey(XmlTags.BalanceSign.tag)
                map[XmlTags.TenderType.tag] = baseResponse.getCustomFieldByKey(XmlTags.TenderType.tag)
                map[XmlTags.EFTTimestamp.tag] = baseResponse.terminalDateTime
                map[XmlTags.TransactionType.tag] = getTransactionType(response, emvBridgeMap).tag

                val tender = baseResponse.getCustomFieldByKey(XmlTags.TenderType.tag)
                map[XmlTags.TenderType.tag] = tender

                val transactionId = getTransactionID(response)

                map[XmlTags.TransactionID.tag] = transactionId
                // The subclass-provided ID fills both transaction ID keys; the original ID is
                // non-blank only for cancellation and reversal responses.
                map[XmlTags.EFTTransactionID.tag] = transactionId
                map[XmlTags.OriginalEFTTransactionID.tag] = getOriginalTransactionID(response)
            }
        }

        // Device status goes in last here, so its keys overwrite response fields with the same
        // name; on the error path it goes in before MID/TID instead.
        map.putAll(AppInfoUtil.getDeviceStatus())

        // Drop entries without a usable value
        return map.filterValues { !it.isNullOrBlank() }.toMutableMap()
    }

    /**
     * Returns true for the four chip or contactless scenarios listed and false for all others,
     * including MAGSTRIPE.
     */
    fun isIccTrx(paymentScenario: PaymentScenario): Boolean {
        return when (paymentScenario) {
            PaymentScenario.MAGSTRIPECONTACTLESS,
            PaymentScenario.CHIPCONTACTLESS,
            PaymentScenario.CONTACTLESS,
            PaymentScenario.CHIP -> true
            else -> false
        }
    }

    /**
     * Collects candidate GUIDs by response type; any other response type yields an empty list and
     * so an empty string, which the final blank filter removes.
     */
    private fun getOriginalTransactionID(response: T): String {
        val listOfIds =  when (response) {
            is CancellationResponse -> listOf(response.authorizationGuid, response.paymentGuid, response.refundGuid)
            is ReversalResponse -> listOf(response.authorizationGuid, response.paymentGuid, response.refundGuid, response.originalGuid)
            else -> listOf()
        }

        return getFirstNonNullStringFromList(listOfIds)
    }

    /**
     * Walks the whole list and keeps overwriting id, so the result is the last non-blank entry;
     * for example [null, "A", "", "B"] gives "B", and a list with no usable entry gives "".
     */
    private fun getFirstNonNullStringFromList(list: List<String?>): String {
        var id = ""

        list.forEach {
            if (it != null && Util.isNotBlank(it)) {
                id = it
            }
        }

        return id
    }

    /**
     * Codes 0 to 399, 400, 401, 403 and 503 return false; every other code, such as 404, 500 or a
     * negative value, returns true and leads to a cancellation.
     */
    open fun shouldAutoCancelOnCode(code: Int): Boolean {
        return when {
            code in 0..399 -> false
            code == 403 -> false
            code == 401 -> false
            code == 400 -> false
            code == 503 -> false
            else -> true
        }
    }

    abstract fun getTransactionID(response: T): String?

    abstract fun getTransactionType(response: T, emvBridgeMap: Map<String, String>): TransactionType

    /**
     * Only operations carrying amount and currency supply MID/TID, and only from the first
     * merchantAuth entry; a null or empty list adds nothing.
     */
    open fun addMidTidFromCurrentRequest(map: MutableMap<String, String?>) {
        val operation = emvBridge.currentOperation

        if (operation is OperationWithAmountAndCurrency) {
            val merchantAuth = operation.merchantAuth

            if (merchantAuth != null && merchantAuth.isNotEmpty()) {
                map[PrintReceiptKey.MID.name] = merchantAuth[0].mid
                map[XmlTags.MID.tag] = merchantAuth[0].mid

                map[PrintReceiptKey.TID.name] = merchantAuth[0].tid
                map[XmlTags.TID.tag] = merchantAuth[0].tid
            }
        }
    }

    /**
     * Refreshes nonce, configuration version and card acceptor ID on the same request object, then
     * enqueues this same callback. Only the payment and authorization callbacks are resent; for
     * any other subclass nothing is enqueued and the transaction gets no further callback.
     */
    internal fun relaunchTransaction() {
        request.nonce = Util.generateNonce()
        request.configVersion = Persistence.getConfigVersion()
        request.cardAcceptorId = Persistence.getCardAcceptorId()

        if (this is PaymentResponseCallbackCr) {
            InstancesManager.getCardReaderApi().payment(request as PaymentRequest).enqueue(this as Callback<PaymentResponse>)
        } else if (this is AuthorizationResponseCallbackCr) {
            InstancesManager.getCardReaderApi().authorization((this as AuthorizationResponseCallbackCr).request).enqueue(this as Callback<AuthorizationResponse>)
        }
    }

    /**
     * runBlocking holds the calling thread until the configuration download returns, so the
     * relaunch that follows uses the stored configuration version.
     */
    internal fun checkConfigUpdateRequest(body: CardInvolvedResponse): Boolean {
        if (body.viscusSaidConfigUpdateRequire()) {
            retryAttempt = true
            runBlocking(Dispatchers.IO) {
                UpdateManager.downloadConfigFromGateway()
            }

            return true
        }

        return false
    }
}
