/*
 * Contract for trackable events; data returns a new Date on every read.
 */
package com.braberix.api.shared.analytics.events

import java.util.Date

interface AnalyticsEvent {
    val collection: String
    val data: Date
    get() = Date()
    val properties: Map<String, Any?>
}
