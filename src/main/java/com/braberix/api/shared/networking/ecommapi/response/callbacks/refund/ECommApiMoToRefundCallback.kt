/*
 * Shared base for MoTo refund callbacks that maps the refund request into saved cancellation data
 * or into a TransactionResult, leaving retryOperation to subclasses. It follows the
 * preauthorization base but also carries the original transaction's GUID into the result.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.refund

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import com.braberix.api.shared.networking.ecommapi.response.callbacks.ECommApiMoToBaseCallback
import com.braberix.api.shared.networking.repoutil.MoToCancellationHelper

import java.math.BigInteger

abstract class ECommApiMoToRefundCallback(
    private val moToRefundRequest: MoToRefundRequest
) : ECommApiMoToBaseCallback<MoToBaseResponse>(moToRefundRequest) {

    override val transactionType: TransactionType
        get() = TransactionType.MOTO_REFUND

    override fun storeMoToCancellationInService(errorCode: MessageReasonCode) {
        Logger.info("ECommApiMoToRefund -> store MoTo Cancellation. error=$errorCode")
        val amount = moToRefundRequest.amount
        val currency = if (moToRefundRequest.currency != null) {
            Currency.parse(moToRefundRequest.currency!!)
        } else Currency.Unknown
        // Saves the raw amount, parsed currency, request time and type name along with the error
        // code.
        MoToCancellationHelper.saveMoToCancellationData(errorCode, amount, currency, moToRefundRequest.dateTime, transactionType.name)
    }

    override fun addAmountAndCurrencyToResult(result: TransactionResult) {
        Logger.info("ECommApiMoToRefund -> add to result: amount=${result.totalAmount}, currency=${result.currency}")
        val currency = if (moToRefundRequest.currency != null) Currency.parse(moToRefundRequest.currency!!)
            else Currency.Unknown
        // Set before the amount so the formatting uses the parsed currency, with Currency.Unknown
        // when the request has none.
        result.currency = currency
        // A null amount yields zero rather than a formatted value.
        val amount = if (moToRefundRequest.amount != null) BigInteger(Util.formatAmountForTransactionResult(moToRefundRequest.amount,
                result.currency) ) else BigInteger.ZERO
        result.totalAmount = amount
        result.requestedAmount = result.totalAmount
        // A missing original GUID becomes an empty ID rather than null.
        result.originalEFTTransactionID = moToRefundRequest.originalGuid ?: ""
    }
}
