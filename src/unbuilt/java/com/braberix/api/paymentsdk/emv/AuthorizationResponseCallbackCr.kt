/*
 * Decides how the EMV flow continues after an authorization reply. The transaction ID is the
 * response's authorizationGuid. The type is SALE_AND_TOKENIZE_CARD when a non-blank cardToken came
 * back, otherwise SALE. On success, the SCA check can end handling early; otherwise chip payments
 * go to a second Generate AC with the response map and secondGenAcCallback, and every other
 * scenario completes the transaction directly.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.response.AuthorizationResponse

/**
 * Callback implementation for Authorization Response.
 */
class AuthorizationResponseCallbackCr(
    val request: AuthorizationRequest,
    emvBridgeMap: MutableMap<String, String>,
    override val secondGenAcCallback: SecondGenAcCallback?
) : FinancialApiCallback(request, emvBridgeMap) {
    /**
     * Fetched once at construction and reused by every onSuccess call.
     */
    private val emvBridge = InstancesManager.getEmvBridge()

    override fun getTransactionID(response: AuthorizationResponse): String? {
        return response.authorizationGuid
    }

    override fun getTransactionType(
        response: AuthorizationResponse,
        emvBridgeMap: MutableMap<String, String>
    ): TransactionType {
        return if (Util.isNotBlank(response.cardToken)) {
            TransactionType.SALE_AND_TOKENIZE_CARD
        } else TransactionType.SALE
    }

    override fun onSuccess(response: AuthorizationResponse, map: MutableMap<String, String>) {
        if (SCAManager.checkForSca(response,secondGenAcCallback)) {
            return
        }
        if (PaymentScenario.parse(request.paymentScenario) == PaymentScenario.CHIP) {
            emvBridge.performSecondGenAC(map, secondGenAcCallback)
        } else {
            emvBridge.transactionCompleted(map)
        }
    }
}
