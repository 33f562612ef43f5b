/*
 * Contract for an operation that suspends until it yields a Result of T.
 */
package com.braberix.api.paymentsdk.dispatchers

import com.braberix.api.shared.Result

internal interface Dispatcher<out T> {
    suspend fun dispatch(): Result<T>
}
