/*
 * Runs a card-entered MoTo refund through the dialog-based base. getMotoRequest builds a refund
 * request from the operation and the entered card data, sendOperation sends it to the API's refund
 * endpoint, and transactionType reports MOTO_REFUND.
 */
package com.braberix.api.moto

import android.app.Activity

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.MoToData
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRequestFactory
import com.braberix.api.shared.operations.MoToRefundOperation

class MotoRefundTransaction(activity: Activity,
                            eventHandler: EventHandler,
                            operation: MoToRefundOperation,
                            private val api: EcommApiClientInterface
): MotoTransactionWithDialog<MoToRefundRequest, MoToRefundOperation>(activity, operation, eventHandler) {

    override fun getMotoRequest(moToData: MoToData, operation: MoToRefundOperation): MoToRefundRequest {
        val request = MoToRefundRequest()
        // The operation's common fields go in before the card data is copied onto the request.
        MoToRequestFactory.prepare(request, operation)

        request.cvc = moToData.cvcCode
        // cvmPresent follows the CVC: it is true for any non-empty code and false when no code was
        // typed.
        request.cvmPresent = moToData.cvcCode.isNotEmpty()
        request.expiryDateMMYY = moToData.expiryDate
        request.pan = moToData.pan

        return request
    }

    override fun sendOperation(request: MoToRefundRequest) {
        api.refund(request)
    }

    override val transactionType: TransactionType
        get() = TransactionType.MOTO_REFUND
}
