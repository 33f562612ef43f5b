/*
 * Collects MoTo data from a dialog and then either sends a request or ends the transaction. start
 * launches a background coroutine that suspends in getMotoData until the dialog's listener resumes
 * it, then branches on the Result. On success, subclasses build a request of type T from the
 * dialog data and the operation, then send it. On error, the event handler gets a cancellation or
 * timeout status, followed by a matching end-of-transaction result.
 */
package com.braberix.api.moto

import android.app.Activity

import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.MoToData
import com.braberix.api.shared.Result
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.dialogs.exceptions.UserCancelled
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.moto.ui.MoToDialog
import com.braberix.api.shared.moto.ui.MotoListenerImpl
import com.braberix.api.shared.networking.ecommapi.request.MoToBaseRequest
import com.braberix.api.shared.operations.BaseOperation

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MotoTransactionWithDialog<T : MoToBaseRequest, B : BaseOperation>(
    private val currentActivity: Activity,
    private val operation: B,
    private val eventHandler: EventHandler,
) : MotoTransaction(eventHandler) {

    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()

    /**
     * Runs on the IO dispatcher, and uncaught exceptions from launched coroutines go to
     * exceptionHandler; it is an internal var, so code in the module can swap in another scope.
     */
    internal var scope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    override fun start() {
        scope.launch {
            var result: Result<MoToData>
            Logger.info("MoToTransactionsManager -> Start MoToSale")
            // The coroutine stays suspended here until the dialog listener resumes it, so nothing
            // below runs while the dialog is open.
            result = getMotoData()
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    Logger.info("MoToTransactionsManager -> MoToSale onApprove")
                    // The waiting-for-host status goes out before the request is built and sent,
                    // so listeners see it before any host response.
                    sendWaitingHostStatusInfo()
                    val motoRequest: T = getMotoRequest(data, operation)
                    sendOperation(motoRequest)
                }
                is Result.Error -> {
                    // Only UserCancelled counts as a cancellation; every other exception, whatever
                    // its cause, is reported as an input timeout.
                    if (result.exception is UserCancelled) {
                        eventHandler.currentTransactionStatus(getUserCancelledStatusInfo(), Device())
                        sendTransactionResult(transactionType, MessageType.USER_CANCELLED)
                    } else {
                        eventHandler.currentTransactionStatus(getTimeoutStatusInfo(), Device())
                        sendTransactionResult(transactionType, MessageType.USER_INPUT_TIMEOUT)
                    }
                }
            }
        }
    }

    /**
     * Supplied by each subclass and passed into the end-of-transaction result.
     */
    abstract val transactionType: TransactionType
    abstract fun getMotoRequest(data: MoToData, operation: B): T
    abstract fun sendOperation(motoRequest: T)

    // Shows the MoTo dialog on the UI thread and suspends until the listener resumes with its result
    internal suspend fun getMotoData(): Result<MoToData> {
        return suspendCoroutine { cont ->
            currentActivity.runOnUiThread {
                MoToDialog(currentActivity, 300, MotoListenerImpl(cont)).show()
            }
        }
    }

    /**
     * Builds a new StatusInfo on each call, with a translated message, so callers never share one
     * instance.
     */
    internal fun getUserCancelledStatusInfo(): StatusInfo {
        val statusInfo = StatusInfo()
        statusInfo.status = StatusInfo.Status.UserCancelled
        statusInfo.message = I18n.translate(I18nStrings.STATUS_MSG_USER_CANCELLED)
        return statusInfo
    }

    internal fun getTimeoutStatusInfo(): StatusInfo {
        val statusInfo = StatusInfo()
        statusInfo.status = StatusInfo.Status.InputTimeout
        statusInfo.message = I18n.translate(I18nStrings.STATUS_MSG_INPUT_TIMEOUT)
        return statusInfo
    }

    /**
     * Builds the end-of-transaction result from an empty TransactionResult, the message type, the
     * operation and the transaction type, then sets its origin from the operation's options; the
     * event handler receives this result only on the error path.
     */
    private fun sendTransactionResult(type: TransactionType, messageType: MessageType) {
        Logger.info("MoToTransactionsManager -> TimeOut or UserCancel: ${operation.type}:${type.getTag()}-$messageType")
        val transactionResult =
            TransactionResultFactory.getTransactionResultFromTransaction(TransactionResult(), messageType, operation, type)
        transactionResult.transactionOrigin = Util.getTransactionOriginFromOptions(operation.options)
        eventHandler.endOfTransaction(transactionResult, Device())
    }
}
