/*
 * Presenter for the message dialog. setup stores the texts and timeout, and it must come before
 * start. start registers for physical key events, pushes the texts to the view and, if the timeout
 * is positive, launches a main-thread coroutine that closes the view and reports the timeout. A
 * click or a green or red key closes the view and then notifies the listener. onClosed runs on
 * dismissal: it unregisters, cancels the coroutine job and drops the view.
 */
package com.braberix.api.shared.dialogs.message

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.enums.PAXKeyboardKey

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessagePresenterImpl(
    private var view: MessageContract.View?,
    private var eventHandler: EventHandler?
) : MessageContract.Presenter {
    /**
     * These are lateinit, so calling start before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var header: String
    private lateinit var msg: String
    private lateinit var secondaryMsg: String
    private lateinit var okText: String
    private lateinit var cancelText: String
    /**
     * A value of zero or less disables the automatic close.
     */
    private var timeoutSeconds = 0L
    private var listener: MessageListener? = null
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * Cancelling this job in onClosed stops a pending timeout, and coroutines launched afterwards
     * are cancelled before their body runs.
     */
    private val job: CompletableJob = SupervisorJob()
    private val customScope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    override fun start() {
        eventHandler?.registerEventsDelegate(this)
        view?.show(
            header,
            msg,
            secondaryMsg,
            okText,
            cancelText
        )
        if(timeoutSeconds > 0) {
            customScope.launch {
                // A timeoutSeconds of 30 gives a 30000 ms delay; if the job is cancelled first,
                // the delay throws and neither close nor onTimeout runs.
                delay(TimeUnit.SECONDS.toMillis(timeoutSeconds))
                view?.close()
                listener?.onTimeout()
            }
        }
    }

    override fun onOkClicked() {
        view?.close()
        listener?.onApprove()
    }

    override fun onCancelClicked() {
        view?.close()
        listener?.onCancel()
    }

    /**
     * The presenter unregisters first so no further key events arrive, then it cancels the job and
     * clears the view reference.
     */
    override fun onClosed() {
        eventHandler?.unregisterEventsDelegate(this)
        eventHandler = null
        job.cancel()
        view = null
    }

    /**
     * Key handling is launched on the main dispatcher, so the view and listener are touched on the
     * UI thread; keys other than green and red are ignored.
     */
    override fun onKeyPressed(key: String) {
        customScope.launch {
            when(key) {
                PAXKeyboardKey.KEY_GREEN.value -> {
                    onOkClicked()
                }
                PAXKeyboardKey.KEY_RED.value -> {
                    onCancelClicked()
                }
            }
        }
    }

    override fun setup(
        header: String,
        msg: String,
        secondaryMsg: String,
        okText: String,
        cancelText: String,
        timeoutSeconds: Long
    ) {
        this.header = header
        this.msg = msg
        this.secondaryMsg = secondaryMsg
        this.okText = okText
        this.cancelText = cancelText
        this.timeoutSeconds = timeoutSeconds
    }

    override fun setListener(listener: MessageListener) {
        this.listener = listener
    }
}
