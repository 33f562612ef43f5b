/*
 * Sale counterpart of the reversal callback: it labels results MOTO_SALE and fills both hooks from
 * the sale request's amount and currency string. A null currency becomes Currency.Unknown and a
 * null amount becomes zero, in both the stored cancellation and the result. Subclasses decide how
 * retryOperation behaves.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.sale

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import com.braberix.api.shared.networking.ecommapi.response.callbacks.ECommApiMoToBaseCallback
import com.braberix.api.shared.networking.repoutil.MoToCancellationHelper
import java.math.BigInteger

internal abstract class ECommApiMoToSaleCallback(
    private val moToSaleRequest: MoToSaleRequest
) : ECommApiMoToBaseCallback<MoToBaseResponse>(moToSaleRequest) {
    override val transactionType get() = TransactionType.MOTO_SALE

    override fun storeMoToCancellationInService(errorCode: MessageReasonCode) {
        Logger.info("ECommApiMoToSale -> store MoTo Cancellation. error=$errorCode")
        // Unlike reversals, the request's own amount is stored, and the currency is parsed from
        // its string form, falling back to Unknown when it is null.
        MoToCancellationHelper.saveMoToCancellationData(
            errorCode,
            moToSaleRequest.amount,
            moToSaleRequest.currency?.let { Currency.parse(it) } ?: Currency.Unknown,
            moToSaleRequest.dateTime,
            transactionType.name
        )
    }

    override fun addAmountAndCurrencyToResult(result: TransactionResult) {
        Logger.info("ECommApiMoToSale -> add to result: amount=" + result.totalAmount + ", currency=" + result.currency)
        // Currency is set first because the amount formatting below reads result.currency.
        result.currency = moToSaleRequest.currency?.let { Currency.parse(it) } ?: Currency.Unknown
        // BigInteger throws NumberFormatException unless the formatted string is an integer, and a
        // null amount yields zero.
        result.totalAmount = moToSaleRequest.amount?.let {
            BigInteger(Util.formatAmountForTransactionResult(it, result.currency))
        } ?: BigInteger.ZERO
        result.requestedAmount = result.totalAmount
    }
}
