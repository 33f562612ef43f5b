/*
 * Retries stored cancellations in the background until each one is accepted, handling one record
 * per loop pass. launchCancellationThread starts an endless coroutine. While the network is up, it
 * calls checkAndSendCancellationRequest and then sleeps for computeWaitTime seconds. That check
 * takes the first stored CancellationDataE and skips it while its lock date is in the future.
 * Otherwise it increments the shared attempt counter, locks the record and sends it as a reversal
 * or a cancellation. On success the completion callbacks delete the record and reset attempt to
 * zero; on failure they clear the lock and save the record so a later pass can retry it.
 */
package com.braberix.api.paymentsdk.cancellation

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.AutomaticCancellationResponseCallbackCr
import com.braberix.api.paymentsdk.emv.callback.AutomaticReversalResponseCallbackCr
import com.braberix.api.paymentsdk.emv.transaction.Cancellation
import com.braberix.api.paymentsdk.emv.transaction.Reversal
import com.braberix.api.paymentsdk.enums.TransferKeys
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.paymentsdk.store.model.CancellationDataE
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.Logger
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.utils.crypto.ksn.CurrentKSNFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong

class CancellationService {
    companion object {

        /**
         * Seconds a record stays locked once a send starts; later passes skip it until then,
         * unless a failure clears the lock first.
         */
        private const val LOCK_THRESHOLD = 50 //in seconds
        /**
         * Backoff multiplier; with 1.0 the wait is simply 2^attempt seconds.
         */
        private const val factor = 1.0
        /**
         * Upper bound in seconds on the wait between loop passes.
         */
        const val MAX_WAIT: Long = 600

        /**
         * Counts sends since the last success; the loop and both completion callbacks share it,
         * and it is the backoff exponent.
         */
        private var attempt: Long = 0
        @JvmStatic
        fun launchCancellationThread() {
            // GlobalScope ties the loop to no lifecycle, so it runs until the process ends, and
            // each call starts another loop.
            GlobalScope.launch {
                while (true) {
                    if (AppInfoUtil.isNetworkAvailable()) checkAndSendCancellationRequest()
                    // The wait is computed after the check, so a send made in this pass has
                    // already raised attempt.
                    val waitTime =
                        computeWaitTime(multiplier = factor, maxWait = MAX_WAIT, attempt = attempt)
                    Logger.debug("Cancellation waitTime = ${UNIT.toMillis(waitTime)}")
                    delay(UNIT.toMillis(waitTime))
                }
            }
        }

        /**
         * Only clears the field in memory; callers persist it with update.
         */
        private fun deleteLockThreshold(cancellation: CancellationDataE){
            cancellation.lock = null
        }

        private fun updateLockThreshold(cancellation: CancellationDataE){
            // Despite the variable name, the lock ends LOCK_THRESHOLD (50) seconds from now, not a
            // day later.
            val nextDay = Calendar.getInstance()
            nextDay.time = Date()
            nextDay.add(Calendar.SECOND, LOCK_THRESHOLD)
            cancellation.lock = nextDay.time
            // Persisted before the request is launched, so later passes see the lock while the
            // send is in flight.
            InstancesManager.getRepoManager().update(cancellation)
        }

        fun checkAndSendCancellationRequest() {

            Logger.debug("Checking if pending cancellation needs to be sent")

            // A null result and any non-CancellationDataE entries are dropped; only the first
            // record is handled per call, so the others wait until it is deleted.
            val cancellationList =
                InstancesManager.getRepoManager().findAll(CancellationDataE::class.java)?.filterIsInstance<CancellationDataE>()

            if (cancellationList != null && cancellationList.isNotEmpty()) {
                val cancellationDataE = cancellationList.first()

                Logger.debug("Cancellation needs to be sent id = ${cancellationDataE.id}")

                val currentDate = Date()
                // A record with no lock is eligible at once; with a lock, the send goes ahead only
                // when now is strictly after it, so an equal time still returns.
                cancellationDataE.lock?.let {
                    if (currentDate.after(it).not()) {
                        return
                    }
                }
                // Example: three failed sends in a row leave attempt at 3, which gives an 8-second
                // wait.
                attempt++ //adds one only when the lock threshold is expired

                updateLockThreshold(cancellationDataE)


                // A non-blank originalGuid selects the reversal path; a null or blank one goes to
                // the cancellation API.
                if(cancellationDataE.originalGuid.isNullOrBlank().not()) {
                    handleReversal(cancellationDataE)
                }
                else{
                    handleCancellationApi(cancellationDataE)
                }
            }

        }

        fun handleReversal(cancellationDataE: CancellationDataE){

            val securedDataKeeper = InstancesManager.getSecureDataKeeper()

            // These values are written to the shared secure data keeper, not to the request,
            // before the reversal request is built.
            securedDataKeeper.cvmType = VerificationMethod.FAILED.name
            securedDataKeeper.signatureRequired = "0"

            // Built from the current shared transaction data, then pointed at the stored
            // transaction by its guid and reason code.
            val reversalRequest = RequestFactory.createReversalRequest(InstancesManager.getTransactionData(), null).apply {
                originalGuid = cancellationDataE.originalGuid
                setCustomField(TransferKeys.MESSAGE_REASON_CODE.name, cancellationDataE.messageReasonCode)
            }

            Reversal(reversalRequest, AutomaticReversalResponseCallbackCr(
                InstancesManager.getTransactionStatusInstance(),
                InstancesManager.getTransactionData(),
                reversalRequest,
                object : AsyncTaskCompletion {
                    override fun completed() {
                        Logger.info("Background cancellation success, deleting cancellationDataE -> ${cancellationDataE.id}")
                        InstancesManager.getRepoManager().delete(cancellationDataE)
                        // Resetting attempt drops the next wait back to 1 second.
                        attempt = 0L
                    }

                    override fun failed() {
                        Logger.info("Cancellation data updated cancellationDataE -> ${cancellationDataE.id}")
                        // Clearing the lock lets the next pass resend at once instead of waiting
                        // out the 50 seconds.
                        deleteLockThreshold(cancellationDataE)
                        InstancesManager.getRepoManager().update(cancellationDataE)
                    }
                },
                CrApiUniqueMessageIdGenerator(
                    CurrentKSNFactory.generateInstance(
                        AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!
                    )!!
                ))).launch()
        }

        fun handleCancellationApi(cancellationDataE: CancellationDataE){

            // Only amount and currency go through the map; the other stored fields are set on the
            // request afterwards.
            val transactionInfo = HashMap<String, String>()
            transactionInfo[TransferKeys.AMOUNT.name] = cancellationDataE.amount
            transactionInfo[TransferKeys.CURRENCY.name] = cancellationDataE.currency

            val cancellationRequest = RequestFactory.createCancellationRequest(transactionInfo).apply {
                f22 = cancellationDataE.f22
                terminalDateTimeRef = cancellationDataE.terminalDateTimeRef
                transactionType = cancellationDataE.transactionType
                setCustomField(XmlTags.messageReasonCode.name, cancellationDataE.messageReasonCode)
            }

            Cancellation(cancellationRequest, AutomaticCancellationResponseCallbackCr(
                cancellationRequest,
                object : AsyncTaskCompletion {
                    override fun completed() {
                        Logger.info("Background cancellation success, deleting cancellationDataE -> ${cancellationDataE.id}")
                        InstancesManager.getRepoManager().delete(cancellationDataE)
                        attempt = 0L
                    }

                    override fun failed() {
                        Logger.info("Cancellation data updated cancellationDataE -> ${cancellationDataE.id}")
                        deleteLockThreshold(cancellationDataE)
                        InstancesManager.getRepoManager().update(cancellationDataE)
                    }
                })).launch()
        }

        /**
         * Computes the number of seconds to wait between attempts.
         *
         * @param multiplier The factor with which to multiply the calculated wait time to get
         * the actual wait time.
         * @param maxWait The maximum allowed wait time in seconds.
         * @param attempt The number of previously failed attempts.
         */
        fun computeWaitTime(multiplier: Double, maxWait: Long, attempt: Long): Long {
            // Examples: attempt 0 gives 1 second, attempt 5 gives 32, and attempt 10 gives 1024,
            // which is capped to 600.
            val exp = 2.0.pow(attempt.toDouble())
            // For very large attempt values pow gives infinity and roundToLong turns it into
            // Long.MAX_VALUE, so the cap still yields maxWait.
            val waitTime = (multiplier * exp).roundToLong().coerceAtMost(maxWait)
            // Only a negative multiplier can make this negative, and the result is then clamped to
            // zero.
            return if (waitTime < 0) 0 else waitTime
        }

        /**
         * Unit for all waits: computeWaitTime returns seconds, which are converted to milliseconds
         * for delay and the log.
         */
        private val UNIT: TimeUnit = TimeUnit.SECONDS
    }
}
