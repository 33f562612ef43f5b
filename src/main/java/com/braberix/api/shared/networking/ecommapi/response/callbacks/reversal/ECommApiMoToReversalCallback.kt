/*
 * Fills the reversal hooks of the shared MoTo callback from the reversal request alone. A
 * cancellation record holds only the error code, the request time and the type name. The result
 * gets a zero amount, an unknown currency and the original transaction id. Retry behaviour is left
 * to subclasses.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.reversal

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import com.braberix.api.shared.networking.ecommapi.response.callbacks.ECommApiMoToBaseCallback
import com.braberix.api.shared.networking.repoutil.MoToCancellationHelper
import java.math.BigInteger

internal abstract class ECommApiMoToReversalCallback(private val moToReversalRequest: MoToReversalRequest) :
    ECommApiMoToBaseCallback<MoToBaseResponse>(moToReversalRequest) {
    override val transactionType: TransactionType
        get() = TransactionType.MOTO_REVERSAL

    override fun storeMoToCancellationInService(errorCode: MessageReasonCode) {
        Logger.info("ECommApiMoToReversal -> store MoTo Cancellation. error=" + errorCode)
        // A reversal request gives no amount or currency here, so an empty amount string and
        // Currency.Unknown are stored with its dateTime.
        MoToCancellationHelper.saveMoToCancellationData(
            errorCode,
            "",
            Currency.Unknown,
            moToReversalRequest.dateTime,
            transactionType.name
        )
    }

    override fun addAmountAndCurrencyToResult(result: TransactionResult) {
        // Logs the values the result held before this method overwrites them.
        Logger.info("ECommApiMoToReversal -> add to result: amount=" + result.totalAmount + ", currency=" + result.currency)
        // Reversals report no amount, so total and requested are both zero, and a null
        // originalGuid becomes an empty string.
        result.totalAmount = BigInteger.ZERO
        result.requestedAmount = result.totalAmount
        result.currency = Currency.Unknown
        result.originalEFTTransactionID = moToReversalRequest.originalGuid ?: ""
    }
}
