/*
 * Handles a successful payment reply by telling the EMV bridge the transaction is complete, with
 * no scenario check and no second Generate AC. It reports SALE_AND_TOKENIZE_CARD when the response
 * carries a non-blank card token and SALE otherwise, and uses paymentGuid as the transaction
 * identifier.
 */
package com.braberix.api.paymentsdk.emv.callback

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.model.PaymentRequest
import com.braberix.api.shared.networking.crapi.model.response.PaymentResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

internal class PaymentResponseCallbackCr(status: GetTransactionStatus?,
                                transactionData: TransactionData,
                                request: PaymentRequest,
                                uniqueMessageIdRetriever: UniqueMessageIdRetriever)
    : FinancialApiCallback<PaymentResponse>(status, transactionData, request, uniqueMessageIdRetriever) {

    /**
     * The bridge is fetched from InstancesManager at call time rather than held in a field.
     */
    override fun onSuccess(response: PaymentResponse) {
        InstancesManager.getEmvBridge().transactionCompleted()
    }

    override fun getTransactionType(response: PaymentResponse): TransactionType {
        // Same rule as for authorizations: a non-blank cardToken adds tokenization to the sale.
        return if (Util.isNotBlank(response.cardToken)) {
            TransactionType.SALE_AND_TOKENIZE_CARD
        } else {
            TransactionType.SALE
        }
    }

    override fun getTransactionID(response: PaymentResponse): String? = response.paymentGuid

    override fun getResponseType() = PaymentResponse()
}
