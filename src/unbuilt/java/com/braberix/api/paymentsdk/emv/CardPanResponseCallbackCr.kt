/*
 * Handles the reply to a card PAN request. Both success and network errors pass a result map to
 * TransactionResultHandler to finish the transaction. The type is always CARD_PAN, and the ID
 * comes from cardPanGuid.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.BaseRequest
import com.braberix.api.shared.networking.crapi.model.response.CardPanResponse

class CardPanResponseCallbackCr(
    request: BaseRequest,
    emvBridgeMap: Map<String, String>
) : FinancialApiCallback(request, emvBridgeMap) {

    /**
     * Null means no second Gen AC step follows this request.
     */
    override val secondGenAcCallback: SecondGenAcCallback? = null

    // Response Handling ---------------------------------------------------------------------------
    override fun onSuccess(response: CardPanResponse, map: MutableMap<String, String>) {
        TransactionResultHandler.transactionFinished(map)
    }

    override fun shouldAutoCancelOnCode(code: Int) = false

    //region Handling helpers -------------------------------------------------
    override fun getTransactionType(
        response: CardPanResponse,
        emvBridgeMap: Map<String, String>
    ): TransactionType {
        // Fixed regardless of the response or the bridge map contents.
        return TransactionType.CARD_PAN
    }

    override fun getTransactionID(response: CardPanResponse): String? {
        return response.cardPanGuid
    }

    override fun handleNetworkErrorResponse(errorData: String, errorMap: MutableMap<String, String>) {
        // The error text fills both error fields before the same map finishes the transaction.
        addErrorFieldsToMap(errorData, errorData, errorMap)
        TransactionResultHandler.transactionFinished(errorMap)
    }

    //endregion
}
