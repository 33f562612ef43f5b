/*
 * Mutable holder for optional PIN data and an integer result, starting at 0.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt

internal class PinEmv {
    var pinData: String? = null
    var pinResult: Int = 0
}
