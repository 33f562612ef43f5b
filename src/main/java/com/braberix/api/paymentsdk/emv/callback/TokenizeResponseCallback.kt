/*
 * Finishes a card tokenization when the tokenize request succeeds. onSuccess builds a result from
 * the transaction data in InstancesManager and passes it to TransactionResultHandler, which ends
 * the transaction. For FinancialApiCallback, every response is labelled TOKENIZE_CARD and
 * identified by the response's cardTokenizationGuid.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.TokenizeRequest
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class TokenizeResponseCallback(
    status: GetTransactionStatus?, transactionData: TransactionData,
    var request: TokenizeRequest,
    uniqueMessageIdRetriever: UniqueMessageIdRetriever
) : FinancialApiCallback<TokenizeResponse>(status, transactionData, request, uniqueMessageIdRetriever) {

    override fun onSuccess(response: TokenizeResponse) {
        // This uses InstancesManager, not the transactionData field passed to the constructor.
        TransactionResultHandler.transactionFinished(InstancesManager.getTransactionData()
            .generateTransactionResult(TransactionResult()))
    }

    override fun getTransactionType(response: TokenizeResponse): TransactionType {
        return TransactionType.TOKENIZE_CARD
    }

    override fun getTransactionID(response: TokenizeResponse): String? {
        // This may be null if the server returned no token GUID.
        return response.cardTokenizationGuid
    }

    override fun getResponseType(): TokenizeResponse {
        return TokenizeResponse()
    }
}
