/*
 * Shows a tip dialog on the current activity and suspends until the user picks a tip or the dialog
 * times out. dispatch fills in a missing base amount from the purchase amount. It passes the
 * dialog a listener that resumes the coroutine with Result.Success(tip) or
 * Result.Error(TimeoutException). showDialog posts dialog creation to the UI thread, so dispatch
 * can be called from any dispatcher.
 */
package com.braberix.api.paymentsdk.dispatchers

import android.app.Activity

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.dialogs.Dialogs
import com.braberix.api.paymentsdk.dialogs.TipDialogResultListener
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Result
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TipConfiguration

import java.math.BigInteger

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class TipConfigurationDispatcher(
    private val amount: BigInteger,
    private val currency: Currency,
    private val tipConfiguration: TipConfiguration,
    private val device: TerminalType
) : Dispatcher<BigInteger> {

    override suspend fun dispatch(): Result<BigInteger> = suspendCoroutine { c ->
        if (tipConfiguration.baseAmount == null) {
            // This writes into the caller's tipConfiguration, so the default stays set for later
            // uses of the same object.
            tipConfiguration.baseAmount = amount
        }
        showDialog(
            amount, tipConfiguration.baseAmount!!, currency, tipConfiguration, !device.hasKeyboard(),
            object : TipDialogResultListener {
                override fun onTipSelected(tip: BigInteger) {
                    // A continuation from suspendCoroutine can be resumed only once, so the dialog
                    // must call one listener method exactly once.
                    c.resume(Result.Success(tip))
                }

                override fun onTimeout() {
                    c.resume(Result.Error(TimeoutException()))
                }
            }
        )
    }

    internal fun getActivity(): Activity? {
        return ActivityProvider.getCurrentActivity()
    }

    internal fun showDialog(
        amount: BigInteger,
        baseAmount: BigInteger,
        currency: Currency,
        tipConfiguration: TipConfiguration,
        z: Boolean,
        listener: TipDialogResultListener
    ) {
        // The !! throws NullPointerException when no activity is current, and that exception
        // propagates out of dispatch.
        val activity = getActivity()!!
        // Creating and showing the dialog must happen on the UI thread.
        activity.runOnUiThread {
            Dialogs.tipDialog(
                activity,
                amount,
                baseAmount,
                currency,
                tipConfiguration,
                z,
                listener
            ).show()
        }
    }
}
