/*
 * Default methods that turn SDK API replies into TransactionResult objects and report them through
 * the EventHandler singleton, each ending the transaction with a new Device. error reports a
 * failure under a fixed message prefix. success maps the reply's HTTP status, currency, amounts,
 * identifiers, timestamp and card details, then raises update events through handleUpdateScenarios
 * when the reply marks an update as pending. shouldAutoCancelOnResponse is a standalone check on
 * an HTTP status code.
 */
package com.braberix.api.shared.networking.sdkapi.response.callbacks

import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.sdkapi.response.PreAuthorizationCaptureResponse
import com.braberix.api.shared.networking.sdkapi.response.PreAuthorizationIncreaseResponse
import com.braberix.api.shared.networking.sdkapi.response.ReversalResponse
import com.braberix.api.shared.networking.sdkapi.response.SdkApiFinancialResponse
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date

interface ResponseCallbackErrorHandler {

    /**
     * A null error shows up as the word null after the prefix.
     */
    fun error(error: String?, originalGuid: String, type: TransactionType) {
        //Transaction failed, error: ERRORMESSAGE
        val message = "Transaction failed, error: " + error
        val errorDeviceResponse = TransactionResultFactory.failedTransactionResultWithErrorMessage(message)
        errorDeviceResponse.originalEFTTransactionID = originalGuid
        EventHandler.getInstance().endOfTransaction(errorDeviceResponse, Device())
    }

    // Notifies the event handler about pending config, software and firmware updates
    fun handleUpdateScenarios(response: SdkApiFinancialResponse?) {
        val eventHandler = EventHandler.getInstance()
        // A null response raises no event; the three checks run independently, so one reply can
        // raise several update events.
        response?.let { nnResponse ->
            if (nnResponse.configUpdateRequired) {
                eventHandler.configUpdateRequired()
            }
            if (!nnResponse.softwareUpdateUrl.isNullOrBlank()) {
                eventHandler.softwareUpdateRequired(nnResponse.softwareUpdateUrl!!)
            }
            if (!nnResponse.firmwareUpdateUrl.isNullOrBlank()) {
                eventHandler.firmwareUpdateRequired(nnResponse.firmwareUpdateUrl!!)
            }
        }
    }

    /**
     * Examples: 200 and 399 give false, and 400, 403, 408 and 503 also give false, while 401, 404,
     * 500 and any negative code give true.
     */
    fun shouldAutoCancelOnResponse(code: Int): Boolean {
        return when (code) {
            in 0..399 -> {
                false
            }
            400, 403, 408, 503 -> {
                false
            }
            else -> {
                true
            }
        }
    }
    
    fun success(response: SdkApiFinancialResponse, type: TransactionType) {
        // Only 200 and 403 map to a known status; any other code, such as 201, gives UNDEFINED.
        val status = when (response.httpStatus) {
            200 -> FinancialStatus.AUTHORISED
            403 -> FinancialStatus.DECLINED
            else -> FinancialStatus.UNDEFINED
        }
        val deviceResponse = TransactionResult()
        deviceResponse.finStatus = status
        deviceResponse.type = type
        deviceResponse.customerReference = response.customerReference ?: ""
        // A numeric code is parsed as a number, anything else as text: "123" goes to
        // Currency.parse(123), "ABC" to Currency.parse("ABC"), and a missing code to
        // Currency.parse(0). Any exception thrown while parsing gives Currency.Unknown.
        deviceResponse.currency = try {
            val currencyCode = response.currency ?: "0"
            currencyCode.toIntOrNull()?.let {
                Currency.parse(it)
            } ?: run {
                Currency.parse(currencyCode)
            }
        } catch (ex:Exception) {
            Currency.Unknown
        }

        // Amounts and identifiers are set only for these three reply types, so other replies keep
        // the TransactionResult defaults. Each amount is formatted for the currency's alpha code,
        // and BigInteger throws NumberFormatException if the formatted text is not a plain
        // integer.
        if (response is PreAuthorizationCaptureResponse) {
            deviceResponse.totalAmount =
                BigInteger(Util.formatAmountForTransactionResult(response.capturedAmount, deviceResponse.currency.alpha))
            deviceResponse.tipAmount =
                BigInteger(Util.formatAmountForTransactionResult(response.tipAmount, deviceResponse.currency.alpha))
            deviceResponse.transactionID = response.preAuthorizationCaptureGuid ?: ""
            // For captures and increases, the original ID is the pre-authorization GUID, while the
            // transaction and EFT IDs are the new operation's GUID.
            deviceResponse.originalEFTTransactionID =  response.preAuthorizationGuid ?: ""
            deviceResponse.eFTTransactionID =  response.preAuthorizationCaptureGuid ?: ""
        }
        if (response is PreAuthorizationIncreaseResponse) {
            deviceResponse.totalAmount =
                BigInteger(Util.formatAmountForTransactionResult(response.increaseAmount, deviceResponse.currency.alpha))
            deviceResponse.tipAmount =
                BigInteger(Util.formatAmountForTransactionResult(response.tipAmount, deviceResponse.currency.alpha))
            deviceResponse.transactionID = response.preAuthorizationIncreaseGuid ?: ""
            deviceResponse.originalEFTTransactionID =  response.preAuthorizationGuid ?: ""
            deviceResponse.eFTTransactionID =  response.preAuthorizationIncreaseGuid ?: ""
        }
        if (response is ReversalResponse) {
            // Reversals set no tip amount.
            deviceResponse.totalAmount = BigInteger(Util.formatAmountForTransactionResult(response.amount, deviceResponse.currency.alpha))
            deviceResponse.transactionID = response.authorizationGuid ?: response.authorizationGuid ?: ""
            deviceResponse.originalEFTTransactionID =  response.originalGuid ?: ""
            deviceResponse.eFTTransactionID =  response.authorizationGuid ?: ""
        }

        val date = try {
            // Expects fourteen digits running from year to seconds, read in the device's default
            // time zone. A null or unparsable value falls back to the current time.
            SimpleDateFormat("yyyyMMddHHmmss").parse(response.serverDateTime)
        } catch (ex: Exception) {
            Date()
        }

        deviceResponse.eFTTimestamp = date

        deviceResponse.maskedCardNumber = response.maskedCardNumber ?: ""
        // cardTypeName feeds both the entry type and the scheme name.
        deviceResponse.cardEntryType = CardEntryType.parse(response.cardTypeName ?: "")
        deviceResponse.cardSchemeName = response.cardTypeName ?: ""
        deviceResponse.expiryDateMMYY = response.expiryDateMMYY ?: ""
        deviceResponse.authorisationCode = response.approvalCode ?: ""
        deviceResponse.statusMessage = response.issuerResponseText ?: ""

        EventHandler.getInstance().endOfTransaction(deviceResponse, Device())
        // Update events fire only after the transaction has ended, and only when isUpdatePending
        // is set, whatever the individual update fields hold.
        if(response.isUpdatePending) {
            handleUpdateScenarios(response)
        }
    }
}
