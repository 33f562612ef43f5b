package com.braberix.api.shared.networking.sdkapi.response.retrofit

import com.braberix.api.shared.domain.ServerResponse
import com.braberix.api.shared.domain.listeners.ServerResponseListener
import com.braberix.api.shared.domain.sdkapi.ReversalDomain
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.sdkapi.response.ReversalResponse
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

/**
 * Listener class that handles the network requests for the reversal endpoint
 *
 * @param transactionOrigin The service that the SDK is interacting with
 * @param serverResponseListener The listener that will react to the response of the service
 * @param originalGuid The unique identifier of the original transaction that is going to be reversed
 * @param uniqueMessageIdRetriever The object used for the retrieval of the unique message identifier
 * @param status The object used for querying the status of the transaction
 *
 */
class ReversalListener(
    transactionOrigin: TransactionOrigin,
    serverResponseListener: ServerResponseListener<ReversalDomain>,
    originalGuid: String,
    uniqueMessageIdRetriever: UniqueMessageIdRetriever,
    status: GetTransactionStatus?
) : RetrofitResponseListener<ReversalResponse, ReversalDomain>(
    transactionOrigin, serverResponseListener, originalGuid, uniqueMessageIdRetriever, status
) {
    /**
     * Returns a new, empty ReversalResponse on every call, so no instance is shared between
     * requests.
     */
    override fun getResponseType(): ReversalResponse = ReversalResponse()

    /**
     * Only the body conversion is specific to reversals. body.to() maps the response into
     * ReversalDomain, and the given origin is carried onto the Success result unchanged.
     */
    override fun toSuccessResponse(
        body: ReversalResponse,
        transactionOrigin: TransactionOrigin
    ): ServerResponse.Success<ReversalDomain> =
        ServerResponse.Success(body.to(), transactionOrigin)
}
