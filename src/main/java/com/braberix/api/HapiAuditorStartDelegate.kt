/*
 * Times one audited transaction. On the end-of-transaction event it reads System.nanoTime, tracks
 * a TransactionTimeEvent with the stored start time, the end time and the transaction ID, and then
 * unregisters itself.
 */
package com.braberix.api

import com.braberix.api.analytics.TransactionTimeEvent
import com.braberix.api.shared.Device
import com.braberix.api.shared.Events
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.analytics.Analytics

internal class HapiAuditorStartDelegate(val type: TransactionType, val startTime : Long, val auditor : HapiAuditor) : Events.EndOfTransaction {
    override fun endOfTransaction(result: TransactionResult, device: Device) {
        val endTime = System.nanoTime()
        Analytics.track(TransactionTimeEvent(type.name,startTime,endTime,result.transactionID))
        // Without this step, the delegate would report again at every later end of transaction,
        // still measuring from this old start time.
        auditor.api.unregisterEventsDelegate(this)
    }
}
