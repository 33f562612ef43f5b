/*
 * Progress steps in display order, which displayLeds compares by position.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

enum class ContactlessLightsState {
    FIRST_LED, SECOND_LED, THIRD_LED, FOURTH_LED
}
