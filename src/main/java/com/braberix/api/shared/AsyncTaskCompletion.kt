/*
 * Callback pair that reports success or failure of an asynchronous task without passing data.
 */
package com.braberix.api.shared

interface AsyncTaskCompletion {
    fun completed()
    fun failed()
}
