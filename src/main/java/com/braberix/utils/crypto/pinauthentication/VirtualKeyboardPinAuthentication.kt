package com.braberix.utils.crypto.pinauthentication

import android.content.Context
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.PinParameters
import com.pax.dal.IPed

/**
 * PIN entry on PAX terminals without a physical keypad: the PED draws its own on-screen keypad,
 * laid out for landscape when the terminal is held in landscape. Key events go to the listener.
 */
class VirtualKeyboardPinAuthentication(
    ped: IPed,
    crypto: CryptoLibraryState,
    parameters: PinParameters,
    listener: IPed.IPedInputPinListener,
    context: Context
) : PaxPinAuthentication(ped, crypto, parameters, listener, context) {

    override fun preparePinPromt(listener: IPed.IPedInputPinListener, title: String) {
        // As with the physical keypad, the listener must be set before the PED call.
        ped.setInputPinListener(listener)
        ped.setIntervalTime(1, 1)
        ped.setKeyboardLayoutLandscape(isHorizontalPinScreenRequired())
    }
}
