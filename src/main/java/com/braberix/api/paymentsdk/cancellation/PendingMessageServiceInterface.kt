/*
 * Runs a retry loop for stored pending messages. sendPendingMessages fetches one message only when
 * the network is available, raises its attempt counter, locks it until 50 seconds from now, saves
 * it and then sends it. It then suspends for a backoff computed from that attempt count.
 * Implementers supply storage (get, update, delete) and sending. handleFailedPedingMessageAttempt
 * either drops a message for good or unlocks it for a later retry.
 */
package com.braberix.api.paymentsdk.cancellation

import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CancellationFailedEvent
import com.braberix.api.shared.cancellation.PendingMessageCommon
import com.braberix.api.shared.domain.PendingMessage

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.delay

interface PendingMessageServiceInterface<T : PendingMessage> {
    fun deleteMessage(pendingMessage: T): Int
    fun updateMessage(pendingMessage: T): Int
    fun getPendingMessage(): T?
    suspend fun sendMessage(pendingMessage: T)

    fun start()
    fun stop()

    fun handleFailedPedingMessageAttempt(xmlRequest: String, pendingMessage: T) {
        // The counter is raised before each send, so the failure of the 25th send deletes the
        // message and tracks a CancellationFailedEvent.
        if (pendingMessage.attemptCounter >= 25) {
            Logger.info("${pendingMessage::class.java.simpleName} deleted, achieved max number of attempts [25] -> ${pendingMessage.id} id")
            val event = CancellationFailedEvent("9999", xmlRequest, "")
            Analytics.track(event)
            deleteMessage(pendingMessage)
        } else {
            Logger.info("Updated [${pendingMessage.id} id from ${pendingMessage::class.java.simpleName} ], retry number[${pendingMessage.attemptCounter}]")
            // Clears the lock set in sendPendingMessages before the message is saved again.
            pendingMessage.lock = null
            updateMessage(pendingMessage)
        }
    }

    suspend fun sendPendingMessages() {
        // retrieve first message
        var attempts = 0L
        if (Util.isNetworkAvailable()) {
            val pendingMessage = getPendingMessage()
            pendingMessage?.let {
                Logger.debug("Pending message needs to be sent id = ${it.id}")
                // increment attempt counter
                it.attemptCounter++
                it.lock = getCurrentLockThreshold()
                // Saves the new counter and lock before sending, so they are stored even if
                // sendMessage throws.
                updateMessage(it)
                attempts = it.attemptCounter.toLong()
                sendMessage(it)
            }
        }

        // Runs on every call, whether or not a message was sent.
        val waitTime = PendingMessageCommon.computeWaitTime(1.0, 60 * 60L, attempts)
        val waitTimeInMs = PendingMessageCommon.UNIT.toMillis(waitTime)
        delay(waitTimeInMs)
    }

    /**
     * Returns the current time plus 50 seconds.
     */
    private fun getCurrentLockThreshold(): Date {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.SECOND, 50)
        return cal.time
    }
}
