/*
 * On a crash reported through CrashListener, re-enables the card reader's status and navigation
 * bars, tracks a CrashEvent for the throwable, then calls recover().
 */
package com.braberix.api.analytics

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CrashEvent
import com.osama.firecrasher.CrashListener

class CrashListenerDelegate(private val analytics: Analytics) : CrashListener() {
    override fun onCrash(t: Throwable) {
        InstancesManager.getCardReader().enableStatusBar()
        InstancesManager.getCardReader().enableNavigationBar()
        analytics.track(CrashEvent(t))
        recover()
    }
}
