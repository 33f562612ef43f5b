/*
 * Handles the reply to a card PAN request, which finishes the flow at once with no further EMV
 * step. On success it builds a transaction result from transactionData, starting from a new
 * TransactionResult, and passes it to TransactionResultHandler. The type is always CARD_PAN.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.BaseRequest
import com.braberix.api.shared.networking.crapi.model.response.CardPanResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class CardPanResponseCallbackCr(status: GetTransactionStatus?,
                                transactionData: TransactionData,
                                request: BaseRequest,
                                uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : FinancialApiCallback<CardPanResponse>(status, transactionData, request, uniqueMessageIdRetriever) {

    /**
     * Nothing in the response body is read here; the result comes only from transactionData.
     */
    override fun onSuccess(response: CardPanResponse) =
            TransactionResultHandler.transactionFinished(transactionData.generateTransactionResult(TransactionResult()))

    override fun getTransactionType(response: CardPanResponse): TransactionType {
        return TransactionType.CARD_PAN
    }

    /**
     * The identifier reported to the base callback is the response's cardPanGuid.
     */
    override fun getTransactionID(response: CardPanResponse): String? = response.cardPanGuid

    override fun getResponseType() = CardPanResponse()
}
