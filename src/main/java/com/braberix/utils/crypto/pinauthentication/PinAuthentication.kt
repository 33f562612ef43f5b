package com.braberix.utils.crypto.pinauthentication

import com.braberix.utils.crypto.PinResult

/**
 * Callers suspend until PIN entry completes or fails.
 */
interface PinAuthentication {

    /**
     * Awaits and returns the PIN result entered by the cardholder.
     */
    suspend fun getPin(): PinResult
}
