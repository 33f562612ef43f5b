/*
 * Refunds an earlier transaction without collecting card data. start fills a refund request from
 * an operation that holds amount, currency and transaction id, posts a waiting-for-host status,
 * then calls the ecommerce API client's refund.
 */
package com.braberix.api.moto

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRequestFactory
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId

class MotoAutomaticLinkedRefundTransaction(eventHandler: EventHandler,
                                           private val operation: OperationWithAmountCurrencyAndTransactionId,
                                           private val api: EcommApiClientInterface
): MotoTransaction(eventHandler) {

    override fun start() {
        val request = MoToRefundRequest()
        MoToRequestFactory.prepare(request, operation)
        // The status event goes out before the API call, so listeners see the pending host step
        // first.
        sendWaitingHostStatusInfo()

        api.refund(request)
    }
}
