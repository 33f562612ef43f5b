/*
 * Handles a payment API response for the EMV bridge. The payment GUID serves as the transaction
 * ID. On success it reports completion straight to the bridge, with no second GENERATE AC step.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.model.PaymentRequest
import com.braberix.api.shared.networking.crapi.model.response.PaymentResponse

internal class PaymentResponseCallbackCr internal constructor(
    request: PaymentRequest,
    emvBridgeMap: Map<String, String>
) : FinancialApiCallback<PaymentResponse>(request, emvBridgeMap) {

    override fun getTransactionID(response: PaymentResponse): String? {
        return response.paymentGuid
    }

    override fun getTransactionType(response: PaymentResponse, emvBridgeMap: Map<String, String>): TransactionType {
        // The type depends only on the response and ignores the bridge map. A non-blank card token
        // means the sale also tokenized the card.
        return if (Util.isNotBlank(response.cardToken)) TransactionType.SALE_AND_TOKENIZE_CARD else TransactionType.SALE
    }

    override fun onSuccess(
        response: PaymentResponse,
        map: Map<String, String?>
    ) {
        InstancesManager.getEmvBridge().transactionCompleted(map)
    }

    override val secondGenAcCallback: SecondGenAcCallback?
        get() = null
}
