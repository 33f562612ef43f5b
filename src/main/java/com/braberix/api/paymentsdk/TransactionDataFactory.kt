/*
 * Builds and refreshes the TransactionData record that describes one payment operation before it
 * runs. initializeTransactionDataKeeper first lets prepare copy amount, currency, references and
 * sale options from whichever operation interfaces the operation implements. It then stamps
 * per-run defaults such as bypass flags, accepted PIN lengths, reader timeout and result flags.
 * updateTransactionDataWithNextOperation reuses that entry point to carry an existing record, and
 * its card details builder, into a following operation, while updateAmountAndCurrency edits the
 * record held by InstancesManager in place.
 */
package com.braberix.api.paymentsdk

import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.Constants
import com.braberix.api.shared.Currency
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.gatewayFormat
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.operations.OperationWithoutParameters
import com.braberix.api.shared.operations.Operations
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.TokenizeCardOperation
import com.braberix.api.shared.operations.TokenizedOperation
import com.braberix.api.shared.options.CommonInternalOptions

import java.math.BigInteger

import kotlin.jvm.JvmStatic

object TransactionDataFactory{

    /**
     * Mutates and returns the data object passed in rather than a copy, so fields that prepare
     * leaves untouched keep whatever value that object already held. Passing null for cardBuilder
     * falls back to a fresh builder.
     */
    @JvmStatic
    fun initializeTransactionDataKeeper(
        operation: BaseOperation,
        data: TransactionData = TransactionData(),
        cardBuilder: CardDetailsBuilder? = CardDetailsBuilder(),
    ): TransactionData {
        val preparedTransactionDataKeeper = prepare(operation, data)
        // Set after prepare and before the bypass lookup below, which reads the options from this
        // field.
        preparedTransactionDataKeeper.currentOperation = operation
        val bypassOptions = Utils.getBypassOptions(preparedTransactionDataKeeper.currentOperation)
        preparedTransactionDataKeeper.pinBypassEnabled = bypassOptions.pinBypass
        preparedTransactionDataKeeper.signatureBypassEnabled = bypassOptions.signatureBypass
        // A comma-separated list of accepted PIN lengths. With PIN bypass enabled a length of 0 is
        // also accepted; otherwise only lengths 4 through 12 are.
        preparedTransactionDataKeeper.expectedPinLength = if (preparedTransactionDataKeeper.pinBypassEnabled) "0,4,5,6,7,8,9,10,11,12" else "4,5,6,7,8,9,10,11,12"
        preparedTransactionDataKeeper.cardDetailsBuilder = cardBuilder ?: CardDetailsBuilder()
        // The configured timeout is in seconds and is stored in milliseconds, so a setting of 30
        // becomes 30000.
        preparedTransactionDataKeeper.cardReaderTimeOutLimit = Persistence.getGeneralConfig().cardReadingTimeout * 1000L
        preparedTransactionDataKeeper.signatureRequired = "0"
        preparedTransactionDataKeeper.successResponse = "0"
        preparedTransactionDataKeeper.cvmType = VerificationMethod.NOT_REQUIRED.name
        // Built after prepare, so it shows the prepared currency's alpha code, a space, then the
        // already formatted amount string.
        preparedTransactionDataKeeper.currencyWithAmount = preparedTransactionDataKeeper.currency.alpha + " " + preparedTransactionDataKeeper.amount

        // With options of any other type, transactionReference keeps the value it already had on
        // the data object.
        if (operation.options is CommonInternalOptions)
            preparedTransactionDataKeeper.transactionReference = (operation.options as CommonInternalOptions).transactionReference
        return preparedTransactionDataKeeper
    }


