/*
 * Analytics event for one timed step of a transaction, built by the tracker and later stamped with
 * a guid and payment scenario by the sender before tracking. The collection name comes from the
 * step, e.g. EndOfTransaction gives txntime_EndOfTransaction. Properties are rebuilt on each read,
 * so values set after construction still appear.
 */
package com.braberix.api.shared.analytics.transactiontracker

import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionElapse
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.analytics.events.AnalyticsEvent

open class TransactionSpeedEvent(internal val type : TransactionType,
                                 val transactionElapse: TransactionElapse,
                                 val timeMillis : Long,
                                 internal val merchantName : String
) : AnalyticsEvent {
    override val collection = "txntime_${transactionElapse.name}"
    /**
     * Stays empty until the sender assigns the transaction guid.
     */
    var guid = ""

    val times = mutableMapOf<String, Long>()
    var paymentScenario : PaymentScenario = PaymentScenario.UNKNOWN

    override val properties: Map<String, Any>
        get() {
            val elapseId = transactionElapse.ordinal
            // timeMillis holds a System.nanoTime difference from the tracker; dividing by
            // 1,000,000 gives milliseconds, e.g. 2,500,000,000 becomes 2500.
            val time = timeMillis / 1_000_000
            return mapOf(
                "title" to transactionElapse.name,
                "transactiontype" to type.name,
                "elapsed" to time,
                "guid" to guid,
                "merchantName" to merchantName,
                "paymentScenario" to paymentScenario,
                "ordinal" to transactionElapse.ordinal
            )
        }
}
