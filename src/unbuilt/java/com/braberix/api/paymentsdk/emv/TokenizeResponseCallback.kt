/*
 * Handles the server's reply to a card tokenization request. It reports the card tokenization GUID
 * as the transaction ID and TOKENIZE_CARD as the type. Success and network errors both end through
 * TransactionResultHandler.transactionFinished, with error text first added to the map.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.TokenizeRequest
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse

/**
 * Tokenize Response Handler
 */
internal class TokenizeResponseCallback constructor(request: TokenizeRequest, emvBridgeMap: Map<String, String>) : FinancialApiCallback<TokenizeResponse>(request, emvBridgeMap) {

    override fun getTransactionID(response: TokenizeResponse): String? {
        return response.cardTokenizationGuid
    }

    override fun getTransactionType(response: TokenizeResponse, emvBridgeMap: Map<String, String>): TransactionType {
        return TransactionType.TOKENIZE_CARD
    }

    override fun getSecondGenAcCallback(): SecondGenAcCallback? {
        return null
    }

    /**
     * No response fields are copied here, so the map is passed on unchanged.
     */
    override fun onSuccess(response: TokenizeResponse, map: MutableMap<String, String>) {
        TransactionResultHandler.transactionFinished(map)
    }

    /**
     * No response code triggers an auto-cancel.
     */
    override fun shouldAutoCancelOnCode(code: Int): Boolean {
        return false
    }

    override fun handleNetworkErrorResponse(errorData: String, errorMap: MutableMap<String, String>) {
        // The error fields must be in the map before the transaction finishes.
        this.addErrorFieldsToMap(errorData, errorData, errorMap)
        TransactionResultHandler.transactionFinished(errorMap)
    }

}