    /**
     * The checks are independent ifs run in this order, so a later matching branch overwrites
     * fields set by an earlier one. For example, a TokenizeCardOperation always ends with amount
     * "001" and the default tokenize currency, whatever an earlier branch wrote.
     */
    private fun prepare(operation: BaseOperation,transactionDataKeeper: TransactionData ):TransactionData{
        if (operation is OperationWithAmountAndCurrency) {
            val amount: BigInteger = operation.amount
            val currency: Currency = operation.currency
            transactionDataKeeper.currency = currency
            transactionDataKeeper.amount = amount.gatewayFormat(currency)
            // A blank customer reference keeps the previous value instead of clearing it.
            if(operation.customerReference.isNotBlank())
                transactionDataKeeper.customerReference = operation.customerReference
        }
        if (operation is TokenizedOperation) {
            transactionDataKeeper.currency = operation.currency()
            transactionDataKeeper.amount = "001"
        }

        if(operation is OperationWithAmountCurrencyAndTransactionId){
            val amountCurrencyAndTransaction = operation
            val transactionId = amountCurrencyAndTransaction.originalTransactionID
            // A null or blank original transaction ID leaves transactionID unchanged.
            if (transactionId?.isNotBlank() == true)
                transactionDataKeeper.transactionID = transactionId
        }
        if (operation is OperationWithoutParameters && operation.customerReference.isNotBlank())
            transactionDataKeeper.customerReference=operation.customerReference

        if (operation is SaleOperation) {
            transactionDataKeeper.card_tokenization = operation.tokenize
            val tipConfiguration = operation.tipConfiguration
            // Only a present, non-zero tip is written, formatted in the operation's own currency;
            // otherwise tip_amount keeps its previous value.
            if (tipConfiguration?.tipAmount != null && tipConfiguration.tipAmount != BigInteger.ZERO)
                transactionDataKeeper.tip_amount = (tipConfiguration.tipAmount ?: BigInteger.ZERO).gatewayFormat(operation.currency)

        }
        if (operation is TokenizeCardOperation) {
            transactionDataKeeper.amount = "001"
            transactionDataKeeper.currency = Constants.DEFAULT_TOKENIZE_CURRENCY
        }

        transactionDataKeeper.transaction_type = setType(operation)
        return  transactionDataKeeper
    }

    /**
     * Maps the operation's type to a transaction type. Sale-and-tokenize is treated as a plain
     * SALE, and any type not listed yields UNDEFINED.
     */
    private fun setType(operation: BaseOperation): TransactionType {
        return when (operation.type) {
            Operations.sale -> TransactionType.SALE
            Operations.saleAndTokenizeCard -> TransactionType.SALE
            Operations.refund -> TransactionType.REFUND
            Operations.refundReversal -> TransactionType.VOID_REFUND
            Operations.saleReversal -> TransactionType.VOID_SALE
            Operations.preAuthorization -> TransactionType.PRE_AUTHORIZATION
            Operations.tokenizeCard -> TransactionType.TOKENIZE_CARD
            Operations.tokenizedOperation -> TransactionType.TOKENIZED_OPERATION
            Operations.cardPan -> TransactionType.CARD_PAN
            else -> TransactionType.UNDEFINED
        }
    }


    /**
     * Rewrites the amount and currency of the record held by InstancesManager in place. The amount
     * string must be a whole number in BigInteger syntax; otherwise the constructor throws
     * NumberFormatException before anything is changed.
     */
    @JvmStatic
    fun updateAmountAndCurrency(amount:String, currency: Currency){
        val bigIntegerAmount = BigInteger(amount)
            InstancesManager.getTransactionData().amount = bigIntegerAmount.gatewayFormat(currency)
            InstancesManager.getTransactionData().currency = currency

    }

    /**
     * Reinitialises the existing record for a new operation and passes its own card details
     * builder back in, so card details collected so far are kept. Conditionally set fields, such
     * as customerReference, also survive when the new operation does not supply them.
     */
    fun updateTransactionDataWithNextOperation(operation: BaseOperation, transactionData: TransactionData): TransactionData {
        return initializeTransactionDataKeeper(operation,transactionData,transactionData.cardDetailsBuilder)
    }

}
