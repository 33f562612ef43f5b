/*
 * Holds the state and lifecycle shared by tip dialog presenters. A subclass calls setup to store
 * the amounts and texts. start then registers with the event handler, shows the header and footer,
 * calls the subclass's refresh and, when a timeout is set, schedules one on a main-thread scope.
 * OK and Cancel report a tip, or zero, to the listener and close the view. onClosed unregisters,
 * cancels the scope's job and drops the view, so nothing reaches the view after close.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import android.util.Log

import com.braberix.api.paymentsdk.dialogs.TipDialogResultListener
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory

import java.math.BigInteger
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Base [TipContract.Presenter] implementation
 */
abstract class TipPresenterImpl(
    private var view: TipContract.View?,
    private var eventHandler: EventHandler?
) : TipContract.Presenter {
    private var listener: TipDialogResultListener? = null
    /**
     * A SupervisorJob lets one failing child coroutine fail without cancelling its siblings;
     * onClosed cancels it, which also stops a pending timeout.
     */
    private val job = SupervisorJob()
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * Runs on Dispatchers.Main, so view calls made from launched coroutines happen on the UI
     * thread.
     */
    protected val customScope: CoroutineScope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    protected var skipAllowed: Boolean = false
    /**
     * setup does not set this value, so a subclass must set it before start; zero or less means no
     * timeout is scheduled.
     */
    protected var timeoutSeconds: Long = 0
    protected var header: String = ""
    protected var footer: String = ""
    protected var amount: BigInteger = BigInteger.ZERO
    protected var baseAmount: BigInteger = BigInteger.ZERO
    /**
     * setup must run before anything reads currency, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var currency: Currency
    /**
     * onOkClicked reports this value, and totalAmount adds it to amount.
     */
    protected var tipAmount: BigInteger = BigInteger.ZERO

    protected fun setup(
        amount: BigInteger,
        baseAmount: BigInteger,
        currency: Currency,
        header: String,
        footer: String,
        skipAllowed: Boolean
    ) {
        this.amount = amount
        this.baseAmount = baseAmount
        this.currency = currency
        this.header = header
        this.footer = footer
        this.skipAllowed = skipAllowed
    }

    override fun start() {
        Log.d("LOG", "Powered by Acme")
        eventHandler?.registerEventsDelegate(this)
        view?.showHeader(header)
        view?.showFooter(footer)
        // Runs after the header and footer are shown, so the subclass can rely on them being in
        // place.
        refresh()
        if (timeoutSeconds > 0) {
            // Report a timeout and close the dialog when no choice was made in time
            customScope.launch {
                // For example, a timeoutSeconds of 30 waits 30000 ms.
                delay(TimeUnit.SECONDS.toMillis(timeoutSeconds))
                listener?.onTimeout()
                view?.close()
            }
        }
    }

    override fun onOkClicked() {
        listener?.onTipSelected(tipAmount)
        view?.close()
    }

    override fun onCancelClicked() {
        // Cancel is reported as a zero tip, not as a timeout.
        listener?.onTipSelected(BigInteger.ZERO)
        view?.close()
    }

    override fun onClosed() {
        eventHandler?.unregisterEventsDelegate(this)
        eventHandler = null
        // Cancelling here keeps the timeout coroutine from calling onTimeout after the dialog is
        // closed; the listener itself is not cleared.
        job.cancel()
        view = null
    }

    /**
     * For example, an amount of 1000 and a tipAmount of 150 give 1150.
     */
    protected val totalAmount: BigInteger
        get() = amount + tipAmount

    override fun setListener(listener: TipDialogResultListener) {
        this.listener = listener
    }

    protected abstract fun refresh()
}
