/*
 * Prepares the shared transaction state for voiding an earlier sale or refund, then sends the
 * reversal request to the card reader API. execute writes amount, currency, operation and metadata
 * into the transaction data held by InstancesManager and builds the request from that data. It
 * then marks the card as present and the status as waiting for the host, and enqueues the call
 * with a ReversalResponseCallbackCr that receives the response.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.callback.ReversalResponseCallbackCr
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.printing.receipt.ReceiptDataKeeper
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.gatewayFormat
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.operations.SaleReversalOperation
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

class ReversalRequestSender(private val reversal: OperationWithAmountCurrencyAndTransactionId) {
    fun execute(): Boolean {
        Logger.info("Starting reversal of " + reversal.originalTransactionID)
        InstancesManager.getUserInteractionsButtons().disableUserInteractionsButtons()
        InstancesManager.setReceiptDataKeeper(ReceiptDataKeeper())
        InstancesManager.getTransactionData().amount = reversal.amount.gatewayFormat(reversal.currency)
        InstancesManager.getTransactionData().currency = reversal.currency
        InstancesManager.getTransactionData().currentOperation = reversal
        InstancesManager.getTransactionData().metadata = reversal.options.metadata
        // The transaction data fields are assigned before this call so that the request factory,
        // which receives that same object, sees the new amount and currency.
        val reversalRequest = RequestFactory.createReversalRequest(InstancesManager.getTransactionData(), reversal)
        // Only a SaleReversalOperation becomes VOID_SALE; any other operation of this type is sent
        // as VOID_REFUND.
        reversalRequest.type = if (reversal is SaleReversalOperation) TransactionType.VOID_SALE else TransactionType.VOID_REFUND
        reversalRequest.originalGuid = reversal.originalTransactionID
        InstancesManager.getCardReader().setCardPresent(true)
        InstancesManager.getTransactionStatus().waitingHostSend()

        InstancesManager.getCardReaderApi().reversal(reversalRequest).enqueue(ReversalResponseCallbackCr(
                InstancesManager.getTransactionStatusInstance(),
                InstancesManager.getTransactionData(),
                reversalRequest,
                CrApiUniqueMessageIdGenerator(
                        CurrentKSNFactory.generateInstance(
                                AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!
                        )!!
                )
        ))
        // Always true; the reversal outcome reaches the callback passed to enqueue, not this
        // return value.
        return true
    }

}
