/*
 * Passes the PIN digit count to pinScreen.pinUpdated after the base listener has updated the count
 * for each key event.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt.pininputlistener

import com.braberix.utils.crypto.pinauthentication.PinScreen
import com.pax.dal.entity.EKeyCode

class A80InputPinListener(
    expectedPinLength: String,
    val pinScreen: PinScreen
) : InputPinListener(expectedPinLength) {

    override fun onKeyEvent(eKeyCode: EKeyCode) {
        super.onKeyEvent(eKeyCode)
        pinScreen.pinUpdated(pinLength)
    }
}
