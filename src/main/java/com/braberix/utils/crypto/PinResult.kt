/*
 * Models the outcome of a PIN entry as either the PIN bytes or an integer error code; success
 * compares and hashes by array content.
 */
package com.braberix.utils.crypto

sealed class PinResult {
    data class PinSuccess(var pin: ByteArray) : PinResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PinSuccess

            if (!pin.contentEquals(other.pin)) return false

            return true
        }

        override fun hashCode(): Int {
            return pin.contentHashCode()
        }
    }
    data class PinFailed(var error: Int) : PinResult()
}
