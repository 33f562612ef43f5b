/*
 * Starts MoTo sale, refund, linked refund, reversal and preauthorization transactions with a
 * shared ecomm API client and the EventHandler singleton. Sale, refund and preauthorization need
 * the current activity and are skipped silently when there is none. The other transactions start
 * without an activity. Every method returns true in every case, so the return value carries no
 * outcome.
 */
package com.braberix.api.moto

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.operations.MoToLinkedRefundOperation
import com.braberix.api.shared.operations.MoToPreauthorizationOperation
import com.braberix.api.shared.operations.MoToRefundOperation
import com.braberix.api.shared.operations.MoToSaleOperation
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.options.InternalMoToOptions

internal class MoToTransactionsManager (private val api: EcommApiClientInterface) {
    /**
     * Fetched once per manager and passed to every transaction it starts.
     */
    val eventHandler: EventHandler = EventHandler.getInstance()

    fun startMoToSale(operation: MoToSaleOperation): Boolean {
        ActivityProvider.getCurrentActivity()?.let {
            MotoSaleTransaction(it, eventHandler, operation, api).start()
        }
        return true
    }

    fun startMoToRefund(operation: MoToRefundOperation): Boolean {
        ActivityProvider.getCurrentActivity()?.let {
            MotoRefundTransaction(it, eventHandler, operation, api).start()
        }
        return true
    }

    /**
     * There are two overloads: one takes an explicit linked-refund operation, and the other takes
     * an operation with amount, currency and transaction id. Neither needs an activity.
     */
    fun startAutomaticRefund(operation: MoToLinkedRefundOperation): Boolean {
        MotoLinkedRefundTransaction(eventHandler, operation , api).start()
        return true
    }

    fun startAutomaticRefund(operation: OperationWithAmountCurrencyAndTransactionId): Boolean {
        MotoAutomaticLinkedRefundTransaction(eventHandler, operation, api).start()
        return true
    }

    /**
     * transactionId may be null and is passed on without a check.
     */
    fun startMoToReversal(transactionId: String?, options: InternalMoToOptions): Boolean {
        MotoReversalTransaction(eventHandler, transactionId, options, api).start()
        return true
    }

    fun startMoToPreauthorization(operation: MoToPreauthorizationOperation): Boolean {
        ActivityProvider.getCurrentActivity()?.let {
            MotoPreauthorizationTransaction(it, eventHandler, operation, api).start()
        }
        return true
    }
}
