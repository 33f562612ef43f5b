/*
 * Contract for a sink that records an analytics event with a map of extra properties.
 */
package com.braberix.api.shared.analytics.providers

import com.braberix.api.shared.analytics.events.AnalyticsEvent

interface AnalyticsProvider {
    fun track(event: AnalyticsEvent, properties: Map<String, Any>)
}
