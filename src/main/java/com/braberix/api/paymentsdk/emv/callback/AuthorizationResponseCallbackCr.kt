/*
 * Handles a successful authorization reply from the financial API by moving the card reader's EMV
 * flow to its next step. An SCA check runs first and can end handling early. Otherwise a chip
 * payment scenario triggers a second Generate AC on the EMV bridge, and any other scenario
 * completes the transaction directly. The remaining overrides give the base callback the
 * transaction type, the identifier and a new response instance.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.paymentsdk.emv.transaction.SCAManager
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.response.AuthorizationResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class AuthorizationResponseCallbackCr(status: GetTransactionStatus?,
                                      transactionData: TransactionData,
                                      val request: AuthorizationRequest,
                                      uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : FinancialApiCallback<AuthorizationResponse>(status, transactionData, request, uniqueMessageIdRetriever) {

    /**
     * Resolved once, when the callback is constructed.
     */
    private val emvBridge: EmvBridge = InstancesManager.getEmvBridge()

    override fun onSuccess(response: AuthorizationResponse) {

        // When checkForSca returns true the method stops here, so this callback triggers neither
        // the second Generate AC nor transaction completion.
        if (SCAManager.checkForSca(response)) {
            return
        }

        // The scenario comes from the original request, not the response. Only CHIP leads to
        // performSecondGenAC; every other parsed value goes to transactionCompleted.
        if (PaymentScenario.parse(request.paymentScenario) == PaymentScenario.CHIP) {
            emvBridge.performSecondGenAC()
        } else {
            emvBridge.transactionCompleted()
        }
    }

    override fun getTransactionType(response: AuthorizationResponse): TransactionType {
        // A non-blank card token means the sale also tokenized the card; otherwise the type is
        // plain SALE.
        return if (Util.isNotBlank(response.cardToken)) {
            TransactionType.SALE_AND_TOKENIZE_CARD
        } else {
            TransactionType.SALE
        }
    }

    override fun getTransactionID(response: AuthorizationResponse): String? = response.authorizationGuid

    override fun getResponseType() = AuthorizationResponse()
}
