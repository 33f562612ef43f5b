/*
 * Builds a cancellation request and sends it through the card reader API, with the response going
 * to a financial callback. One constructor takes a ready request and callback. The other builds
 * the request from a field map, stamps it with the stored transaction timestamp, sets its type
 * from the transaction type and sale mode, tags it with a system-timeout reason code, and wraps
 * the given second-gen AC callback. launch records the cancellation type in the secure data
 * keeper, then enqueues the call. saveCancellationData stores the cancellation details as a
 * repository record.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.paymentsdk.emv.CancellationResponseCallbackCr
import com.braberix.api.paymentsdk.emv.callback.FinancialApiCallback
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.paymentsdk.store.model.CancellationDataE
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.networking.crapi.model.CancellationRequest
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse

import kotlin.jvm.JvmStatic

internal class Cancellation {
    val callback: FinancialApiCallback<CancellationResponse>
    val request: CancellationRequest

    /**
     * Cancellation with a prepared request and callback
     */
    constructor(
        cancellationRequest: CancellationRequest,
        callback: FinancialApiCallback<CancellationResponse>
    ) {
        request = cancellationRequest
        this.callback = callback
    }

    /**
     * Cancellation built from transaction data with a system timeout reason code,
     * answered through a second gen AC callback
     */
    constructor(
        secondGenAcCallback: SecondGenAcCallback?,
        transactionType: String?,
        saleMode: String?,
        map: Map<String, String>
    ) {
        val timestamp = InstancesManager.getSecureDataKeeper().transactionTimeStamp
        request = RequestFactory.createCancellationRequest(map)
        request.terminalDateTimeRef = timestamp
        val type = TransactionType.parse(transactionType)
        // SALE and SALE_AND_TOKENIZE_CARD become "authorization" only when saleMode is exactly
        // "authorization", and "payment" otherwise. A transactionType equal to the REFUND tag
        // becomes "refund". Any other type keeps whatever transactionType the request factory set.
        if (type != TransactionType.UNDEFINED &&
            (type === TransactionType.SALE || type === TransactionType.SALE_AND_TOKENIZE_CARD)
        ) {
            if ("authorization" == saleMode) {
                request.transactionType = "authorization"
            } else {
                request.transactionType = "payment" //just sale transaction
            }
        } else if (TransactionType.REFUND.getTag() == transactionType) {
            request.transactionType = "refund"
        }
        request.setCustomField(
            XmlTags.messageReasonCode.name,
            MessageReasonCode.SYSTEM_TIMEOUT.code
        )
        callback = CancellationResponseCallbackCr(request, map, secondGenAcCallback)
    }

    fun launch() {
        // A null request type is recorded as an empty string.
        InstancesManager.getSecureDataKeeper().cancellationType = if (request.transactionType != null) request.transactionType else ""
        val call = InstancesManager.getCardReaderApi().cancellation(request)
        // If the API returns no call, nothing is sent and the callback is never invoked.
        call?.enqueue(callback)
    }

    companion object {
        @JvmStatic
        fun saveCancellationData(
            code: MessageReasonCode,
            amount: String?,
            currency: String?,
            timestamp: String?,
            f22: String?,
            cancellationType: String?
        ) {
            // Each null argument is stored as an empty string, and the reason code is stored as
            // its code value.
            val cdE = CancellationDataE()
            cdE.amount = amount ?: ""
            cdE.currency = currency ?: ""
            cdE.terminalDateTimeRef = timestamp ?: ""
            cdE.messageReasonCode = code.code
            cdE.f22 = f22 ?: ""
            cdE.transactionType = if (cancellationType != null) cancellationType else ""
            InstancesManager.getRepoManager().create(cdE)
        }
    }
}
