/*
 * Builds a PreAuthIncreaseTransactionResult from an increase response. It follows the same flow as
 * the capture factory: the generic step constructs the instance through generateInstance and fills
 * the shared fields. This method then sets the increase amount as the total, the tip and the
 * identifiers. No receipts are generated here, so the result is returned with only those fields
 * added.
 */
package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.shared.domain.sdkapi.PreAuthIncreaseDomain
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.transactionresult.PreAuthIncreaseTransactionResult
import com.braberix.api.shared.transactionresult.QuantityModificationType

/**
 * A class that is able to generate a [PreAuthIncreaseTransactionResult] from a [PreAuthIncreaseDomain] object
 */
class PreAuthorizationIncreaseResponseTransactionResultFactory :
    SdkApiTransactionResultFactory<PreAuthIncreaseTransactionResult, PreAuthIncreaseDomain>,
    GenericSdkApiTransactionResultFactory<PreAuthIncreaseTransactionResult, PreAuthIncreaseDomain>,
    TransactionResultTipAmountFormatter,
    TransactionResultTotalAmountFormatter {

    override fun generateTransactionResult(
        response: PreAuthIncreaseDomain,
        type: TransactionType,
        transactionOrigin: TransactionOrigin
    ): PreAuthIncreaseTransactionResult {
        val transactionResult = generateGenericTransactionResult(response, type, transactionOrigin)

        // The currency passed here is the one the generic step parsed from response.currency.
        transactionResult.totalAmount = getTotalAmountValue(response.increaseAmount, transactionResult.currency)
        transactionResult.tipAmount = getTipAmountValue(response.tipAmount, transactionResult.currency)
        transactionResult.transactionID = response.preAuthIncreaseGuid
        // The GUIDs here are assigned as they stand, with no fallback to an empty string.
        transactionResult.originalEFTTransactionID = response.preAuthorizationGuid
        transactionResult.eFTTransactionID = response.preAuthIncreaseGuid

        return transactionResult
    }

    /**
     * The currency is parsed again for each amount because the currency field is still unset at
     * this point. Only an explicit subtract value of true gives SUBTRACT, so both false and null
     * give INCREASE.
     */
    override fun generateInstance(response: PreAuthIncreaseDomain): PreAuthIncreaseTransactionResult =
        PreAuthIncreaseTransactionResult(
            response.preAuthIncreaseGuid,
            getTotalAmountValue(response.increaseAmount, getParsedCurrency(response.currency)),
            getTotalAmountValue(response.holdAmount, getParsedCurrency(response.currency)),
            getTotalAmountValue(response.originalAmount, getParsedCurrency(response.currency)),
            if (response.subtract == true) QuantityModificationType.SUBTRACT else QuantityModificationType.INCREASE
        )
}
