package com.braberix.api.paymentsdk.emv.pax.pinprompt

import android.content.Context

import com.braberix.api.paymentsdk.emv.pax.pinprompt.pininputlistener.A80InputPinListener
import com.braberix.api.paymentsdk.emv.pax.pinprompt.pininputlistener.InputPinListener
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TerminalType
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.PinParameters
import com.braberix.utils.crypto.pinauthentication.PaxPinAuthentication
import com.braberix.utils.crypto.pinauthentication.PhysicalKeyboardPinAuthentication
import com.braberix.utils.crypto.pinauthentication.PinAuthentication
import com.braberix.utils.crypto.pinauthentication.VirtualKeyboardPinAuthentication
import com.pax.dal.IPed
import com.pax.dal.entity.EPedType
import com.pax.neptunelite.api.NeptuneLiteUser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Creates [PinAuthentication] instances for Pax terminals.
 */
internal class PinAuthenticationFactory {
    companion object {
        /**
         * Returns a PIN authentication for the given Pax device: a physical keyboard one for devices with a keyboard,
         * a virtual keyboard one otherwise. Returns null for non-Pax devices or if the PED cannot be set up.
         */
        fun generateInstance(
            context: Context,
            cryptoLibraryState: CryptoLibraryState,
            device: TerminalType,
            expectedPinLength: String,
            pinParameters: PinParameters
        ): PinAuthentication? {
            if (device.isPax()) {
                try {
                    // Any exception from acquiring the PED or building either authentication is
                    // logged, and the method then returns null.
                    val ped = NeptuneLiteUser.getInstance().getDal(context).getPed(EPedType.INTERNAL)

                    val paxPinAuthentication: PaxPinAuthentication = if (device.hasKeyboard()) {
                        // The A80 dialog and its authentication are built on the main thread while
                        // the caller blocks until they exist. Calling this from the main thread
                        // would deadlock.
                        runBlocking(Dispatchers.Main) {
                            generateA80PinAuthentication(
                                ped,
                                cryptoLibraryState,
                                expectedPinLength,
                                pinParameters,
                                context
                            )
                        }
                    } else {
                        // Unlike the keyboard branch, this one is built on the calling thread.
                        VirtualKeyboardPinAuthentication(
                            ped,
                            cryptoLibraryState,
                            pinParameters,
                            InputPinListener(expectedPinLength),
                            context
                        )
                    }

                    return paxPinAuthentication
                } catch (e: Exception) {
                    Logger.error("Could not set up PIN authentication: $e")
                }
            }
            // This is reached for non-Pax devices and after any logged exception.
            return null
        }

        private fun generateA80PinAuthentication(
            ped: IPed,
            state: CryptoLibraryState,
            expectedPinLength: String,
            pinParameters: PinParameters,
            context: Context,
        ): PhysicalKeyboardPinAuthentication {
            // The same dialog instance goes to both the authentication and its listener, so both
            // work on one prompt.
            val paxA80PinDialog = PaxA80PinDialog(expectedPinLength)
            return PhysicalKeyboardPinAuthentication(
                ped,
                state,
                paxA80PinDialog,
                A80InputPinListener(expectedPinLength, paxA80PinDialog),
                pinParameters,
                context
            )
        }
    }
}
