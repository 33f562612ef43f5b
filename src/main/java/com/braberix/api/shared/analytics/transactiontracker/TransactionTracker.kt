/*
 * Contract for timing a transaction: start opens it, track and trackUi mark steps and
 * user-interaction time, and finish closes it with its guid and payment scenario.
 */
package com.braberix.api.shared.analytics.transactiontracker

import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionElapse
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.TransactionUiElapse

interface TransactionTracker {
    /*
        Starting a transaction to calculate KPI processing a transaction
     */
    fun start(transactionType : TransactionType, merchantName : String)

    fun track(transactionElapse: TransactionElapse)

    fun trackUi(transactionUiElapse: TransactionUiElapse)

    fun finish(guid: String, paymentScenario: PaymentScenario)
}
