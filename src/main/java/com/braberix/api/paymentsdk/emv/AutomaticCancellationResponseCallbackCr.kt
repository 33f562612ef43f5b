/*
 * Reports the reply to an automatic cancellation to the AsyncTaskCompletion it was built with. A
 * successful response, or an error with HTTP status 400 or 401, calls completed. In that error
 * case, a CancellationFailedEvent with the status and XML forms of the request and error is
 * tracked first. Any other status and any generic failure call failed.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CancellationFailedEvent
import com.braberix.api.shared.networking.crapi.model.CancellationRequest
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse

import java.util.HashMap

/**
 * Used for cancelling a transaction automatically
 */
internal class AutomaticCancellationResponseCallbackCr(request: CancellationRequest, val completion: AsyncTaskCompletion) : CancellationResponseCallbackCr(request, HashMap(), null) {
    override fun onSuccess(response: CancellationResponse) {
        completion.completed()
    }

    override fun error(error: ErrorResponse, status: FinancialStatus?) {
        if (shouldAutoCancelOnCode(error.httpStatus)) {
            val redactedRequest = ConverterUtil.convertToXml(request)
            val redactedResponse = ConverterUtil.convertToXml(error)
            Analytics.track(CancellationFailedEvent(error.httpStatus.toString(), redactedRequest, redactedResponse))
            completion.completed()
        } else {
            completion.failed()
        }
    }

    override fun genericFailure(errorData: String) {
        completion.failed()
    }

    /**
     * Only 400 and 401 qualify; for example, a 500 error reaches failed.
     */
    override fun shouldAutoCancelOnCode(code: Int): Boolean {
        return code == 400 || code == 401
    }
}
