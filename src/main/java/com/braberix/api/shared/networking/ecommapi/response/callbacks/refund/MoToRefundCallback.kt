/*
 * Refund callback whose retry resends the same refund request through ecommApiClient.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.refund

import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest

class MoToRefundCallback(val moToRefundRequest: MoToRefundRequest) : ECommApiMoToRefundCallback(
    moToRefundRequest) {

    /**
     * Needs assigning before retryOperation, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ecommApiClient: EcommApiClientInterface

    override fun retryOperation() {
        ecommApiClient.retryRefund(moToRefundRequest)
    }
}
