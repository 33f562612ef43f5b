/*
 * Wraps the PAX PIN flow in an on-screen dialog: getPin shows the screen on the main thread, runs
 * the base flow (KSN increment, then the PED call), and dismisses the screen afterwards. The base
 * flow calls preparePinPromt before each PED request.
 */
package com.braberix.utils.crypto.pinauthentication

import android.content.Context
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.PinParameters
import com.braberix.utils.crypto.PinResult
import com.pax.dal.IPed
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class PhysicalKeyboardPinAuthentication(
    ped: IPed,
    crypto: CryptoLibraryState,
    val dialog: PinScreen,
    listener: IPed.IPedInputPinListener,
    parameters: PinParameters,
    context: Context
) : PaxPinAuthentication(ped, crypto, parameters, listener, context) {

    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main

    override suspend fun getPin(): PinResult {
        val pinResult = try {
            // Only show and dismiss switch to the main dispatcher; the base flow and its blocking
            // PED call stay on the caller's context.
            withContext(uiDispatcher) { dialog.show() }
            super.getPin()
        } finally {
            // Dismiss runs however super.getPin ends, including cancellation and exceptions.
            // PED failures come back as PinFailed.
            withContext(NonCancellable + uiDispatcher) { dialog.dismiss() }
        }

        return pinResult
    }

    /**
     * The title argument is ignored here; only the PED listener is registered, before the base
     * class starts PIN entry.
     */
    override fun preparePinPromt(listener: IPed.IPedInputPinListener, title: String) {
        ped.setInputPinListener(listener)
        ped.setIntervalTime(1, 1)
    }
}
