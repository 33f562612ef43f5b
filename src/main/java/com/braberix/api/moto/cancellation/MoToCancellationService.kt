/*
 * Retries stored MoTo cancellations in the background until each one succeeds or runs out of
 * attempts. start loops forever on the IO dispatcher; on each pass it sends at most one pending
 * record if the network is up, then sleeps for a wait derived from the shared attempt counter. A
 * record is locked for 50 seconds before sending and then deleted on success. On failure it is
 * either unlocked for a retry or, after 25 attempts, reported to analytics and deleted. The lock
 * and per-record counter are persisted through RepoManager.
 */
package com.braberix.api.moto.cancellation

import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.Currency
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CancellationFailedEvent
import com.braberix.api.shared.cancellation.PendingMessageCommon
import com.braberix.api.shared.networking.ecommapi.ECommApiRetrofitInterface
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToCancelRequest
import com.braberix.api.shared.networking.ecommapi.response.callbacks.cancel.AutomaticMoToCancelResponseCallback
import com.braberix.api.shared.repo.RepoManager
import com.braberix.api.shared.repo.model.MoToCancellationDataE

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoToCancellationService {

    companion object {

        /**
         * Shared by all records and used only to compute the loop's wait; it rises with every send
         * and resets to 0 when a record is deleted.
         */
        internal var attempt = 0L

        /**
         * Set by start, so handleCancellationApi fails with UninitializedPropertyAccessException
         * if called before start.
         */
        private lateinit var eCommApiClient: ECommApiRetrofitInterface

        private val exceptionHandler = ExceptionHandlerFactory.generateInstance()

        /**
         * Under a SupervisorJob, a failing child coroutine does not cancel the scope or its other
         * children.
         */
        private val job = SupervisorJob()

        private val coroutineScope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)

        fun start(eCommApiClient: EcommApiClientInterface) {
            this.eCommApiClient = eCommApiClient.getEcommApi()
            coroutineScope.launch {
                while (true) {
                    if (Util.isNetworkAvailable()) {
                        checkAndSendCancellationRequest()
                    }
                    // The wait is computed even when the network is down, and attempt does not
                    // grow then, so offline passes keep the same interval.
                    val computeWaitTime = PendingMessageCommon.computeWaitTime(1.0, 3600, attempt)
                    val waitTime = PendingMessageCommon.UNIT.toMillis(computeWaitTime)
                    delay(waitTime)
                }
            }
        }

        /**
         * Handles only the first stored record per pass; later records wait until it is deleted.
         */
        fun checkAndSendCancellationRequest() {
            val cancellationDataE: List<MoToCancellationDataE>? =
                RepoManager.findAll(MoToCancellationDataE::class.java)
            if (cancellationDataE != null && cancellationDataE.isNotEmpty()) {
                val moToCancellationDataE = cancellationDataE.first()
                Logger.debug("Cancellation needs to be sent id = ${moToCancellationDataE.id}")
                val now = Date()
                // A lock in the future means a send is still in flight or too recent, so the
                // record is skipped on this pass.
                if (moToCancellationDataE.lock == null || now.after(moToCancellationDataE.lock)) {
                    // Both counters grow before the request is sent, so a request whose callback
                    // never arrives still counts as an attempt.
                    attempt += 1
                    updateLockThresholdAndAttemptCounter(moToCancellationDataE)
                    handleCancellationApi(moToCancellationDataE)
                }
            }
        }

        private fun deleteLockThreshold(cancellationDataE: MoToCancellationDataE) {
            cancellationDataE.lock = null
        }

        /**
         * Sets the lock to now plus 50 seconds, so a record sent at time t cannot be resent before
         * t + 50 s unless a failure clears the lock first.
         */
        private fun updateLockThresholdAndAttemptCounter(cancellationDataE: MoToCancellationDataE) {
            cancellationDataE.attemptCounter = cancellationDataE.attemptCounter + 1
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.SECOND, 50)
            cancellationDataE.lock = calendar.time
            RepoManager.update(cancellationDataE)
        }

        /**
         * Rebuilds the request from the stored fields; the stored currency goes through
         * Currency.parse and is sent as its alpha value.
         */
        fun handleCancellationApi(cancellationDataE: MoToCancellationDataE) {
            val cancel = MoToCancelRequest()
            cancel.amount = cancellationDataE.amount
            cancel.currency = Currency.parse(cancellationDataE.currency).alpha
            cancel.terminalDateTimeRef = cancellationDataE.terminalDateTimeRef
            cancel.transactionType = cancellationDataE.transactionType
            cancel.messageReasonCode = cancellationDataE.messageReasonCode

            val automaticMoToCancelResponseCallback = AutomaticMoToCancelResponseCallback(cancel, object : AsyncTaskCompletion {

                // Success removes the record and resets the shared wait counter.
                override fun completed() {
                    Logger.info("Background cancellation success, deleting cancellationDataE -> ${cancellationDataE.id}")
                    RepoManager.delete(cancellationDataE)
                    attempt = 0
                }

                override fun failed() {
                    // The request is serialized to XML only for logging to analytics if this turns
                    // out to be the last attempt.
                    val commonMessage = ConverterUtil.convertToXml(cancel)
                    handleFailedCancellationAttempt(commonMessage, cancellationDataE)
                }
            })
            // enqueue returns at once; completed or failed runs later, while the lock stops the
            // loop from sending again.
            eCommApiClient.cancel(cancel).enqueue(automaticMoToCancelResponseCallback)
        }

        internal fun handleFailedCancellationAttempt(commonMessage: String, cancellationDataE: MoToCancellationDataE) {
            // attemptCounter was already raised before sending, so a record starting at 0 is
            // dropped when its 25th send fails (24 + 1 = 25).
            if (cancellationDataE.attemptCounter >= 25) {
                Logger.info("Cancellation data deleted, achieved max number of attempts [25] to cancel -> ${cancellationDataE.id}")
                Analytics.track(CancellationFailedEvent("9999", commonMessage, ""))
                RepoManager.delete(cancellationDataE)
                attempt = 0
            } else {
                Logger.info("Cancellation data updated cancellationDataE [${cancellationDataE.id}], retry number[${cancellationDataE.attemptCounter}]")
                // Clearing the lock lets the next pass resend without waiting out the 50 seconds.
                deleteLockThreshold(cancellationDataE)
                RepoManager.update(cancellationDataE)
            }
        }
    }
}
