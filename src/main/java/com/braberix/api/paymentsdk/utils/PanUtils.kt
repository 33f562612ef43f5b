package com.braberix.api.paymentsdk.utils

/**
 * PIN block formats (ANSI X9.8 / ISO 9564 format 0).
 */
object PanUtils {

    enum class EPanMode {
        /** The PIN block is combined with the 12 rightmost PAN digits before the check digit. */
        X9_8_WITH_PAN,

        /** The PIN block is combined with zeros instead of the PAN. */
        X9_8_NO_PAN
    }
}
