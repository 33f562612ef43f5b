/*
 * Shares retry constants and an exponential backoff calculation that reads none of them, so
 * callers pass the factor and cap themselves.
 */
package com.braberix.api.shared.cancellation

import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong

class PendingMessageCommon {
    companion object {
        const val MAX_WAIT = 3600L
        const val factor = 1.0
        const val MAX_RETRY_ATTEMPTS = 25
        const val LOCK_THRESHOLD = 50
        val UNIT = TimeUnit.SECONDS

        /**
         * Computes an exponential backoff wait time:
         * backoffFactor * 2^numberOfFailedAttempts, capped at maxWait and never negative.
         */
        fun computeWaitTime(backoffFactor: Double, maxWait: Long, numberOfFailedAttempts: Long): Long {
            // For example, a factor of 1.0 with 3 failed attempts gives 8.
            val waitTime = (backoffFactor * 2.0.pow(numberOfFailedAttempts.toDouble())).roundToLong()
            // With a cap of 3600, 12 failures give 4096, which is returned as 3600; negative
            // results become 0.
            return min(waitTime, maxWait).takeIf { it >= 0 } ?: 0
        }
    }
}
