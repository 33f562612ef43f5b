/*
 * Refunds a linked MoTo operation with no card entry. start prepares a refund request from the
 * linked-refund operation, reports a waiting-for-host status, then passes the request to the API
 * client's refund.
 */
package com.braberix.api.moto

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRequestFactory
import com.braberix.api.shared.operations.MoToLinkedRefundOperation

class MotoLinkedRefundTransaction(eventHandler: EventHandler,
                                  private val operation: MoToLinkedRefundOperation,
                                  private val api: EcommApiClientInterface
): MotoTransaction(eventHandler) {

    override fun start() {
        val request = MoToRefundRequest()
        MoToRequestFactory.prepare(request, operation)
        sendWaitingHostStatusInfo()
        // The request is submitted only after the status event has been dispatched.
        api.refund(request)
    }
}
