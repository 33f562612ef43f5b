package com.braberix.api.shared

import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Factory for creating TransactionResult instances.
 * Used to Extract a TransactionResult object from a data Map.
 */
object TransactionResultFactory {
    /**
     * Creates a TransactionResult object that indicates that a tampered card reader was detected.
     *
     * @return TransactionResult object
     */
    @JvmStatic
    fun tamperedCardReader(): TransactionResult = failedTransactionResultWithErrorMessage(
        "Card reader failed authentication! Please contact the card reader distributor",
    )

    /**
     * Creates a TransactionResult object that indicates that the shared secret is invalid.
     *
     * @return TransactionResult object
     */
    @JvmStatic
    fun invalidSSResult(): TransactionResult =
        failedTransactionResultWithErrorMessage(
            "We failed card reader authentication. Please check the shared secret in use.",
        )

    /**
     * Creates a TransactionResult object that indicates that the card reader response is invalid.
     *
     * @return TransactionResult object
     */
    @JvmStatic
    fun invalidFinResponse(): TransactionResult =
        failedTransactionResultWithErrorMessage(
            "Invalid response from card reader. Please check the card reader for issues.",
        )

    /**
     * Marks a TransactionResult object as failed with an error message.
     *
     * @param message To be set as the status message and error message.
     * @param result  Instance to update. A new one is created if omitted.
     * @return TransactionResult object
     */
    @JvmStatic
    @JvmOverloads
    fun failedTransactionResultWithErrorMessage(
        message: String?,
        result: TransactionResult = TransactionResult(),
    ): TransactionResult =
        result.apply {
            // A null message stores the constant's name, not translated text, because .name is
            // used here and no I18n.translate call is made.
            finStatus = FinancialStatus.FAILED
            statusMessage = message ?: I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
            errorMessage = message ?: I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
        }

    /**
     * Creates a failed TransactionResult object with an error message and a customer reference.
     *
     * @param message          To be set as the status message and error message.
     * @param customerReference Customer reference. Stored as an empty String when null.
     * @return TransactionResult object
     */
    @JvmStatic
    fun failedTransactionResultWithErrorMessageAndCustomerReference(
        message: String?,
        customerReference: String?,
    ): TransactionResult {
        val result = TransactionResult()
        result.finStatus = FinancialStatus.FAILED
        result.statusMessage = message ?: I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
        result.errorMessage = message ?: I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
        // Always non-null, matching the empty-string convention used by the map parser.
        result.customerReference = customerReference ?: ""
        return result
    }

