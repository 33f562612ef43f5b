/*
 * Tracks an analytics action for each transaction that starts. For the types accepted by
 * shouldAudit, it also registers a HapiAuditorStartDelegate on the api that holds the start time,
 * so the end-of-transaction event can record how long the transaction took.
 */
package com.braberix.api

import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.ActionEvent

class HapiAuditor(internal val api: Hapi) {

    /**
     * Tracks the start of a transaction and, for audited types, registers a delegate
     * that records the transaction duration.
     */
    fun start(type: TransactionType) {
        // The event name is the type name lowercased with spaces turned into underscores; for
        // example, TIP_ADJUSTMENT becomes "tip_adjustment".
        Analytics.track(ActionEvent(type.name.lowercase().replace(" ", "_")))
        if (shouldAudit(type)) {
            // Each audited start registers its own delegate, which later removes itself once its
            // transaction ends.
            api.registerEventsDelegate(HapiAuditorStartDelegate(type, System.nanoTime(),this))
        }
    }

    /**
     * Returns true only for the fifteen types listed below, and false for every other type.
     */
    fun shouldAudit(type: TransactionType): Boolean {
        return when (type) {
            TransactionType.SALE, TransactionType.VOID_SALE, TransactionType.REFUND,
            TransactionType.VOID_REFUND, TransactionType.CANCEL_SALE,
            TransactionType.CANCEL_REFUND, TransactionType.TOKENIZE_CARD, TransactionType.CARD_PAN,
            TransactionType.SALE_AND_TOKENIZE_CARD, TransactionType.TIP_ADJUSTMENT,
            TransactionType.PRE_AUTHORIZATION, TransactionType.PRE_AUTHORIZATION_INCREASE,
            TransactionType.PRE_AUTHORIZATION_CAPTURE, TransactionType.REVERSAL,
            TransactionType.MOTO_SALE-> true
            else -> false
        }
    }

}
