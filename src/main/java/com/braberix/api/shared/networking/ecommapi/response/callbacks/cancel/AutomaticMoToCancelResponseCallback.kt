/*
 * Handles the reply to an automatically issued MoTo cancel request and reports the outcome through
 * the one AsyncTaskCompletion it was given. A success reply completes the task. Error replies,
 * generic failures and gateway errors are all judged by shouldAutoCancelOnCode: a 400 or 401
 * records a CancellationFailedEvent with the request serialized to XML and then completes, and any
 * other code fails. Network errors, cancellation storage and retry all end in failure, so this
 * callback never stores or re-sends anything itself.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.cancel

import com.braberix.api.shared.AsyncTaskCompletion
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.CancellationFailedEvent
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.ecommapi.request.MoToCancelRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import com.braberix.api.shared.networking.ecommapi.response.MoToErrorData
import com.braberix.api.shared.networking.ecommapi.response.callbacks.ECommApiMoToBaseCallback

internal class AutomaticMoToCancelResponseCallback(
    private val request: MoToCancelRequest,
    private val completion: AsyncTaskCompletion
) : ECommApiMoToBaseCallback<MoToBaseResponse>(request) {
    override val transactionType: TransactionType
        get() = TransactionType.MOTO_CANCEL
    override fun onSuccess(responseCode: Int, response: MoToBaseResponse) = completion.completed()
    override fun handleMoToErrorResponse(responseCode: Int, errorResponse: MoToErrorData) {
        Logger.info("AutomaticCancelResponse (error) -> responseCode:$responseCode, errorResponse: ${errorResponse.httpStatus}")
        // A 401 reply, for example, sends code "401" with the request and error body as XML to
        // analytics and then completes; a 500 reply skips analytics and fails.
        if (shouldAutoCancelOnCode(responseCode)) {
            val requestString = ConverterUtil.convertToXml(request)
            val responseString = ConverterUtil.convertToXml(errorResponse)
            Analytics.track(CancellationFailedEvent(responseCode.toString(), requestString, responseString))
            completion.completed()
        } else completion.failed()
    }

    override fun genericFailure(responseCode: Int) {
        Logger.info("AutomaticCancelResponse (genericFailure) -> code:$responseCode")
        if (shouldAutoCancelOnCode(responseCode)) {
            val requestString = ConverterUtil.convertToXml(request)
            // No response body exists on this path, so the event carries an empty response string.
            Analytics.track(CancellationFailedEvent(responseCode.toString(), requestString, ""))
            completion.completed()
        } else completion.failed()
    }

    override fun handleGatewayGenericError(error: ErrorResponse) {
        Logger.info("AutomaticCancelResponse (gatewayGenericError) -> error: ${error.httpStatus}")
        // The status is read from the gateway error itself; a null status matches neither code and
        // fails.
        if (shouldAutoCancelOnCode(error.httpStatus)) {
            val requestString = ConverterUtil.convertToXml(request)
            Analytics.track(CancellationFailedEvent(error.httpStatus.toString(), requestString, ""))
            completion.completed()
        } else completion.failed()
    }

    override fun handleNetworkErrorResponse() = completion.failed()

    /**
     * Only 400 and 401 count; null or any other value gives false.
     */
    override fun shouldAutoCancelOnCode(responseCode: Int?) =
        (responseCode == 400 || responseCode == 401)

    override fun storeMoToCancellationInService(errorCode: MessageReasonCode) = completion.failed()

    override fun retryOperation() = completion.failed()

    override fun addAmountAndCurrencyToResult(result: TransactionResult) { /*empty implementation*/
    }
}
