/*
 * Decides the signature dialog's outcome from button taps, hardware keys and a timer, and reports
 * it to the SignatureListener. setListener and setup must run before start. start registers for
 * key events, fills the view's texts and, for a positive timeout, launches a delayed close on the
 * main thread. Each outcome closes the view before notifying the listener. onClosed is the
 * teardown: it unregisters, cancels the shared job so pending coroutines stop, and nulls the view
 * so later view calls do nothing.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.enums.PAXKeyboardKey
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * View and eventHandler are nullable so onClosed can release them; every use goes through a safe
 * call.
 */
class SignaturePresenterImpl(
    private var view: SignatureContract.View?,
    private var eventHandler: EventHandler?) : SignatureContract.Presenter {

    private var listener: SignatureListener? = null

    private var timeoutSeconds: Long = 0

    /**
     * Parent of every coroutine launched here; cancelling it in onClosed stops the timer, and
     * coroutines launched afterwards never run their body.
     */
    private val job: CompletableJob = SupervisorJob()
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()
    private val customScope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    override fun start() {
        eventHandler?.registerEventsDelegate(this)
        view?.show(
            I18n.translate(I18nStrings.TEXT_HEADING_SIGNATURE),
            I18n.translate(I18nStrings.BN_CONFIRM),
            I18n.translate(I18nStrings.CANCEL),
            I18n.translate(I18nStrings.TEXT_SIGN_CLEAR)
        )
        // Close the dialog and report a timeout once the configured time has passed
        if (timeoutSeconds > 0) customScope.launch {
            // For example, 30 seconds waits 30000 ms; if the dialog closes first, the cancelled
            // job ends this delay and neither call below runs.
            delay(TimeUnit.SECONDS.toMillis(timeoutSeconds))
            view?.close()
            listener?.onTimeout()
        }
    }

    override fun onOkClicked() {
        // The bitmap is captured before close, because closing leads to onClosed nulling view; a
        // null bitmap goes to the error toast and leaves the dialog open.
        view?.getSignature()?.let {
            view?.close()
            listener?.onSigned(it)
        }
        ?: run { view?.emptySignatureError() }
    }

    override fun onCancelClicked() {
        view?.close()
        listener?.onCancel()
    }

    override fun onClearClicked() {
        view?.clearSignature()
    }

    override fun onClosed() {
        eventHandler?.unregisterEventsDelegate(this)
        eventHandler = null
        job.cancel()
        view = null
    }

    override fun onKeyPressed(key: String) {
        // Runs on Dispatchers.Main so view calls happen on the UI thread; green confirms, red
        // cancels, orange clears, and any other key is ignored.
        customScope.launch {
            if (key == PAXKeyboardKey.KEY_GREEN.value) onOkClicked()
            else if (key == PAXKeyboardKey.KEY_RED.value) onCancelClicked()
            else if (key == PAXKeyboardKey.KEY_ORANGE.value) onClearClicked()
        }
    }

    override fun setListener(listener: SignatureListener) {
        this.listener = listener
    }

    /**
     * Zero or a negative value makes start skip the timer.
     */
    override fun setup(timeoutSeconds: Long) {
        this.timeoutSeconds = timeoutSeconds
    }
}
