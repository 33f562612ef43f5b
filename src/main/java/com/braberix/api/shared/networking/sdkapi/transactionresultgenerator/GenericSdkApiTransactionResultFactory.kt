package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain
import com.braberix.api.shared.options.TransactionOrigin
import java.text.SimpleDateFormat
import java.util.Date

/**
 * There are certain fields that are common amongst all of the responses of the SDK, this interface contains the definition needed for a class to generate a generic transaction result from all the responses
 */
interface GenericSdkApiTransactionResultFactory<T : TransactionResult, B : SdkApiBaseDomain> {
    /**
     * Generates a specific object that inherits from [TransactionResult] with all the generic data filled
     *
     * @param response The directly transformed response from the server to the SDK domain objects
     * @param type The type of the transaction
     * @param transactionOrigin The origin of the transaction
     * @return The generated [TransactionResult], filled with generic data
     */
    fun generateGenericTransactionResult(response: B, type: TransactionType, transactionOrigin: TransactionOrigin): T {
        // generateInstance runs first so that constructor data specific to each response type
        // exists before the shared fields are written. Each line below overwrites what the
        // instance held, and nullable text fields become empty strings, never null.
        val transactionResult = generateInstance(response)
        transactionResult.finStatus = getFinStatus(response.httpStatus)
        transactionResult.type = type
        transactionResult.customerReference = response.customerReference.orEmpty()
        // Currency is set at this step, and implementations read transactionResult.currency
        // afterwards to format their amounts.
        transactionResult.currency = getParsedCurrency(response.currency)
        // A missing or unparsable timestamp falls back to the current time, so eFTTimestamp is
        // never null.
        transactionResult.eFTTimestamp = getParsedTerminalDateTime(response.terminalDateTime)
        transactionResult.maskedCardNumber = response.maskedCardNumber.orEmpty()
        transactionResult.cardSchemeName = response.cardTypeName.orEmpty()
        transactionResult.expiryDateMMYY = response.expiryDateMMYY.orEmpty()
        transactionResult.authorisationCode = response.approvalCode.orEmpty()
        transactionResult.statusMessage = response.issuerResponseText.orEmpty()
        transactionResult.transactionOrigin = transactionOrigin
        return transactionResult
    }

    /**
     * Each of the transaction responses generates a different [TransactionResult] subclass, which should be instantiated by this interface implementations
     *
     * @param response The directly transformed response from the server to the SDK domain objects
     * @return The instantiated [TransactionResult] subclass
     */
    fun generateInstance(response: B): T

    /**
     * Since each of the responses can generate a different financial status, the status is given in the same way to every response so it can be translated here
     *
     * @param httpStatus The status of the response
     * @return The [FinancialStatus] that corresponds to the http status
     */
    fun getFinStatus(httpStatus: Int): FinancialStatus {
        // Only 200 and 403 map to a definite outcome. Every other status, including other 2xx
        // codes, gives UNDEFINED.
        return when (httpStatus) {
            200 -> FinancialStatus.AUTHORISED
            403 -> FinancialStatus.DECLINED
            else -> FinancialStatus.UNDEFINED
        }
    }

    /**
     * Since all of the transactions share the currency value in the same way, it can be translated in this interface
     *
     * @param currency The currency code
     * @return The [Currency] that corresponds to the currency code
     */
    fun getParsedCurrency(currency: String?): Currency =
        try {
            // A null currency becomes "0", which takes the numeric path. For example, "978" goes
            // to the numeric parser and "EUR" to the string one.
            val currencyCode = currency ?: "0"
            // Numeric codes use the numeric parser, other values the string one
            val numericCode = currencyCode.toIntOrNull()
            if (numericCode != null) Currency.parse(numericCode) else Currency.parse(currencyCode)
        } catch (e: Exception) {
            // Any failure in either parser yields Currency.Unknown instead of propagating the
            // exception.
            Currency.Unknown
        }

    /**
     * Since all of the transactions share the terminalDateTime in the same way, it can be translated in this interface
     *
     * @param terminalDateTime The date in string format
     * @return The [Date] that corresponds to the terminalDateTime
     */
    fun getParsedTerminalDateTime(terminalDateTime: String?): Date {
        return try {
            // The format expects 17 digits: year, month, day, hour, minute, second and
            // millisecond. The string is read in the default time zone, and a new formatter is
            // built per call because SimpleDateFormat is not thread-safe.
            terminalDateTime?.let { SimpleDateFormat("yyyyMMddHHmmssSSS").parse(it) }
        } catch (e: Exception) {
            // A parse error and a null input both end in the Date() fallback below.
            null
        } ?: Date()
    }

}