    /**
     * Creates a failed TransactionResult object for printing.
     *
     * @return TransactionResult object.
     */
    @JvmStatic
    fun failedTransactionResultPrinterErrorMessage(): TransactionResult =
        failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.RECEIPT_PRINTING_NOK)).apply {
            // Unlike the success case below, the message here comes from I18n.translate, so it
            // holds translated text rather than a constant name.
            type = TransactionType.PRINT_RECEIPT
        }

    /**
     * Creates a success TransactionResult object for printing.
     *
     * @return TransactionResult object
     */
    @JvmStatic
    fun printerSuccessTransactionResult(): TransactionResult =
        TransactionResult().apply {
            // errorMessage is not set, so it keeps whatever a fresh TransactionResult starts with.
            statusMessage = I18nStrings.RECEIPT_PRINTING_OK.name
            finStatus = FinancialStatus.PROCESSED
            type = TransactionType.PRINT_RECEIPT
        }

    /**
     * Creates a TransactionResult object for a transaction status not available service response.
     *
     * @return TransactionResult object
     */
    @JvmStatic
    fun transactionStatusNotAvailable(): TransactionResult =
        getTransactionResultFromTransaction(
            I18nStrings.TRANSACTION_STATUS_SERVICE_NOT_AVAILABLE.name,
            FinancialStatus.UNDEFINED,
        ).apply {
            // UNDEFINED rather than FAILED marks that the outcome is unknown, not that it was
            // refused.
            type = TransactionType.TRANSACTION_STATUS
        }

    /**
     * Creates a TransactionResult object for an unknown transaction status response.
     *
     * @param result          input TransactionResult object
     * @param transactionType type of finance transaction
     * @return TransactionResult object
     */
    @JvmStatic
    fun transactionStatusUnknown(
        result: TransactionResult,
        transactionType: TransactionType,
    ): TransactionResult {
        // The returned value is ignored because this overload mutates the passed result in place.
        getTransactionResultFromTransaction(
            I18nStrings.TRANSACTION_STATUS_SERVICE_NOT_AVAILABLE.name,
            FinancialStatus.UNDEFINED,
            result,
        )
        // Set after the call above so the caller's transaction type is what remains.
        result.type = transactionType
        return result
    }

    /**
     * Creates a TransactionResult object with a status message and financial status.
     *
     * @param message message status
     * @param status  financial status, FAILED when null
     * @param result  Instance to update. A new one is created if omitted.
     * @return TransactionResult object
     */
    @JvmStatic
    fun getTransactionResultFromTransaction(
        message: String,
        status: FinancialStatus?,
        result: TransactionResult = TransactionResult(),
    ): TransactionResult {
        // A blank message is replaced by the default error key, so statusMessage and errorMessage
        // are never left blank here.
        if (Util.isNotBlank(message)) {
            result.statusMessage = message
            result.errorMessage = message
        } else {
            result.statusMessage = I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
            result.errorMessage = I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
        }
        // A null status counts as FAILED, not UNDEFINED.
        if (status != null) {
            result.finStatus = status
        } else {
            result.finStatus = FinancialStatus.FAILED
        }
        return result
    }

    /**
     * Builds a TransactionResult object from a map keyed by XmlTags names.
     *
     * @param transactionResult transaction data
     * @return TransactionResult object
     */
    @JvmStatic
    fun getTransactionResultFromTransaction(transactionResult: Map<String, String?>): TransactionResult {
        // Copies only the non-null entries, so each "?: default" below covers both a missing key
        // and a null value. DeviceStatus receives this filtered map, not the original.
        val displayOnly = HashMap<String, String>() // no null values
        for ((key, value) in transactionResult) {
            if (value != null) {
                displayOnly[key] = value
            }
        }
        val result = TransactionResult()
        result.cardLanguagePreference = displayOnly.get(XmlTags.cardLanguagePreference.name) ?: ""
        result.statusMessage = displayOnly.get(XmlTags.StatusMessage.name) ?: ""
        result.errorMessage = displayOnly.get(XmlTags.ErrorMessage.name) ?: ""
        result.type = TransactionType.parse(displayOnly.get(XmlTags.TransactionType.name))
        result.finStatus = FinancialStatus.parse(displayOnly.get(XmlTags.FinancialStatus.name))
        val _fallback = "0"
        // Only an absent key falls back to "0". A present value that is empty or not an integer
        // makes BigInteger throw NumberFormatException, and nothing in this method catches it. The
        // same applies to the tip, due and requested amounts.
        result.totalAmount = BigInteger(displayOnly.get(XmlTags.TotalAmount.name) ?: _fallback)
        // tipAmount takes priority. GratuityAmount is read only when tipAmount is absent.
        result.tipAmount =
            BigInteger(
                displayOnly.get(XmlTags.tipAmount.name)
                    ?: displayOnly.get(XmlTags.GratuityAmount.name)
                    ?: _fallback,
            )
        // Any exception from either Currency.parse overload ends in Currency.Unknown instead of
        // failing the whole result.
        try {
            val currencyField = displayOnly.get(XmlTags.Currency.name) ?: _fallback
            // numeric codes and currency names are both accepted
            result.currency = currencyField.toIntOrNull().let {
                if (it != null) Currency.parse(it) else Currency.parse(currencyField)
            }
        } catch (e: Exception) {
            result.currency = Currency.Unknown
        }
        result.transactionID = displayOnly.get(XmlTags.TransactionID.name) ?: ""
        // Falls back to CardTokenizationGuid when EFTTransactionID is absent. This only comes into
        // play for results that carry no EFT id.
        result.eFTTransactionID =
            displayOnly.get(XmlTags.EFTTransactionID.name)
                ?: displayOnly.get(XmlTags.CardTokenizationGuid.name) ?: ""
        result.originalEFTTransactionID = displayOnly.get(XmlTags.OriginalEFTTransactionID.name) ?: ""
        // The expected form is 14 digits, year down to seconds, parsed in the default time zone. A
        // missing key passes null to parse, which throws. That case and unparseable text both fall
        // through to the catch.
        try {
            result.eFTTimestamp =
                SimpleDateFormat("yyyyMMddHHmmss")
                    .parse(displayOnly.get(XmlTags.EFTTimestamp.name))
        } catch (e: Exception) {
            // The current time replaces a missing or bad timestamp, so callers cannot tell it
            // apart from a real one.
            result.eFTTimestamp = Date()
        }
        result.authorisationCode = displayOnly.get(XmlTags.AuthorisationCode.name) ?: ""
        result.verificationMethod = VerificationMethod.parse(displayOnly.get(XmlTags.CvmType.name) ?: "")
        result.cardEntryType = CardEntryType.parse(displayOnly.get(XmlTags.CardEntryType.name) ?: "")
        result.cardSchemeName = displayOnly.get(XmlTags.CardSchemeName.name) ?: ""
        result.customerReference = displayOnly.get(XmlTags.CustomerReference.name) ?: ""
        result.budgetNumber = displayOnly.get(XmlTags.BudgetNumber.name) ?: ""
        // String.toBoolean is true only for "true", ignoring case. Any other present value gives
        // false.
        result.isRecoveredTransaction = displayOnly.get(XmlTags.RecoveredTransaction.name)?.toBoolean() ?: false
        result.cardTypeId = displayOnly.get(XmlTags.CardTypeId.name) ?: ""
        result.merchantReceipt = displayOnly.get(XmlTags.MerchantReceipt.name) ?: ""
        result.customerReceipt = displayOnly.get(XmlTags.CustomerReceipt.name) ?: ""
        result.tenderType = TenderType.parse(displayOnly.get(XmlTags.tenderType.name) ?: "")
        result.issuerResponseCode = displayOnly.get(XmlTags.issuerResponseCode.name) ?: ""
        result.paymentScenario = PaymentScenario.parse(displayOnly.get(XmlTags.paymentScenario.name) ?: "")
        result.deviceStatus = DeviceStatus(displayOnly)
        result.chipTransactionReport = displayOnly.get(XmlTags.ChipTransactionReport.name) ?: ""
        result.dueAmount = BigInteger(displayOnly.get(XmlTags.DueAmount.name) ?: "0")
        result.balance =
            Balance.factory(
                displayOnly.get(XmlTags.BalanceAmount.name) ?: "",
                displayOnly.get(XmlTags.BalanceCurrency.name) ?: "",
                displayOnly.get(XmlTags.BalanceSign.name) ?: "",
            )
        result.cardToken = displayOnly.get(XmlTags.CardToken.name) ?: ""
        result.expiryDateMMYY = displayOnly.get(XmlTags.ExpiryDateMMYY.name) ?: ""
        result.maskedCardNumber = displayOnly.get(XmlTags.MaskedCardNumber.name) ?: ""
        result.unMaskedPan = displayOnly.get(XmlTags.UnMaskedPan.name) ?: ""
        result.merchantName = displayOnly.get(XmlTags.merchantName.name) ?: ""
        result.merchantAddress = displayOnly.get(XmlTags.merchantAddress.name) ?: ""
        result.signatureUrl = displayOnly.get(XmlTags.signatureUrl.name) ?: ""
        result.tid = displayOnly.get(XmlTags.tid.name) ?: ""
        result.mid = displayOnly.get(XmlTags.mid.name) ?: ""
        result.tvr = displayOnly.get(XmlTags.tvr.name) ?: ""
        result.aid = displayOnly.get(XmlTags.aid.name) ?: ""
        result.iad = displayOnly.get(XmlTags.iad.name) ?: ""
        result.arc = displayOnly.get(XmlTags.arc.name) ?: ""
        result.tsi = displayOnly.get(XmlTags.tsi.name) ?: ""
        result.rrn = displayOnly.get(XmlTags.RRN.name) ?: ""
        result.requestedAmount = BigInteger(displayOnly.get(XmlTags.RequestedAmount.name) ?: _fallback)
        result.cardHolderName = displayOnly.get(XmlTags.CardHolderName.name) ?: ""
        // This runs after AuthorisationCode was read, so a non-blank StatusCode overwrites it.
        // Moving this block above that read would reverse which value wins.
        val statusCode = MapCompat.getOrDefault(displayOnly, XmlTags.StatusCode.name, "")
        if (Util.isNotBlank(statusCode)) {
            result.authorisationCode = statusCode
        }
        return result
    }

    /**
     * Sets the TransactionResult object with the supplied amount, currency, type of message and customer reference.
     * If it is an OperationWithAmountAndCurrency, it also sets the requested amount, total amount and currency.
     *
     * @param result          Result instance
     * @param messageType     type of message
     * @param operation       Instance with the options in use on the transaction.
     * @param transactionType type of finance transaction
     */
    @JvmStatic
    fun getTransactionResultFromTransaction(
        result: TransactionResult,
        messageType: MessageType?,
        operation: BaseOperation?,
        transactionType: TransactionType,
    ): TransactionResult {
        // The type is always overwritten, whatever messageType turns out to be.
        result.type = transactionType

        // set customer reference
        val customerReference = operation?.options?.customerReference ?: ""
        result.customerReference = customerReference

        // set amount, currency, requested amount (when applicable)
        if (operation is OperationWithAmountAndCurrency) {
            val op = operation
            result.totalAmount = op.amount
            result.currency = op.currency
            // requestedAmount and totalAmount both start as the operation amount. The map parser
            // can later report them separately.
            result.requestedAmount = op.amount
        }

        // set status message and financial status
        when (messageType) {
            // USER_CANCELLED and SYSTEM_TIMEOUT set only statusMessage, leaving any earlier
            // errorMessage in place. They are also the only branches that give CANCELLED, along
            // with USER_CANCELLED_AFTER_CARD_DETECTION.
            MessageType.USER_CANCELLED -> {
                result.statusMessage = I18nStrings.TEXT_CARD_READ_CANCELLED.name
                result.finStatus = FinancialStatus.CANCELLED
            }
            MessageType.USER_CANCELLED_AFTER_CARD_DETECTION -> {
                result.statusMessage = I18nStrings.TEXT_USER_CANCELLED.name
                result.errorMessage = I18nStrings.TEXT_USER_CANCELLED.name
                result.finStatus = FinancialStatus.CANCELLED
            }
            MessageType.SYSTEM_TIMEOUT -> {
                result.statusMessage = I18nStrings.TEXT_TIME_OUT.name
                result.finStatus = FinancialStatus.CANCELLED
            }
            // A read cancelled by the card flow is FAILED, while a user cancel is CANCELLED, even
            // though both use the same status text.
            MessageType.READ_CARD_CANCELLED -> {
                result.statusMessage = I18nStrings.TEXT_CARD_READ_CANCELLED.name
                result.errorMessage = I18nStrings.TEXT_CARD_READ_CANCELLED.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.MSR_TIMEOUT -> {
                result.statusMessage = I18nStrings.TEXT_MSR_TIME_OUT.name
                result.errorMessage = I18nStrings.TEXT_MSR_TIME_OUT.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.TOKENIZE_NOT_SUPPORTED -> {
                result.statusMessage = I18nStrings.TEXT_TOKENIZE_NOT_SUPPORTED.name
                result.errorMessage = I18nStrings.TEXT_TOKENIZE_NOT_SUPPORTED.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.TRANSACTION_DECLINED -> {
                result.statusMessage = I18nStrings.TEXT_TXN_DECLINED.name
                result.errorMessage = I18nStrings.TEXT_TXN_DECLINED.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.CARD_DENIED -> {
                result.statusMessage = I18nStrings.TEXT_CARD_DENIED.name
                result.errorMessage = I18nStrings.TEXT_CARD_DENIED.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.USER_INPUT_TIMEOUT -> {
                result.statusMessage = I18nStrings.TEXT_EMV_TIME_OUT.name
                result.errorMessage = I18nStrings.TEXT_EMV_TIME_OUT.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.TEXT_LIMIT_FALLBACK_MSG -> {
                result.statusMessage = I18nStrings.TEXT_LIMIT_FALLBACK_MSG.name
                result.errorMessage = I18nStrings.TEXT_LIMIT_FALLBACK_MSG.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.AID_SELECTION_TIMEOUT -> {
                result.statusMessage = I18nStrings.TEXT_AID_SELECTION_TIME_OUT.name
                result.errorMessage = I18nStrings.TEXT_AID_SELECTION_TIME_OUT.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.FEATURE_NOT_SUPPORTED -> {
                result.statusMessage = I18nStrings.TEXT_FEATURE_NOT_SUPPORTED.name
                result.errorMessage = I18nStrings.TEXT_FEATURE_NOT_SUPPORTED.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.KERNEL_NOT_INITIALIZED -> {
                result.statusMessage = I18nStrings.TEXT_KERNEL_NOT_INITIALIZED.name
                result.errorMessage = I18nStrings.TEXT_KERNEL_NOT_INITIALIZED.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.EX_UNKNOWN_HOST -> {
                result.statusMessage = I18nStrings.EX_UNKNOWN_HOST.name
                result.errorMessage = I18nStrings.EX_UNKNOWN_HOST.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.CARD_KERNEL_ERROR -> {
                result.statusMessage = I18nStrings.TEXT_CARD_KERNEL_ERROR.name
                result.errorMessage = I18nStrings.TEXT_CARD_KERNEL_ERROR.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.READ_CARD_ERROR -> {
                result.statusMessage = I18nStrings.TEXT_READ_CARD_ERROR.name
                result.errorMessage = I18nStrings.TEXT_READ_CARD_ERROR.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.UNABLE_TO_LOAD_CONFIG_PARAM -> {
                result.statusMessage = I18nStrings.TEXT_UNABLE_TO_LOAD_CONFIG_PARAM.name
                result.errorMessage = I18nStrings.TEXT_UNABLE_TO_LOAD_CONFIG_PARAM.name
                result.finStatus = FinancialStatus.FAILED
            }
            MessageType.CURRENCY_NOT_SUPPORTED -> {
                result.statusMessage = I18nStrings.TEXT_ERROR_CURRENCY.name
                result.errorMessage = I18nStrings.TEXT_ERROR_CURRENCY.name
                result.finStatus = FinancialStatus.FAILED
            }
            else -> {
                result.statusMessage = I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
                result.errorMessage = I18nStrings.TEXT_DEFAULT_ERROR_MSG.name
                result.finStatus = FinancialStatus.FAILED
            }
        }
        return result
    }
}
