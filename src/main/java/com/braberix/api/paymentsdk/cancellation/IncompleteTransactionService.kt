/*
 * Runs a background poller that recovers the outcome of transactions whose result never arrived.
 * handleIncompleteTransactions marks records still in Started as Unknown, which is the status
 * getPendingMessage queries for. The loop launched by start keeps calling sendPendingMessages, and
 * sendMessage asks the transaction status service about one record. A recovered status is
 * published through EventHandler and the record is deleted, while an undefined status goes to the
 * failed-attempt handler with the record's XML form. job is the only mutable state, and start
 * replaces any loop it still holds.
 */
package com.braberix.api.paymentsdk.cancellation

import android.os.Build

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.domain.IncompleteTransactionData
import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.microservices.GetTransactionStatusImpl
import com.braberix.api.shared.networking.microservices.MicroServicesClientFactory
import com.braberix.api.shared.repo.helper.IncompleteTransactionHelper
import com.braberix.api.shared.repo.model.IncompleteTransactionDataE

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object IncompleteTransactionService: PendingMessageServiceInterface<IncompleteTransactionData> {
    /**
     * Holds the current poll loop so that start and stop can cancel it.
     */
    internal var job: Job? = null
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * All work runs on the IO dispatcher with the shared exception handler attached.
     */
    private val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    override fun start() {
        if(job!= null){
            stop()
        }
        job = scope.launch {
            Logger.debug("IncompleteTransactionService started")

            // Has no exit condition of its own, so it runs until job is cancelled or an exception
            // escapes to the handler.
            while(true){
                sendPendingMessages()
            }
        }
    }

    override fun stop() {
        job?.cancel()
    }

    /**
     * Returns at most one record: the Unknown-status record with the lowest attemptCounter. If
     * that record is still locked, the result is null even when other records are unlocked. For
     * example, counters 0 (locked until a later time) and 3 (unlocked) give null.
     */
    override fun getPendingMessage(): IncompleteTransactionData? {
        val allPendingMessages = IncompleteTransactionHelper.getPendingMessagesWithUnknownStatus()

        return if (allPendingMessages.isNotEmpty()) {
            val messages = allPendingMessages.sortedBy { it.attemptCounter }

            Logger.info("There are ${messages.size} pending transactions waiting receive the result")

            val message = messages.first()
            val lockPeriod = message.lock

            // a locked message is only picked up once its lock has expired
            if(lockPeriod == null || Date().after(lockPeriod)){
                message
            }else{
                null
            }

        } else {
            null
        }
    }

    /**
     * Delete and update both convert the domain record to its entity form and pass back the repo
     * manager's Int result.
     */
    override fun deleteMessage(message: IncompleteTransactionData): Int {
        return InstancesManager.getRepoManager().delete(IncompleteTransactionDataE.from(message))
    }

    override fun updateMessage(message: IncompleteTransactionData): Int {
        return InstancesManager.getRepoManager().update(IncompleteTransactionDataE.from(message))
    }

    /**
     * Builds a microservices client from the device serial, detected device name, model, current
     * timestamp and shared secret, then delegates to the overload below.
     */
    override suspend fun sendMessage(data: IncompleteTransactionData) {
        val microServicesClient = MicroServicesClientFactory.generateInstance(
            AppInfoUtil.getSerialNumber(),
            AppInfoUtil.detectDevice().name,
            Build.MODEL,
            Util.getFormattedNowDateMillis(),
            Persistence.getSharedSecret()
        )
        sendMessage(data, GetTransactionStatusImpl(microServicesClient))
    }

    /**
     * Takes the status lookup as a parameter, so any GetTransactionStatus implementation can
     * answer the query.
     */
    internal suspend fun sendMessage(data: IncompleteTransactionData, getTransactionStatus: GetTransactionStatus){
        val result = getTransactionStatus.getSingleTransactionStatus(data.transactionReference)

        if (result.finStatus == FinancialStatus.UNDEFINED) {
            // cannot recover txn result
            Logger.info("The Incomplete Transaction Service " + "cannot recover the ${data.transactionReference}" + " txn result")
            handleFailedPedingMessageAttempt(ConverterUtil.convertToXml(data), data)

        } else {
            //recovered, deliver the result and delete the message
            Logger.info("${data.transactionReference} txn result has been recovered successfully")
            // The result is published before the record is deleted, so a record is removed only
            // after its outcome has been handed on.
            EventHandler.getInstance().transactionResultReady(result, Device())

            deleteMessage(data)
        }
    }

    @JvmStatic
    fun handleIncompleteTransactions(){
        val allIncompleteTransaction = IncompleteTransactionHelper.findAll()
        Logger.info("handling Incomplete Transaction")
        allIncompleteTransaction.forEach {
            if(it.statusIncomplete == IncompleteTransactionStatus.Started){
                Logger.info("Changing incomplete trx transactionReference [${it.transactionReference}] to unknown status")
                val transactionData = it.copy(statusIncomplete = IncompleteTransactionStatus.Unknown)
                IncompleteTransactionHelper.update(transactionData)
            }
        }
    }


}
