/*
 * Wraps a bug report's logs and screenshot strings as an analytics event filed under the BugReport
 * collection.
 */
package com.braberix.api.analytics

import com.braberix.api.shared.analytics.events.AnalyticsEvent

class BugReportEvent(private val logs: String, private val screenshot: String) : AnalyticsEvent {

    override val properties: Map<String, Any>
        get() = mapOf("logs" to logs,
                "screenshot" to screenshot)

    override val collection: String
        get() = "BugReport"
}
