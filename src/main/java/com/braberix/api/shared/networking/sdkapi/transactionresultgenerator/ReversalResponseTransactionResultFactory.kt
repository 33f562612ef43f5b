/*
 * Builds a plain TransactionResult from a reversal response. The generic step fills the shared
 * fields, and this class then adds the total amount and the GUIDs. It implements only the total
 * amount formatter, so no tip is set.
 */
package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.ReversalDomain
import com.braberix.api.shared.options.TransactionOrigin

/**
 * A class that is able to generate a [TransactionResult] from a [ReversalDomain] object
 */
class ReversalResponseTransactionResultFactory :
    SdkApiTransactionResultFactory<TransactionResult, ReversalDomain>,
    GenericSdkApiTransactionResultFactory<TransactionResult, ReversalDomain>,
    TransactionResultTotalAmountFormatter {

    override fun generateTransactionResult(
        response: ReversalDomain,
        type: TransactionType,
        transactionOrigin: TransactionOrigin
    ): TransactionResult {
        val transactionResult = generateGenericTransactionResult(response, type, transactionOrigin)

        transactionResult.totalAmount = getTotalAmountValue(response.amount, transactionResult.currency)
        // The reversal GUID serves as both transaction identifiers, and a null value becomes an
        // empty string.
        transactionResult.transactionID = response.reversalGuid.orEmpty()
        transactionResult.originalEFTTransactionID = response.originalGuid.orEmpty()
        transactionResult.eFTTransactionID = response.reversalGuid.orEmpty()
        return transactionResult
    }

    /**
     * Reversals use the base TransactionResult, so nothing from the response is needed to
     * construct it.
     */
    override fun generateInstance(response: ReversalDomain): TransactionResult = TransactionResult()
}
