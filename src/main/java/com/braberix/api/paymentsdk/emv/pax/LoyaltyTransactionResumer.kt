/*
 * Continues a transaction on the path that matches how the card was read. Chip goes back to
 * ChipProcessor with the amount and currency. Magstripe sends the payment request through the EMV
 * bridge. Contactless makes an API call chosen by the transaction type. Any other scenario, and
 * any contactless type that is neither a sale nor a refund, ends the transaction with the default
 * message, built from the shared transaction data in InstancesManager.
 */
package com.braberix.api.paymentsdk.emv.pax

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.pax.chip.ChipProcessor
import com.braberix.api.shared.Currency
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType

object LoyaltyTransactionResumer {
    fun launch(
        amount: String,
        currency: Currency,
        paymentScenario: PaymentScenario
    ) {
        // Only the chip path uses amount and currency; the other paths read everything they need
        // from InstancesManager.
        if (PaymentScenario.CHIP == paymentScenario) {
            ChipProcessor.resumeSaleForDCCAndLoyalty(amount, currency)
        } else if (PaymentScenario.MAGSTRIPE == paymentScenario) {
            InstancesManager.getEmvBridge().sendPaymentRequest()
        } else if (PaymentScenario.CONTACTLESS == paymentScenario) {
            proceedForApiCall(InstancesManager.getTransactionData().transaction_type)
        } else {
            TransactionResultHandler.transactionFinished(
                TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.getTransactionData().generateTransactionResult(),
                    MessageType.DEFAULT_MESSAGE,
                    InstancesManager.getTransactionData().currentOperation,
                    InstancesManager.getTransactionData().transaction_type
                )
            )
        }
    }

    /**
     * SALE and SALE_AND_TOKENIZE_CARD share the EMV sale call and REFUND uses the refund call;
     * every other type finishes the transaction at once instead of calling out.
     */
    private fun proceedForApiCall(type: TransactionType) {
        when (type) {
            TransactionType.SALE, TransactionType.SALE_AND_TOKENIZE_CARD -> InstancesManager.getEmvBridge()
                .saleEmvCall()
            TransactionType.REFUND -> InstancesManager.getEmvBridge().refundCall()
            else -> TransactionResultHandler.transactionFinished(
                TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.getTransactionData().generateTransactionResult(),
                    MessageType.DEFAULT_MESSAGE,
                    InstancesManager.getTransactionData().currentOperation,
                    InstancesManager.getTransactionData().transaction_type
                )
            )
        }
    }
}
