/*
 * Delivers one finished transaction's step events to Analytics, then a summary event. sendEvents
 * walks the list in order, stamping each event with the shared guid and payment scenario and
 * adding its duration to a running sum. Only after the loop does it build the total event from
 * that sum and send it last.
 */
package com.braberix.api.shared.analytics.transactiontracker

import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.analytics.Analytics

internal class TransactionTimeSender(internal val events : List<TransactionSpeedEvent>,
                                     internal val guid : String,
                                     internal val paymentScenario: PaymentScenario,
                                     internal val type : TransactionType,
                                     internal val merchantName : String
) {

    fun sendEvents() {
        var totalTransactionTime = 0L

        // Example: steps of 3,000,000 and 5,000,000 ns sum to 8,000,000, which the total event
        // reports as elapsed 8.
        events.forEach { event ->
            totalTransactionTime += event.timeMillis
            event.guid = guid
            event.paymentScenario = paymentScenario
            trackEvent(event)
        }

        val totalTransactionTimeEvent = TotalTransactionTimeEvent(type, totalTransactionTime, merchantName)
        totalTransactionTimeEvent.guid = guid
        totalTransactionTimeEvent.paymentScenario = paymentScenario
        trackEvent(totalTransactionTimeEvent)
    }

    internal fun trackEvent(transactionSpeedEvent: TransactionSpeedEvent) {
        Analytics.track(transactionSpeedEvent)
    }
}
