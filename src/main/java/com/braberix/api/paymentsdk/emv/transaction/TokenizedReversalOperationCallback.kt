/*
 * On a successful tokenize response, updates the shared transaction data for the given operation
 * and then runs a ReversalRequestSender, which by default is built from that same operation.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionDataFactory
import com.braberix.api.paymentsdk.emv.callback.TransactionOnSuccess
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId

internal class TokenizedReversalOperationCallback(private val operation: OperationWithAmountCurrencyAndTransactionId,
                                         private val reversalRequestSender: ReversalRequestSender = ReversalRequestSender(operation)
) : TransactionOnSuccess<TokenizeResponse> {
    override fun onSuccess(response: TokenizeResponse) {
        InstancesManager.setTransactionData(TransactionDataFactory.updateTransactionDataWithNextOperation(operation, InstancesManager.getTransactionData()))
        // Runs after the data update because execute reads and overwrites fields of the
        // transaction data held by InstancesManager.
        reversalRequestSender.execute();
    }
}
