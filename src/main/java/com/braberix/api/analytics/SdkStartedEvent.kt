package com.braberix.api.analytics

import com.braberix.api.shared.analytics.events.AnalyticsEvent

/**
 * Tracked once the SDK has its analytics provider; it carries only the default properties.
 */
class SdkStartedEvent : AnalyticsEvent {

    override val collection: String
        get() = "sdk_started"

    override val properties: Map<String, Any?>
        get() = emptyMap()
}
