/*
 * Counts PIN key events reported by the PAX PED. On Enter, it checks the count against a
 * comma-separated list of allowed lengths and reports a mismatch to the shared transaction status.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt.pininputlistener

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.shared.Logger
import com.pax.dal.IPed
import com.pax.dal.entity.EKeyCode

open class InputPinListener(val expectedPinLength: String) : IPed.IPedInputPinListener {
    internal var pinLength = 0

    override fun onKeyEvent(eKeyCode: EKeyCode) {
        when (eKeyCode) {
            EKeyCode.KEY_ENTER -> {
                // "4, 6" becomes [4, 6]. Any blank or non-numeric item makes toInt throw.
                val expectedLength = expectedPinLength.split(",").map { it.trim().toInt() }
                if (!expectedLength.contains(pinLength)) {
                    Logger.info("The length of the pin typed ($pinLength) is not supported ($expectedLength)")
                    InstancesManager.transactionStatus.invalidPinLength()
                }
            }
            EKeyCode.KEY_CLEAR -> {
                pinLength = 0
            }
            // Only KEY_STAR increments the count and KEY_CLEAR resets it to 0; all other keys
            // leave it unchanged.
            EKeyCode.KEY_STAR -> {
                pinLength++
            }
            else -> {}
        }
    }
}
