/*
 * Fits pre-authorisation increase into the shared RetrofitResponseListener flow. This subclass
 * names PreAuthorizationIncreaseResponse as the response type and converts its body to
 * PreAuthIncreaseDomain. Routing, retries and error wrapping all stay in the base class.
 */
package com.braberix.api.shared.networking.sdkapi.response.retrofit

import com.braberix.api.shared.domain.ServerResponse
import com.braberix.api.shared.domain.listeners.ServerResponseListener
import com.braberix.api.shared.domain.sdkapi.PreAuthIncreaseDomain
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.response.PreAuthorizationIncreaseResponse
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

class PreAuthorizationIncreaseListener(
    transactionOrigin: TransactionOrigin,
    serverResponseListener: ServerResponseListener<PreAuthIncreaseDomain>,
    originalGuid: String,
    uniqueMessageIdRetriever: UniqueMessageIdRetriever,
    getTransactionStatus: GetTransactionStatus?
) : RetrofitResponseListener<PreAuthorizationIncreaseResponse,
    PreAuthIncreaseDomain>(transactionOrigin,
    serverResponseListener,
    originalGuid,
    uniqueMessageIdRetriever,
    getTransactionStatus) {

    /**
     * The instance is discarded, and only its class is passed on to the transaction status lookup
     * as responseClass.
     */
    override fun getResponseType(): PreAuthorizationIncreaseResponse =
        PreAuthorizationIncreaseResponse()

    override fun toSuccessResponse(
        body: PreAuthorizationIncreaseResponse,
        transactionOrigin: TransactionOrigin
    ): ServerResponse.Success<PreAuthIncreaseDomain> {
        // The base class calls this both on a 2xx reply with a body and on a successful lookup
        // result.
        return ServerResponse.Success(body.to(), transactionOrigin)
    }
}
