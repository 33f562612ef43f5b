/*
 * On a crash reported by the crash listener, it re-enables the user interaction buttons, stops the
 * incomplete-transaction service and tracks a CrashEvent for the throwable.
 */
package com.braberix.api

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.cancellation.IncompleteTransactionService
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CrashEvent
import com.osama.firecrasher.CrashListener

class CrashListenerDelegate(private val analytics: Analytics) : CrashListener() {
    override fun onCrash(t: Throwable) {
        InstancesManager.userInteractionsButtons.enableUserInteractionsButtons()
        IncompleteTransactionService.stop()
        analytics.track(CrashEvent(t))
    }
}
