/*
 * Handles the reply to a forced reversal and ends the transaction in every case through
 * TransactionResultHandler. Its own onResponse replaces the base response handling: a body whose
 * httpStatus is 200 counts as success, and anything else, including a missing body, goes to
 * failedTransaction. Success builds the final result from the transaction data held by
 * InstancesManager together with the message type given at construction. Errors overwrite flags on
 * that same data before finishing.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

import retrofit2.Call
import retrofit2.Response

internal class ForcedReversalResponseCallbackCr(status: GetTransactionStatus?,
                                       transactionData: TransactionData,
                                       request: ReversalRequest,
                                       private val messageType: MessageType,
                                       uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : ReversalResponseCallbackCr(status, transactionData, request, uniqueMessageIdRetriever) {

    override fun onResponse(call: Call<ReversalResponse>, response: Response<ReversalResponse>) {
        val reversalResponse = response.body()
        // The status is read from the body's httpStatus field, not from the Retrofit response. A
        // null body, as Retrofit returns for a non-2xx reply, also falls to failure.
        if (reversalResponse != null && reversalResponse.httpStatus == 200) {
            onSuccess(reversalResponse)
        } else {
            failedTransaction()
        }
    }

    /**
     * Operation and transaction type are read from InstancesManager's transaction data, not from
     * the constructor's transactionData.
     */
    override fun onSuccess(response: ReversalResponse) =
            TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                            InstancesManager.getTransactionData().generateTransactionResult(), messageType,
                            InstancesManager.getTransactionData().currentOperation,
                            InstancesManager.getTransactionData().currentTransactionType))

    /**
     * Every error response, whatever its status, ends in failedTransaction; there is no
     * auto-cancel check here.
     */
    override fun error(error: ErrorResponse, status: FinancialStatus?) {
        Logger.info("ForcedReversalResponseCallbackCr -> Error: ${error.httpStatus}")
        failedTransaction()
    }

    /**
     * Writes successResponse "1" and signatureRequired "0" to the shared data before generating
     * the result from that same data. It is called from both onResponse and error.
     */
    internal fun failedTransaction() {
        InstancesManager.getTransactionData().successResponse = "1"
        InstancesManager.getTransactionData().signatureRequired = "0"
        TransactionResultHandler.transactionFinished(
                InstancesManager.getTransactionData().generateTransactionResult(TransactionResult()))
    }
}
