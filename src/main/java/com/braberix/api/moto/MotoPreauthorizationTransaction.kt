/*
 * Runs a MoTo preauthorization on top of the dialog-based transaction base. getMotoRequest merges
 * the common operation fields with the entered card data into a preauthorization request.
 * sendOperation submits that request to the ecommerce API, and transactionType tags the flow as
 * MOTO_PREAUTHORIZATION.
 */
package com.braberix.api.moto

import android.app.Activity

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.MoToData
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRequestFactory
import com.braberix.api.shared.operations.MoToPreauthorizationOperation

class MotoPreauthorizationTransaction(activity: Activity,
                                      eventHandler: EventHandler,
                                      operation: MoToPreauthorizationOperation,
                                      private val api: EcommApiClientInterface
): MotoTransactionWithDialog<MoToPreauthorizationRequest, MoToPreauthorizationOperation>(activity, operation, eventHandler) {

    override fun getMotoRequest(moToData: MoToData, operation: MoToPreauthorizationOperation): MoToPreauthorizationRequest {
        val request = MoToPreauthorizationRequest()
        // The shared fields from the operation are filled in first, and the card fields below are
        // then written onto the same request object.
        MoToRequestFactory.prepare(request, operation)

        request.cvc = moToData.cvcCode
        // CVM is flagged only when a CVC was entered: a three-digit code gives true, and an empty
        // code gives false.
        request.cvmPresent = moToData.cvcCode.isNotEmpty()
        request.expiryDateMMYY = moToData.expiryDate
        request.pan = moToData.pan

        return request
    }

    override fun sendOperation(request: MoToPreauthorizationRequest) {
        api.preauthorization(request)
    }

    override val transactionType: TransactionType
        get() = TransactionType.MOTO_PREAUTHORIZATION
}
