/*
 * Tracks an action event for every transaction start and, for auditable types, measures how long
 * the transaction takes until it ends. start derives the event name from the type tag and tracks
 * it. If shouldAudit is true, it registers a one-shot end-of-transaction delegate on the Hapi
 * instance, which tracks the start and end times and then removes itself.
 */
package com.braberix.api.analytics

import com.braberix.api.Hapi
import com.braberix.api.shared.Device
import com.braberix.api.shared.Events
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.ActionEvent

import java.util.Locale

class HapiAuditor(private val api: Hapi) {

    fun start(type: TransactionType) {
        // Lowercases the tag and replaces only spaces, so a tag such as "Tip Adjustment" becomes
        // "tip_adjustment".
        val eventName = type.getTag().lowercase(Locale.ROOT).replace(" ", "_")
        Analytics.track(ActionEvent(eventName))
        if (shouldAudit(type)) {
            // nanoTime is monotonic, so endTime minus startTime gives elapsed time, not wall-clock
            // time.
            val startTime = System.nanoTime()
            // Measures the time until the transaction ends, then unregisters itself
            val callback = object : Events.EndOfTransaction {
                override fun endOfTransaction(result: TransactionResult, device: Device) {
                    val endTime = System.nanoTime()
                    Analytics.track(
                        TransactionTimeEvent(type.getTag(), startTime, endTime, result.transactionID)
                    )
                    // Unregistering stops later transactions from being timed against this start
                    // time.
                    api.unregisterEventsDelegate(this)
                }
            }
            api.registerEventsDelegate(callback)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    fun shouldAudit(type: TransactionType) = when (type) {
        TransactionType.SALE,
        TransactionType.VOID_SALE,
        TransactionType.REFUND,
        TransactionType.VOID_REFUND,
        TransactionType.CANCEL_SALE,
        TransactionType.CANCEL_REFUND,
        TransactionType.TOKENIZE_CARD,
        TransactionType.CARD_PAN,
        TransactionType.SALE_AND_TOKENIZE_CARD,
        TransactionType.TIP_ADJUSTMENT,
        TransactionType.PRE_AUTHORIZATION,
        TransactionType.PRE_AUTHORIZATION_INCREASE,
        TransactionType.PRE_AUTHORIZATION_CAPTURE,
        TransactionType.REVERSAL -> true
        // UPDATE and PRINT_RECEIPT are named here but give the same false result as the else
        // branch.
        TransactionType.UPDATE -> false
        TransactionType.PRINT_RECEIPT -> false
        else -> false
    }
}
