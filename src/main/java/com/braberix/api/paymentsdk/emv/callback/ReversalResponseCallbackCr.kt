/*
 * Finishes a reversal once the server answers successfully. onSuccess marks the shared transaction
 * data as successful and may set a status message key chosen from messageReasonCode. It then hands
 * a freshly generated result to TransactionResultHandler. The type and ID overrides tell
 * FinancialApiCallback how to label the response: the type comes from the original request and the
 * ID from the response's reversalGuid.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal open class ReversalResponseCallbackCr(
    status: GetTransactionStatus?, transactionData: TransactionData,
    val request: ReversalRequest,
    uniqueMessageIdRetriever: UniqueMessageIdRetriever
) : FinancialApiCallback<ReversalResponse>(status, transactionData, request, uniqueMessageIdRetriever) {
    
    /**
     * The caller sets this before the response arrives. When it is null, the existing
     * statusMessage is left as it was.
     */
    var messageReasonCode: MessageReasonCode? = null

    override fun onSuccess(response: ReversalResponse) {
        // This goes through InstancesManager, while the final result is built from the
        // transactionData field.
        InstancesManager.getTransactionData().successResponse = "1"
        if (messageReasonCode != null) {
            // The message is the constant's name used as a key, not translated text. For example,
            // SYSTEM_TIMEOUT gives "TEXT_TIME_OUT".
            val msg = when (messageReasonCode) {
                MessageReasonCode.CUSTOMER_REVERSAL -> I18nStrings.TEXT_USER_CANCELLED.name
                MessageReasonCode.MERCHANT_REVERSAL_OR_SIGNATURE_DECLINED -> I18nStrings.TEXT_USER_CANCELLED.name
                MessageReasonCode.SYSTEM_TIMEOUT -> I18nStrings.TEXT_TIME_OUT.name
                MessageReasonCode.SIGNATURE_TIMEOUT -> I18nStrings.TEXT_TIME_OUT.name
                else -> ""
            }
            // Codes that are not mapped give "", so any earlier statusMessage is kept.
            if (msg != "") {
                InstancesManager.getTransactionData().statusMessage = msg
            }
        }

        TransactionResultHandler.transactionFinished(transactionData.generateTransactionResult(TransactionResult()))
    }

    override fun getTransactionType(response: ReversalResponse): TransactionType {
        // Voids of a sale or refund keep their own type; every other request is reported as
        // REVERSAL.
        return when (request.type) {
            TransactionType.VOID_SALE -> TransactionType.VOID_SALE
            TransactionType.VOID_REFUND -> TransactionType.VOID_REFUND
            else -> TransactionType.REVERSAL
        }
    }

    /**
     * Returns false here; subclasses may override it to choose per response code.
     */
    open fun shouldAutoCancelOnCode(responseCode: Int) = false

    override fun getTransactionID(response: ReversalResponse): String? {
        // This may be null if the response carries no reversalGuid.
        return response.reversalGuid
    }

    override fun getResponseType(): ReversalResponse {
        return ReversalResponse()
    }
}
