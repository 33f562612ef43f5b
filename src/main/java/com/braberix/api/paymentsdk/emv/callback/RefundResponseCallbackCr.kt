/*
 * Handles a successful refund reply and decides whether the card still needs a second Generate AC.
 * The decision combines the request's payment scenario with the response's offlineTransaction
 * flag. The type is always REFUND, and refundGuid is the identifier.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.model.RefundRequest
import com.braberix.api.shared.networking.crapi.model.response.RefundResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class RefundResponseCallbackCr(status: GetTransactionStatus?,
                               transactionData: TransactionData,
                               val request: RefundRequest,
                               uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : FinancialApiCallback<RefundResponse>(status, transactionData, request, uniqueMessageIdRetriever) {

    /**
     * Captured at construction from InstancesManager and used for both outcomes of onSuccess.
     */
    val emvBridge: EmvBridge = InstancesManager.getEmvBridge()

    override fun onSuccess(response: RefundResponse) {

        // The scenario is parsed from the request and passed together with the response to the
        // check below.
        if (isSecondGenACExecutionRequired(PaymentScenario.parse(request.paymentScenario), response)) {
            emvBridge.performSecondGenAC()
        } else {
            emvBridge.transactionCompleted()
        }
    }

    /**
     * True only for a CHIP scenario whose offlineTransaction flag does not convert to true. For
     * example, CHIP with a flag that converts to true gives false, so transactionCompleted is
     * called instead.
     */
    fun isSecondGenACExecutionRequired(paymentScenario: PaymentScenario, response: RefundResponse) =
            paymentScenario == PaymentScenario.CHIP && !Util.stringFlagToBoolean(response.offlineTransaction)

    override fun getTransactionType(response: RefundResponse) = TransactionType.REFUND

    override fun getTransactionID(response: RefundResponse): String? = response.refundGuid

    override fun getResponseType() = RefundResponse()
}
