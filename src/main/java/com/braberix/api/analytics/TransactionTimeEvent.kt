package com.braberix.api.analytics

import com.braberix.api.shared.analytics.events.AnalyticsEvent
import kotlin.math.roundToInt

/**
 * Time from the start of a transaction of the given type to its end. The times are
 * System.nanoTime() readings; elapsed is reported in milliseconds, rounded.
 */
class TransactionTimeEvent(
    val type: String,
    val startTime: Long,
    val endTime: Long,
    val transactionID: String?
) : AnalyticsEvent {

    override val collection: String
        get() = "transaction_time"

    override val properties: Map<String, Any?>
        get() = mapOf(
            "type" to type,
            "elapsed" to ((endTime - startTime).toDouble() / 1000000).roundToInt(),
            "transactionID" to transactionID
        )
}
