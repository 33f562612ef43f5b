/*
 * Single shared stopwatch that splits one transaction into timed steps and hands them off for
 * sending. start records type, merchant and a nanoTime baseline. Each track stores the time since
 * the previous mark, minus recorded interaction time, as an event and moves the baseline. finish
 * adds a closing step, snapshots and clears the state, and sends the snapshot on a background IO
 * coroutine. All state lives in this one object, so one transaction is timed at a time.
 */
package com.braberix.api.shared.analytics.transactiontracker

import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionElapse
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.TransactionUiElapse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TransactionTrackerImpl : TransactionTracker {

    internal var timer : Long = 0

    internal var userInteraction : Long = 0

    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()

    /**
     * SupervisorJob keeps one failed send from cancelling the scope for later ones; uncaught
     * failures go to the exception handler.
     */
    internal var transactionChronometerScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    internal val time : Long
        get() = System.nanoTime()

    internal fun resetTimer() {
        timer = time
    }

    internal val events = mutableListOf<TransactionSpeedEvent>()

    internal var type : TransactionType = TransactionType.UNDEFINED

    internal var merchantName : String = ""

    override fun start(transactionType : TransactionType, merchantName : String) {
        this.merchantName = merchantName
        this.type = transactionType

        // track or finish before start measure from a zero baseline with UNDEFINED type and an
        // empty merchant.
        resetTimer()
    }

    override fun track(transactionElapse: TransactionElapse) {
        addTimeEvent(transactionElapse)
    }

    override fun trackUi(transactionUiElapse: TransactionUiElapse) {
        // The first call stores the current nanoTime; a later call replaces it with the
        // nanoseconds elapsed since that stored value.
        userInteraction = if (userInteraction == 0L) {
            // First UI interaction
            time
        } else {
            // Subsequent user interactions
            val difference = time - userInteraction
            difference
        }
    }

    override fun finish(guid: String, paymentScenario: PaymentScenario) {
        addTimeEvent(TransactionElapse.EndOfTransaction)
        // Copies are taken before resetValues clears the shared list and fields, so the coroutine
        // sends this transaction's data even if a new one starts meanwhile.
        val eventsCopy = events.toMutableList()
        val typeCopy = type
        val merchantNameCopy = merchantName
        resetValues()

        transactionChronometerScope.launch {
            val transactionTimeSender = TransactionTimeSender(eventsCopy, guid, paymentScenario, typeCopy, merchantNameCopy)
            transactionTimeSender.sendEvents()
        }
    }

    internal fun addTimeEvent(transactionElapse: TransactionElapse) {
        val currentTime = time
        // Example: baseline 1,000, now 6,000 and interaction 2,000 give a step of 3,000 ns.
        val elapsedTimeWithoutUserInteraction = (currentTime - this.timer - userInteraction)

        Logger.info("Transaction Event \"${transactionElapse.name}\" = $elapsedTimeWithoutUserInteraction, UserInteraction = $userInteraction TimeWithoutUserInteraction = ${currentTime - this.timer}")

        // Clearing interaction time and moving the baseline makes each step count only the span
        // since the previous mark.
        userInteraction = 0L

        val event = TransactionSpeedEvent(type, transactionElapse, elapsedTimeWithoutUserInteraction, merchantName)

        events += event

        resetTimer()
    }

    /**
     * Returns the tracker to its pre-start state; finish calls it only after copying what it
     * needs.
     */
    fun resetValues(){
        events.clear()
        type = TransactionType.UNDEFINED
        merchantName = ""
        timer = 0
        userInteraction = 0
    }
}
