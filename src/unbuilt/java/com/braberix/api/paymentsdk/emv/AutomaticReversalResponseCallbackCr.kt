/*
 * Reports the result of an automatic reversal to an AsyncTaskCompletion instead of finishing a
 * transaction, and passes an empty HashMap as the bridge map. Success completes the task. HTTP 400
 * and 401 errors are also treated as completed, after tracking a CancellationFailedEvent. Every
 * other shown path calls failed().
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CancellationFailedEvent
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse

class AutomaticReversalResponseCallbackCr(
    request: ReversalRequest, private val completion: AsyncTaskCompletion
) : ReversalResponseCallbackCr(request, HashMap()) {

    override fun onSuccess(response: ReversalResponse, map: MutableMap<String, String>) {
        completion.completed()
    }

    override fun error(error: ErrorResponse, errorMap: MutableMap<String, String>) {
        // For example, 401 is tracked and completed, while 500 falls through to failed().
        if (shouldAutoCancelOnCode(error.httpStatus)) {
            Analytics.track(
                CancellationFailedEvent(
                    "${error.httpStatus}",
                    ConverterUtil.convertToXml(request),
                    ConverterUtil.convertToXml(error)
                )
            )
            completion.completed()
            // Returning here keeps failed() from also being called after completed().
            return
        }
        completion.failed()
    }

    // Handle network errors
    override fun handleNetworkErrorResponse(errorData: String, errorMap: MutableMap<String, String>) {
        completion.failed()
    }

    override fun shouldAutoCancelOnCode(code: Int) = code == 400 || code == 401

    override fun genericFailure(errorData: String, code: Int, errorMap: MutableMap<String, String>) {
        completion.failed()
    }
}
