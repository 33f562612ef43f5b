/*
 * Puts the current throwable under exception in a collection whose name ends in the sdkVersion
 * string.
 */
package com.braberix.api.shared.analytics.events

class CloudCrashEvent(var throwable: Throwable) : AnalyticsEvent {
    override val properties: Map<String, Any?>
        get() = mapOf("exception" to throwable)

    override val collection: String
        get() = "Cloud_Crash_7.1004.3"

}
