/*
 * Analytics event for one request's URL, code and timings, whose properties map is rebuilt on
 * every read.
 */
package com.braberix.api.shared.analytics.events

import java.util.Date
import kotlin.math.roundToInt

class RequestTimeEvent(
    val url: String,
    val code: Int,
    val startTime: Long,
    val endTime: Long,
    val sentRequestAtMillis: Long,
    val receivedResponseAtMillis: Long) : AnalyticsEvent {
    override val data: Date get() = super.data
    override val collection: String  = "request_time"

    override val properties: Map<String, Any> get() {
        // Divides by 1,000,000 and rounds, so a span of 2,500,000 gives 3, unlike requestTime's
        // raw difference.
        val elapsed = (((endTime - startTime).toDouble() / 1000000).roundToInt())

        val requestTime = receivedResponseAtMillis - sentRequestAtMillis

        return mapOf(
            "url" to url,
            "code" to code,
            "elapsed" to elapsed,
            "requestTime" to requestTime
        )
    }
}
