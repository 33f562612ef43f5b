/*
 * Turns the reply to a tip adjustment call into a TransactionResult of type TIP_ADJUSTMENT and
 * passes it to the EventHandler singleton's endOfTransaction. The callback keeps the originating
 * TipAdjustmentRequest, so every outcome carries that request's originalGuid and
 * transactionOrigin. HTTP errors and transport failures both go through error, which builds a
 * failed result with a message.
 */
package com.braberix.api.shared.networking.sdkapi.response.callbacks

import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.sdkapi.request.TipAdjustmentRequest
import com.braberix.api.shared.networking.sdkapi.response.TipAdjustmentResponse
import com.braberix.api.shared.options.TransactionOrigin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TipAdjustmentResponseCallback(private val request: TipAdjustmentRequest) : Callback<TipAdjustmentResponse> {
    override fun onResponse(call: Call<TipAdjustmentResponse>, response: Response<TipAdjustmentResponse>) {
        if (response.isSuccessful) {
            // Retrofit counts any 2xx code as successful, but only exactly 200 is authorised; a
            // 204, for example, is reported as DECLINED.
            val financialStatus: FinancialStatus =
                    if (response.code() == 200) FinancialStatus.AUTHORISED else FinancialStatus.DECLINED

            // The body may be null, so the text and ID fields below fall back to empty strings.
            val note = response.body()

            val result = TransactionResult().apply {
                finStatus = financialStatus
                type = TransactionType.TIP_ADJUSTMENT
                statusMessage = note?.issuerResponseText ?: ""
                originalEFTTransactionID = request.originalGuid
                transactionID = note?.tipAdjustmentGuid ?: ""
                eFTTransactionID = note?.tipAdjustmentGuid ?: ""
                transactionOrigin = request.transactionOrigin
            }

            EventHandler.getInstance().endOfTransaction(result, Device())
        } else {
            // Non-2xx replies pass the status code as the message, so a 404 yields "Transaction
            // failed, error: 404".
            error(
                response.code().toString(),
                request.originalGuid,
                request.transactionOrigin
            )
        }
    }

    override fun onFailure(call: Call<TipAdjustmentResponse>, t: Throwable) {
        // A Throwable with no message produces the text "null" here, because toString on a null
        // String returns that.
        error(t.message.toString(), request.originalGuid, request.transactionOrigin)
    }

    fun error(errorMessage: String?, originalGuid: String, transactionOrigin: TransactionOrigin) {
        val result = TransactionResultFactory
            .failedTransactionResultWithErrorMessage("Transaction failed, error: $errorMessage")
            .apply {
                originalEFTTransactionID = originalGuid
                this.transactionOrigin = transactionOrigin
            }

        EventHandler.getInstance().endOfTransaction(result, Device())
    }
}
