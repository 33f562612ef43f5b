/*
 * Reverses an earlier MoTo transaction without card data. start fills a reversal request with the
 * original transaction id and with the customer reference and origin taken from the options. It
 * then posts a waiting-for-host status and calls the API's reversal.
 */
package com.braberix.api.moto

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest
import com.braberix.api.shared.options.InternalMoToOptions

class MotoReversalTransaction(eventHandler: EventHandler,
                              private val originalTransactionId: String?,
                              private val options: InternalMoToOptions,
                              private val api: EcommApiClientInterface
): MotoTransaction(eventHandler) {

    override fun start() {
        Logger.info("MoToTransactionsManager -> Start MoToReversal")
        val request = MoToReversalRequest()
        // The id is nullable and is copied as given; nothing here checks it before sending.
        request.originalGuid = originalTransactionId
        request.customerReference = options.customerReference
        request.transactionOrigin = options.transactionOrigin

        sendWaitingHostStatusInfo()
        api.reversal(request)
    }
}
