/*
 * Drives the MoTo card-entry screen. Each field update from the view is stored in MoToViewModel,
 * and the view is re-rendered with the model's OK-enabled and error flags. OK passes a MoToData to
 * the listener, and Cancel or the red key reports a cancel. An optional timeout closes the view
 * and reports onTimeout. setup and setListener must come before start, which registers for
 * keyboard events and starts the timer; onClosed unregisters, cancels pending coroutines and drops
 * the view.
 */
package com.braberix.api.moto.ui

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MoToData
import com.braberix.api.shared.enums.PAXKeyboardKey
import com.braberix.api.shared.moto.ui.MoToViewModel

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

class MoToPresenterImpl(private var view: MoToContract.View?, private var eventHandler: EventHandler?) : MoToContract.Presenter {
    private var listener: MoToListener? = null
    private var timeoutSeconds: Long = 0
    /**
     * Holds the entered fields and the three flags passed to show.
     */
    internal var moToViewModel: MoToViewModel = MoToViewModel()

    /**
     * Cancelling this job in onClosed stops a pending timeout and any queued key handling. A
     * supervisor keeps one failing child from cancelling the others.
     */
    private val job = SupervisorJob()
    private val customScope = CoroutineScope(Dispatchers.Main + job)

    override fun start() {
        eventHandler?.registerEventsDelegate(this)
        view?.show(moToViewModel.okButtonEnabled, moToViewModel.cardNumberError, moToViewModel.fullDateError)
        if (timeoutSeconds > 0) {
            Logger.info("MoToPresenter -> Timeout ($timeoutSeconds)")
            customScope.launch {
                // A setup of 30 waits 30000 ms. The wait is abandoned if onClosed cancels the job
                // first.
                delay(TimeUnit.SECONDS.toMillis(timeoutSeconds))
                view?.close()
                listener?.onTimeout()
            }
        }
    }

    override fun onOkClicked() {
        if (moToViewModel.isCardNumberValid()) {
            Logger.info("MoToPresenter -> Valid card number")
            try {
                val data = MoToData(moToViewModel.cardNumber, moToViewModel.expirationDate, moToViewModel.securityCode)
                view?.close()
                listener?.onApprove(data)
            } catch (e: IllegalArgumentException) {
                Logger.info("MoToPresenter -> Error validating MoTo data: ${e.message}")
            }

        } else {
            Logger.info("MoToPresenter -> Invalid card number")
            moToViewModel.cardNumberError = true
            refresh()
        }
    }

    override fun onCancelClicked() {
        view?.close()
        listener?.onCancel()
    }

    override fun onClosed() {
        eventHandler?.unregisterEventsDelegate(this)
        eventHandler = null
        job.cancel()
        // With the view cleared, later show and close calls do nothing.
        view = null
    }

    override fun onCardNumberUpdated(cardNumber: String) {
        moToViewModel.cardNumber = cardNumber
        // Editing clears the error that a rejected OK set, so it disappears as soon as the user
        // types.
        moToViewModel.cardNumberError = false
        refresh()
    }

    override fun onExpirationMonthUpdated(expirationMonth: String) {
        moToViewModel.expirationMonth = expirationMonth
        refresh()
    }

    override fun onExpirationYearUpdated(expirationYear: String) {
        moToViewModel.expirationYear = expirationYear
        refresh()
    }

    override fun onSecurityCodeUpdated(securityCode: String) {
        moToViewModel.securityCode = securityCode
        refresh()
    }

    override fun onKeyPressed(key: String) {
        customScope.launch {
            when (key) {
                PAXKeyboardKey.KEY_GREEN.value -> {
                    // The green key acts only when the OK button would be enabled.
                    if (moToViewModel.okButtonEnabled) {
                        onOkClicked()
                    }
                }
                PAXKeyboardKey.KEY_RED.value -> onCancelClicked()
            }
        }
    }

    private fun refresh() {
        view?.show(moToViewModel.okButtonEnabled, moToViewModel.cardNumberError, moToViewModel.fullDateError)
    }

    override fun setListener(listener: MoToListener) {
        this.listener = listener
    }

    override fun setup(timeoutSeconds: Long) {
        this.timeoutSeconds = timeoutSeconds
    }
}
