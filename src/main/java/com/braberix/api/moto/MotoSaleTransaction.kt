/*
 * Runs a MoTo sale through the dialog-based base. getMotoRequest combines the sale operation with
 * the card number, expiry, and CVC into a sale request. sendOperation passes that request to the
 * API's sale call, and transactionType identifies it as MOTO_SALE.
 */
package com.braberix.api.moto

import android.app.Activity

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.MoToData
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToRequestFactory
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest
import com.braberix.api.shared.operations.MoToSaleOperation

class MotoSaleTransaction(activity: Activity,
                          eventHandler: EventHandler,
                          operation: MoToSaleOperation,
                          private val api: EcommApiClientInterface
): MotoTransactionWithDialog<MoToSaleRequest, MoToSaleOperation>(activity, operation, eventHandler) {

    override fun getMotoRequest(moToData: MoToData, operation: MoToSaleOperation): MoToSaleRequest {
        val request = MoToSaleRequest()
        // Operation-level fields are filled first, then the card fields are layered on top.
        MoToRequestFactory.prepare(request, operation)

        request.cvc = moToData.cvcCode
        // An empty CVC leaves cvmPresent false, and any entered code sets it true.
        request.cvmPresent = moToData.cvcCode.isNotEmpty()
        request.expiryDateMMYY = moToData.expiryDate
        request.pan = moToData.pan

        return request
    }

    override fun sendOperation(request: MoToSaleRequest) {
        api.sale(request)
    }

    override val transactionType: TransactionType
        get() = TransactionType.MOTO_SALE
}
