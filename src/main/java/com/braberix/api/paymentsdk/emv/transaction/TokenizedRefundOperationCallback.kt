/*
 * On a successful tokenize response, replaces the shared transaction data with the result of
 * updating it for the given refund operation, then asks the EMV bridge to start the refund.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionDataFactory
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.paymentsdk.emv.callback.TransactionOnSuccess
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.operations.RefundOperation

internal class TokenizedRefundOperationCallback(private val operation: RefundOperation, private val emvBridge: EmvBridge = InstancesManager.getEmvBridge()) : TransactionOnSuccess<TokenizeResponse> {

    override fun onSuccess(response: TokenizeResponse) {
        // The transaction data is replaced first so that the refund call runs against the updated
        // operation.
        InstancesManager.setTransactionData(TransactionDataFactory.updateTransactionDataWithNextOperation(operation, InstancesManager.getTransactionData()))
        emvBridge.refundCall()
    }

}
