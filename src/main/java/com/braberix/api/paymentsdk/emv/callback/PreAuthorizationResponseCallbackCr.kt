/*
 * Handles a successful pre-authorization reply by moving the EMV flow forward according to the
 * payment scenario of the original request. Chip scenarios go on to a second Generate AC, and all
 * others complete the transaction. Unlike the authorization callback, it runs no SCA check first.
 * The type is always PRE_AUTHORIZATION, and the identifier is preAuthorizationGuid.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.PreAuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.response.PreAuthorizationResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class PreAuthorizationResponseCallbackCr(status: GetTransactionStatus?,
                                         transactionData: TransactionData,
                                         val request: PreAuthorizationRequest,
                                         uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : FinancialApiCallback<PreAuthorizationResponse>(status, transactionData, request,
        uniqueMessageIdRetriever) {

    /**
     * Captured once at construction, so a bridge that InstancesManager returns later is not used
     * here.
     */
    val emvBridge: EmvBridge = InstancesManager.getEmvBridge()

    override fun onSuccess(response: PreAuthorizationResponse) {
        // The decision reads only the request's scenario; nothing in the response affects which
        // bridge call runs.
        if (PaymentScenario.parse(request.paymentScenario) == PaymentScenario.CHIP) {
            emvBridge.performSecondGenAC()
        } else {
            emvBridge.transactionCompleted()
        }
    }

    override fun getTransactionType(response: PreAuthorizationResponse) = TransactionType.PRE_AUTHORIZATION

    override fun getTransactionID(response: PreAuthorizationResponse): String? = response.preAuthorizationGuid

    override fun getResponseType() = PreAuthorizationResponse()
}
