/*
 * Event carrying a whole transaction's summed duration, filed under one fixed collection instead
 * of the per-step name the base class builds.
 */
package com.braberix.api.shared.analytics.transactiontracker

import com.braberix.api.shared.TransactionElapse
import com.braberix.api.shared.TransactionType

class TotalTransactionTimeEvent(type: TransactionType, timeMillis: Long, merchantName : String) :
    TransactionSpeedEvent(type, TransactionElapse.TotalTransactionTime, timeMillis, merchantName) {

    override val collection: String
        get() = "totaltxntime"
}
