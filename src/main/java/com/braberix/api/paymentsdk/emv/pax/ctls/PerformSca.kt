/*
 * Runs online PIN entry on a background coroutine and routes the result. A successful PIN resumes
 * the EMV sale. A failed one falls back to chip and magstripe for AMEX cards, or otherwise ends
 * the transaction with an error result.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

import android.content.Context

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.pax.pinprompt.EnterPin
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.utils.crypto.CryptoLibraryState

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PerformSca {

    private val job = SupervisorJob()
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * Uses the IO dispatcher with a SupervisorJob, so one failed launch does not cancel the scope
     * for later calls, and uncaught errors go to the shared exception handler.
     */
    internal var scaScope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)

    @JvmStatic
    fun launch(context: Context, terminalType: TerminalType, cryptoProvider: CryptoLibraryState) {
        // Returns at once; the outcome is reported only through the EMV bridge or
        // TransactionResultHandler, never to the caller.
        scaScope.launch {
            // The configured timeout is multiplied by 1000 before it reaches EnterPin, so 30
            // becomes 30000.
            val timeOut = Persistence.getGeneralConfig().userInputTimeout.times(1000)
            val enterPin = EnterPin(
                context, cryptoProvider,
                InstancesManager.getTransactionData().expectedPinLength, timeOut, terminalType
            )
            // If cardDetails is null, a null PAN is passed to getOnlinePin.
            val pinEntered: Int = enterPin.getOnlinePin(InstancesManager.getTransactionData().cardDetails?.pan)
            Logger.debug("Enter Pin Status : $pinEntered")
            if (pinEntered == 0) {
                InstancesManager.getEmvBridge().saleEmvCall()
            } else {
                // A missing cardDetails or aid counts as non-AMEX and ends the transaction.
                val isAmex = InstancesManager.getTransactionData().cardDetails?.aid?.isAMEXCard() ?: false
                if (isAmex) {
                    InstancesManager.getEmvBridge().fallbackToChipAndMagTxn()
                } else {
                    // The nonzero PIN status chooses the message type of the failure result.
                    TransactionResultHandler.transactionFinished(
                        TransactionResultFactory.getTransactionResultFromTransaction(
                            InstancesManager.getTransactionData().generateTransactionResult(),
                            messageType = EnterPin.getMessageTypeOnPinError(pinEntered),
                            operation = InstancesManager.getTransactionData().currentOperation,
                            transactionType = InstancesManager.getTransactionData().currentTransactionType
                        )
                    )
                }
            }
        }
    }
}
