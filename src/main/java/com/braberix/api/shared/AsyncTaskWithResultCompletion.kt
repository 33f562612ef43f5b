/*
 * Callback pair that passes a typed result on success or a string on failure.
 */
package com.braberix.api.shared

interface AsyncTaskWithResultCompletion<T> {
    fun completed(result: T)
    fun failed(result: String)
}
