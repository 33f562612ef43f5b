/*
 * Retrieves a card token on a background coroutine and, if that succeeds, stores it in the shared
 * transaction data and sends the reversal. If retrieval returns an error, the transaction is
 * finished as failed with a translated server error message.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Result
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.retrievers.CardTokenRetriever

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenizedReversalSender(private val cardTokenRetriever: CardTokenRetriever, private val reversalRequestSender: ReversalRequestSender, internal val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance(), internal val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + exceptionHandler)
) {

    fun execute() {
        // Returns at once; the work runs on Dispatchers.IO, and an uncaught exception from it goes
        // to exceptionHandler, which is part of the scope context.
        scope.launch {
            executeOperation()
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    internal suspend fun executeOperation() {
        val result = cardTokenRetriever.retrieveCardToken()
        // A result that is neither Success nor Error leads to no further action.
        if (result is Result.Success) {
            // The cast throws if the success payload is not a String.
            InstancesManager.getTransactionData().cardToken = result.data as String
            reversalRequestSender.execute()
        } else if (result is Result.Error) {
            TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.failedTransactionResultWithErrorMessage(
                            I18n.translate(
                                    I18nStrings.SERVER_ERROR_RESPONSE
                            )
                    )
            )
        }
    }

}
