/*
 * Wraps an integer status code: zero is success, otherwise failure.
 */
package com.braberix.api.paymentsdk

class PaxApiResult(private val value: Int) {
    val success: Boolean = value == 0

    val failure: Boolean = !success

    fun getValue(): Int {
        return value
    }
}
