/*
 * Handles the reply to an automatically sent reversal and reports the outcome only through the
 * supplied AsyncTaskCompletion; it never finishes the transaction itself. A successful reversal
 * completes the task. An error response also completes it when its HTTP status is 400 or 401,
 * after tracking a cancellation-failed analytics event that carries the request and the error as
 * XML. Any other error status, or a network-level failure, marks the task failed.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CancellationFailedEvent
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class AutomaticReversalResponseCallbackCr(status: GetTransactionStatus?,
                                          transactionData: TransactionData,
                                          request: ReversalRequest,
                                          private val completion: AsyncTaskCompletion,
                                          uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : ReversalResponseCallbackCr(status, transactionData, request, uniqueMessageIdRetriever) {

    override fun onSuccess(response: ReversalResponse) {
        completion.completed()
    }

    override fun error(error: ErrorResponse, status: FinancialStatus?) {
        Logger.info("AutomaticReversalResponse -> Error: ${error.httpStatus}")
        // Example: an error with status 401 is tracked and then reported as completed, while a 500
        // skips tracking and calls failed.
        if (shouldAutoCancelOnCode(error.httpStatus)) {
            val requestXml = ConverterUtil.convertToXml(request)
            val errorXml = ConverterUtil.convertToXml(error)
            Analytics.track(CancellationFailedEvent(error.httpStatus.toString(), requestXml, errorXml))
            completion.completed()
            return
        }
        completion.failed()
    }

    /**
     * Network-level failures never go through the status check and always fail the task.
     */
    override fun genericFailure(errorData: String) {
        Logger.info("AutomaticReversalResponse (handleNetworkErrorResponse) -> errorData:$errorData")
        completion.failed()
    }

    /**
     * Overrides the base rule so that only 400 and 401 end the automatic reversal as completed.
     */
    override fun shouldAutoCancelOnCode(httpStatus: Int): Boolean {
        return httpStatus == 400 || httpStatus == 401
    }
}
