/*
 * Turns each Retrofit reply to a MoTo gateway call into one end-of-transaction event. A successful
 * reply with a body goes to onSuccess, which maps the body onto a TransactionResult with receipts.
 * A failed reply is parsed first as a JSON error, then as an XML gateway error, and otherwise
 * falls to genericFailure. A thrown failure goes either to the HTTP-error path or to the
 * network-error path. Subclasses supply the transaction type, the amount and currency for error
 * results, the retry used on an expired token and the storing of a cancellation. In this class
 * every path except the retry ends in sendEot.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.printing.PrinterUtils
import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.ResponseUtils
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.ecommapi.ErrorCodes
import com.braberix.api.shared.networking.ecommapi.receipt.MoToReceiptHelper
import com.braberix.api.shared.networking.ecommapi.request.MoToBaseRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import com.braberix.api.shared.networking.ecommapi.response.MoToErrorData
import com.braberix.api.shared.networking.ecommapi.response.MoToErrorResponse
import com.braberix.api.shared.repo.util.MoToConfigHelper

import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The request is kept so its transactionOrigin can be copied into results and so it can be passed
 * to receipt building on both the success and the error paths.
 */
abstract class ECommApiMoToBaseCallback<T>(private val request: MoToBaseRequest) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val responseBody = response.body()

        // Success needs both a successful HTTP code and a non-null body. The cast assumes that T
        // is MoToBaseResponse or one of its subclasses.
        if (response.isSuccessful && responseBody != null) {
            onSuccess(response.code(), responseBody as MoToBaseResponse)
        } else {
            var errorResponse: MoToErrorResponse? = null
            var strJson: String? = null

            try {
                strJson = response.errorBody()?.string()
            } catch (e: Exception) {
                // When reading the error body fails, this logged message takes the place of the
                // body, and the parsers below receive it instead.
                strJson = "Error deserializing response code: ${response.code()} error: ${e.message}".also(Logger::error)
            }

            // JSON is tried first. Only when no error object comes out is the same text tried as
            // the XML ErrorResponse. When both attempts fail, the HTTP code alone drives
            // genericFailure.
            errorResponse = ConverterUtil.getModelObjectFromJSON(strJson, MoToErrorResponse::class.java)

            if (errorResponse?.errorData != null) {
                //errorData isn't null. catch error and handle.
                handleMoToErrorResponse(response.code(), errorResponse?.errorData!!)
            } else {
                val xmlErrResponse = ConverterUtil.getModelObjFromXml(strJson, ErrorResponse::class.java)
                if (xmlErrResponse != null) {
                    handleGatewayGenericError(xmlErrResponse!!)
                } else {
                    genericFailure(response.code())
                }
            }
        }
    }

    /**
     * Stores a PROCESSING_ERROR cancellation when shouldAutoCancelOnCode accepts the status. It
     * then ends the transaction with the default error text and puts the error's guid on the
     * receipt.
     */
    open fun handleGatewayGenericError(error: ErrorResponse) {
        Logger.info("ECommApiMoToBase (gatewayGenericError) -> error: ${error.httpStatus}")
        if (shouldAutoCancelOnCode(error.httpStatus)) {
            storeMoToCancellationInService(MessageReasonCode.PROCESSING_ERROR)
        }

        sendEot(
            buildErrorTransactionResultWithMessage(
                I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG),
                error.errorGuid
            )
        )
    }


    override fun onFailure(call: Call<T>, t: Throwable) {
        // An HttpException carries a status code and is treated like an unreadable error reply.
        // Any other throwable counts as a network failure.
        if (t is HttpException) {
            genericFailure(t.code())
        } else {
            handleNetworkErrorResponse()
        }
    }

    /**
     * Stores a SYSTEM_TIMEOUT cancellation whatever the cause. Unlike the other error paths, it
     * builds its result without receipts, amount or MOTO scenario fields, and only the type is
     * set.
     */
    open fun handleNetworkErrorResponse() {
        Logger.info("ECommApiMoToBase (handleNetworkErrorResponse)")

        storeMoToCancellationInService(MessageReasonCode.SYSTEM_TIMEOUT)

        val errorResult = TransactionResultFactory.failedTransactionResultWithErrorMessage(
            I18n.translate(
                I18nStrings.NETWORK_ERROR_RESPONSE
            )
        )
        errorResult.type = transactionType
        sendEot(errorResult)
    }

    /**
     * Used when neither error format could be read, so the error guid passed to the receipt is
     * empty text.
     */
    open fun genericFailure(code: Int) {
        Logger.info("ECommApiMoToBase (genericFailure) -> code:$code")
        if (shouldAutoCancelOnCode(code)) {
            storeMoToCancellationInService(MessageReasonCode.PROCESSING_ERROR)
        }

        sendEot(
            buildErrorTransactionResultWithMessage(
                I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG),
                ""
            )
        )
    }

    /**
     * An errorCode equal to EXPIRED_TOKEN hands control to retryOperation, and no
     * end-of-transaction is sent from here. A null errorCode compares as null and goes to
     * endMoToErrorResponse.
     */
    open fun handleMoToErrorResponse(responseCode: Int, errorResponse: MoToErrorData) {
        Logger.info("ECommApiMoToBase (handleMoToErrorResponse) -> responseCode:$responseCode, errorResponse: ${errorResponse.httpStatus}")
        if(errorResponse.errorCode?.toInt() ==  ErrorCodes.EXPIRED_TOKEN.errorNo){
            retryOperation()
        } else {
            endMoToErrorResponse(errorResponse)
        }
    }

    /**
     * Both transaction ids carry the error guid, or empty text when the guid is missing.
     */
    fun endMoToErrorResponse(errorResponse: MoToErrorData) {
        if (shouldAutoCancelOnCode(errorResponse.httpStatus)) {
            storeMoToCancellationInService(MessageReasonCode.PROCESSING_ERROR)
        }

        val errorResult = buildErrorTransactionResultWithMessage(
            errorResponse.description,
            errorResponse.errorGuid
        )
        errorResult.eFTTransactionID = errorResponse.errorGuid ?: ""
        errorResult.transactionID = errorResponse.errorGuid ?: ""

        sendEot(errorResult)
    }

    /**
     * Builds a failed result with the MOTO scenario, card-not-present entry and no verification.
     * It lets the subclass add amount and currency, then renders merchant and customer error
     * receipts in the current language.
     */
    open fun buildErrorTransactionResultWithMessage(
        message: String?,
        errorGuid: String?,
    ): TransactionResult {
        val errorResult = TransactionResultFactory.failedTransactionResultWithErrorMessage(message)

        errorResult.type = transactionType
        errorResult.paymentScenario = PaymentScenario.MOTO
        errorResult.cardEntryType = CardEntryType.CNP
        errorResult.verificationMethod = VerificationMethod.NOT_REQUIRED

        addAmountAndCurrencyToResult(errorResult)

        // MoToConfigHelper.get() must return a config here, because its EMV common data and its
        // HTML template feed the receipt.
        MoToConfigHelper.get()!!.let { moToConfig ->
            val data = MoToReceiptHelper.createErrorReceiptDataKeeper(
                moToConfig.emvCommonData,
                request,
                transactionType,
                errorResult.finStatus,
                errorResult.statusMessage,
                errorGuid
            )
            val receipts = PrinterUtils.generateReceipts(
                data,
                ApplicationProvider.getApplicationContext(),
                moToConfig.htmlReceiptTemplateWrapper,
                I18n.getLanguage(),
                I18n.getLanguage()
            )
            errorResult.merchantReceipt = "${receipts.merchantReceipt}"
            errorResult.customerReceipt = "${receipts.customerReceipt}"
        }

        errorResult.transactionOrigin = request.transactionOrigin

        return errorResult
    }

    /**
     * Called only while building error results; success results take their amount and currency
     * from the response instead.
     */
    abstract fun addAmountAndCurrencyToResult(result: TransactionResult)

    /**
     * Returns true for null and for every code outside 0..399 except 400, 401, 403 and 503. For
     * example, 500 or 404 gives true and triggers a cancellation, while 401 or 200 gives false.
     */
    open fun shouldAutoCancelOnCode(integer: Int?): Boolean {
        return !((integer != null && integer in 0..399) || integer != null && integer == 403 ||
                integer != null && integer == 401 || integer != null && integer == 400 ||
                integer != null && integer == 503)
    }

    /**
     * Needs MoToConfigHelper.get() to return a config for the receipts. The result is sent only
     * after the receipts are attached.
     */
    open fun onSuccess(code: Int, response: MoToBaseResponse) {
        val transactionResult = TransactionResult()
        transactionResult.paymentScenario = PaymentScenario.MOTO
        transactionResult.cardEntryType = CardEntryType.CNP
        transactionResult.verificationMethod = VerificationMethod.NOT_REQUIRED

        // The financial status comes from the HTTP code alone, not from any field of the body.
        transactionResult.finStatus = ResponseUtils.getFinancialStatus(code)
        transactionResult.statusMessage = I18n.translate(response.issuerResponseText ?: "")
        transactionResult.issuerResponseCode = response.issuerResponseCode ?: ""
        transactionResult.type = transactionType

        transactionResult.currency = try {
            // A string of digits is parsed as a numeric currency code, and any other text goes to
            // Currency.parse(String). A missing currency becomes 0, and any exception yields
            // Currency.Unknown.
            val currency = response.currency ?: "0" //if no currency. force 0 currency so parsing fails gracefully
            (currency.toIntOrNull()?.let {
                Currency.parse(it)
            }) ?: Currency.parse(currency)
        } catch (e: Exception) {
            Currency.Unknown
        }

        // The getter has already shortened terminalDateTime to 14 characters to fit datePattern. A
        // null or unparsable value throws, and the current time is used instead.
        transactionResult.eFTTimestamp = try {
            SimpleDateFormat(MoToBaseResponse.datePattern).parse(response.terminalDateTime)
        } catch (e: Exception) {
            Date()
        }

        //In moto they are exactly the same
        transactionResult.totalAmount =
            BigInteger(Util.formatAmountForTransactionResult(response.amount, transactionResult.currency))
        transactionResult.requestedAmount =
            BigInteger(Util.formatAmountForTransactionResult(response.amount, transactionResult.currency))

        // The gateway guid serves as both transaction ids.
        transactionResult.transactionID = response.guid ?: ""
        transactionResult.eFTTransactionID = response.guid ?: ""
        transactionResult.customerReference = response.customerReference ?: ""
        transactionResult.maskedCardNumber = response.maskedCardNumber ?: ""
        transactionResult.cardSchemeName = response.cardTypeName ?: ""
        transactionResult.expiryDateMMYY = response.expiryDateMMYY ?: ""
        transactionResult.authorisationCode = response.approvalCode ?: ""

        // Only refunds and reversals link back to the transaction they act on; originalGuid is
        // ignored for every other type.
        when (transactionType) {
            TransactionType.MOTO_REFUND,
            TransactionType.MOTO_REVERSAL -> {
                transactionResult.originalEFTTransactionID = response.originalGuid ?: ""
            }
            else -> {
                //nothing
            }
        }

        MoToConfigHelper.get()!!.let { moToConfig ->
            val data = MoToReceiptHelper.createReceiptDataKeeper(
                moToConfig.emvCommonData,
                request,
                response,
                transactionType,
                transactionResult.finStatus,
                transactionResult.statusMessage
            )
            val receipts = PrinterUtils.generateReceipts(
                data,
                ApplicationProvider.getApplicationContext(),
                moToConfig.htmlReceiptTemplateWrapper,
                I18n.getLanguage(),
                I18n.getLanguage()
            )
            transactionResult.merchantReceipt = "${receipts.merchantReceipt}"
            transactionResult.customerReceipt = "${receipts.customerReceipt}"
        }

        transactionResult.transactionOrigin = request.transactionOrigin

        sendEot(transactionResult)
    }

    private fun sendEot(transactionResult: TransactionResult) {
        // Sets transactionOrigin once more, so every result sent carries the request's origin,
        // including the network-error result, which was not given one earlier.
        transactionResult.transactionOrigin = request.transactionOrigin

        EventHandler.getInstance().endOfTransaction(
            transactionResult, Device()
        )
    }

    /**
     * Read while building every result, on both the success and the error paths.
     */
    abstract val transactionType: TransactionType
    /**
     * Called instead of ending the transaction when the gateway reports an expired token.
     */
    abstract fun retryOperation()

    /**
     * Called with SYSTEM_TIMEOUT on a network failure, and with PROCESSING_ERROR whenever
     * shouldAutoCancelOnCode returns true.
     */
    abstract fun storeMoToCancellationInService(reason: MessageReasonCode)
}
