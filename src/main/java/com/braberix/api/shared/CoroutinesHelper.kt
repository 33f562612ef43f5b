package com.braberix.api.shared

import kotlinx.coroutines.delay
import kotlin.math.ceil

/**
 * Set of Helper utility methods for coroutines
 *
 */
internal abstract class CoroutinesHelper
{
    companion object
    {
        /**
         * Waits until the predicate `condition` returns true. The method does this using suspending functions and
         * thus does not prevent code execution from continuing on the current thread. Execution will only be resumed
         * (on what thread is dependent on the caller) once the condition occurs or the attempts are used up. The method
         * calls the predicate at most `attempts` number of times.
         * If the condition returns false on the very last attempt, the method will not call [kotlinx.coroutines.delay]
         * before returning to the caller
         * @param condition the predicate that returns true/false. Will be called at most `attempts` number of times
         * @param timeoutMillis the amount of time in milliseconds to wait before giving up
         * @param attempts the number of attempts to call the predicate `condition`. This value should be >= 2
         * @return true if the condition has returned true one called at least once within the `timeoutMillis` and `attempts`
         * false in all other cases e.g. no timeMillis or attempts is specified, or the condition has returned false
         * `attempts` number of times
         */
        suspend fun waitForCondition(condition: () -> Boolean, timeoutMillis: Long, attempts: Int): Boolean
        {
            // The condition is never called when either limit is not positive.
            if (timeoutMillis <= 0 || attempts <= 0)
            {
                return false
            }

            // The timeout is split over the attempts-1 gaps between calls and rounded up. 1000 ms
            // over 3 attempts gives 500 ms, and over 4 attempts gives ceil(333.3) = 334 ms. With
            // one attempt the condition runs once with no delay. The total wait can exceed
            // timeoutMillis because of rounding and the time the condition itself takes.
            val delayInMs = if (attempts > 1) ceil(timeoutMillis.toDouble() / (attempts-1)).toLong() else 0L

            var tries = 0
            var result: Boolean
            do {
                // The condition runs before any delay, so a condition that is already true returns
                // at once.
                result = condition()
                tries++

                if (!result && tries < attempts)
                {
                    // only delay when another attempt follows, so there is no delay after the last call
                    delay(delayInMs)
                }
            } while (!result && tries < attempts)

            return result
        }

        /**
         * Waits until the predicate `condition` returns true. The method does this using suspending functions and
         * thus does not prevent code execution from continuing on the current thread. Execution will only be resumed
         * (on what thread is dependent on the caller) once the condition occurs or the attempts are used up. The method
         * calls the predicate at most `attempts` number of times.
         * The method also uses an incrementing Backoff that increments each delay by the value provided by
         * `incrementMillis` with a maximum value of `maxDelayMillis`
         * @param condition the predicate that returns true/false. Will be called at most `attempts` number of times
         * @param startDelayMillis the initial delay in milliseconds between each call to the predicate
         * @param incrementMillis the incrementer in milliseconds; each delay will be incremented by this value
         * @param maxDelayMillis the maximum delay in milliseconds
         * @param attempts the number of attempts to call the predicate `condition`. This value should be >= 2
         * @return true if the condition has returned true once called at least once within `attempts`
         * false in all other cases e.g. no timeMillis or attempts is specified, or the condition has returned false
         * `attempts` number of times
         */
        suspend fun incrementalWaitForCondition(condition: suspend () -> Boolean, startDelayMillis: Long, incrementMillis: Long, maxDelayMillis: Long, attempts: Int): Boolean
        {
            // startDelayMillis must be strictly below maxDelayMillis; otherwise false is returned
            // without calling the condition.
            if (startDelayMillis <= 0 || incrementMillis <= 0 || maxDelayMillis <= 0 || attempts <= 0 || startDelayMillis >= maxDelayMillis)
            {
                return false
            }

            // Example: start 100, increment 50, max 200 and 5 attempts give delays of 100, 150,
            // 200 and 200 ms, 650 ms in all, between the five calls.
            var currentWaitTimeMillis = startDelayMillis
            var tries = 0
            var result: Boolean
            do {

                result = condition()
                tries++

                if (!result && tries < attempts)
                {
                    // only delay when another attempt follows, so there is no delay after the last call
                    delay(currentWaitTimeMillis)

                    // increment the backoff
                    currentWaitTimeMillis += incrementMillis

                    // but guarantee that it will not be higher than the max threshold
                    if (currentWaitTimeMillis > maxDelayMillis)
                    {
                        currentWaitTimeMillis = maxDelayMillis
                    }
                }
            } while (!result && tries < attempts)

            return result
        }
    }
}
