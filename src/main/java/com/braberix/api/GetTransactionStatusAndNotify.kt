/*
 * Looks up one transaction's result by its reference through the status service. It then hands
 * that result to the event handler's transactionResultReady, together with a newly constructed
 * Device.
 */
package com.braberix.api

import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.networking.microservices.GetTransactionStatus

suspend fun getTransactionStatusAndNotify(
    status: GetTransactionStatus,
    transactionReference: String,
    eventHandler: EventHandler
) {
    val result: TransactionResult = status.getSingleTransactionStatus(transactionReference)
    eventHandler.transactionResultReady(result, Device())
}
