/*
 * Fits pre-authorisation capture into the shared RetrofitResponseListener flow. The base class
 * chooses between success, a transaction status lookup and an error. This subclass supplies only
 * the concrete response type and the mapping of its body to PreAuthCaptureDomain.
 */
package com.braberix.api.shared.networking.sdkapi.response.retrofit

import com.braberix.api.shared.domain.ServerResponse
import com.braberix.api.shared.domain.listeners.ServerResponseListener
import com.braberix.api.shared.domain.sdkapi.PreAuthCaptureDomain
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.response.PreAuthorizationCaptureResponse
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

class PreAuthorizationCaptureListener(
    transactionOrigin: TransactionOrigin,
    serverResponseListener: ServerResponseListener<PreAuthCaptureDomain>,
    originalGuid: String,
    uniqueMessageIdRetriever: UniqueMessageIdRetriever,
    getTransactionStatus: GetTransactionStatus?
) : RetrofitResponseListener<PreAuthorizationCaptureResponse,
    PreAuthCaptureDomain>(transactionOrigin,
    serverResponseListener,
    originalGuid,
    uniqueMessageIdRetriever,
    getTransactionStatus) {

    /**
     * A new instance is created only so the base class can read its runtime class for the status
     * lookup.
     */
    override fun getResponseType(): PreAuthorizationCaptureResponse =
        PreAuthorizationCaptureResponse()

    override fun toSuccessResponse(
        body: PreAuthorizationCaptureResponse,
        transactionOrigin: TransactionOrigin
    ): ServerResponse.Success<PreAuthCaptureDomain> {
        // This runs both for a direct successful reply and for a body recovered by the status
        // lookup.
        return ServerResponse.Success(body.to(), transactionOrigin)
    }
}
