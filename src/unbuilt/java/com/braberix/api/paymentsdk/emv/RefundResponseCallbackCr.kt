/*
 * Handles a refund API response for the EMV bridge. The refund GUID serves as the transaction ID,
 * and the type is always REFUND. On success, the payment scenario stored on the original request
 * decides whether the card still has to run a second GENERATE AC or the transaction is reported
 * complete at once.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.RefundRequest
import com.braberix.api.shared.networking.crapi.model.response.RefundResponse

/**
 * The request is kept as a property because onSuccess reads its payment scenario after the
 * response arrives.
 */
internal class RefundResponseCallbackCr constructor(val request: RefundRequest, emvBridgeMap: Map<String, String>
, private val secondGenAcCallbackParam: SecondGenAcCallback?) : FinancialApiCallback<RefundResponse>(request, emvBridgeMap) {

    val emvBridge: EmvBridge = InstancesManager.getEmvBridge()

    override fun getTransactionID(response: RefundResponse): String? {
        return response.refundGuid
    }

    override fun getTransactionType(response: RefundResponse, emvBridgeMap: Map<String, String>): TransactionType {
        return TransactionType.REFUND
    }

    /**
     * Any parsed scenario other than CHIP, including one that does not parse as CHIP, completes
     * the transaction directly.
     */
    override fun onSuccess(response: RefundResponse, map: Map<String, String?>) {
        // Chip refunds finish with a second GENERATE AC on the card
        if (PaymentScenario.parse(request.paymentScenario) == PaymentScenario.CHIP) {
            emvBridge.performSecondGenAC(map, secondGenAcCallback)
        } else {
            emvBridge.transactionCompleted(map)
        }
    }

    /**
     * This returns the callback given to the constructor, which may be null, and it is the one
     * passed to performSecondGenAC for chip refunds.
     */
    override val secondGenAcCallback: SecondGenAcCallback?
        get() = secondGenAcCallbackParam
}
