/*
 * Records a failed cancellation's code, request and response in the failed_cancellations
 * collection, rebuilding the map from the fields on each read.
 */
package com.braberix.api.shared.analytics.events

class CancellationFailedEvent(
    val code : String,
    val request: String,
    val response: String,
) : AnalyticsEvent {
    override val collection: String
        get() = "failed_cancellations"
    override val properties: Map<String, Any>
        get() = mapOf(
            "code" to code,
            "request" to request,
            "response" to response,
        )
}
