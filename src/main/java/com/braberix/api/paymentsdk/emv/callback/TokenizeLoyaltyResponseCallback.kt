/*
 * Handles a tokenize response for a loyalty flow. Instead of finishing the transaction, it
 * forwards the response to the TransactionOnSuccess supplied by the caller, which decides what
 * happens next. The transaction type is read from shared data when it is asked for, and the ID is
 * the original transaction's ID when the current operation has one.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.shared.networking.crapi.model.TokenizeRequest
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class TokenizeLoyaltyResponseCallback(
    status: GetTransactionStatus?,
    transactionData: TransactionData,
    val request: TokenizeRequest,
    val callback: TransactionOnSuccess<TokenizeResponse>,
    uniqueMessageIdRetriever: UniqueMessageIdRetriever
) : FinancialApiCallback<TokenizeResponse>(status, transactionData, request, uniqueMessageIdRetriever) {

    override fun onSuccess(response: TokenizeResponse) {
        callback.onSuccess(response)
    }

    /**
     * This reads the shared transaction data at call time, not the request or response.
     */
    override fun getTransactionType(response: TokenizeResponse) = InstancesManager.getTransactionData().transaction_type

    override fun getTransactionID(response: TokenizeResponse): String? {
        // Only operations that carry an original transaction ID can supply one; every other
        // operation gives null.
        val operation = transactionData.currentOperation
        if (operation is OperationWithAmountCurrencyAndTransactionId) {
            val originalTransactionID = operation.originalTransactionID
            // Blank IDs such as "  " also give null.
            if (originalTransactionID != null && !originalTransactionID.isBlank()) {
                return originalTransactionID
            }
        }
        return null
    }

    override fun getResponseType() = TokenizeResponse()
}
