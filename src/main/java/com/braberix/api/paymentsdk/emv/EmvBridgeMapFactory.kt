/*
 * Turns a payment operation into a flat string-keyed map for the EMV bridge. getMap builds a new
 * map, and prepare fills it by testing the operation against several operation types in turn. An
 * operation that matches more than one type gets keys from each, and a later write to the same key
 * replaces an earlier one. setType runs last and always adds the transaction type tag. All keys
 * are enum constant names from TransferKeys and XmlTags.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.enums.TransferKeys
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.gatewayFormat
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.operations.OperationWithAmountCurrencyAndTransactionId
import com.braberix.api.shared.operations.OperationWithoutParameters
import com.braberix.api.shared.operations.Operations
import com.braberix.api.shared.operations.SaleOperation

import java.math.BigInteger

internal object EmvBridgeMapFactory {

    /**
     * Each call returns its own new HashMap, so callers never share or see each other's entries.
     */
    fun getMap(operation: BaseOperation): Map<String, String> {
        return hashMapOf<String, String>().apply { prepare(operation, this) }
    }

    private fun prepare(operation: BaseOperation, map: MutableMap<String, String>) {
        // Amount and currency keys are written together, and the amount is formatted with the
        // operation's own currency; a blank customer reference leaves its key out of the map.
        if (operation is OperationWithAmountAndCurrency) {
            val amount = operation.amount
            val currency = operation.currency
            map[TransferKeys.CURRENCY.name] = currency.alpha
            map[TransferKeys.AMOUNT.name] = amount.gatewayFormat(currency)
            map[TransferKeys.CURRENCY_CODE.name] = currency.sendableCurrencyCode
            if (operation.customerReference.isNotBlank()) {
                map[XmlTags.CustomerReference.name] = operation.customerReference
            }
        }
        // A null or blank original transaction ID leaves TransactionID out of the map instead of
        // sending an empty value.
        if (operation is OperationWithAmountCurrencyAndTransactionId) {
            val originalTransactionID = operation.originalTransactionID
            if (!originalTransactionID.isNullOrBlank()) {
                map[XmlTags.TransactionID.name] = originalTransactionID
            }
        }

        if (operation is OperationWithoutParameters) {
            // This writes the same CustomerReference key as the amount branch, so an operation
            // matching both types ends up with a single entry.
            if (operation.customerReference.isNotBlank()) map[XmlTags.CustomerReference.name] = operation.customerReference
        }
        if (operation is SaleOperation) {
            // The tokenize value goes into the map as it is; the tip is added only when a tip
            // configuration and a tip amount are both present.
            map[TransferKeys.CARD_TOKENIZATION.name] = operation.tokenize
            // A zero tip is not sent
            operation.tipConfiguration?.tipAmount?.let {
                if (it != BigInteger.ZERO) {
                    map[TransferKeys.TIP_AMOUNT.name] = (it ?: BigInteger.ZERO).gatewayFormat(operation.currency)
                }
            }
        }
        setType(operation, map)
    }


    private fun setType(operation: BaseOperation, map: MutableMap<String, String>) {
        // Both sale and saleAndTokenizeCard map to SALE, and any type not listed becomes UNDEFINED
        // instead of failing.
        val type = when (operation.type) {
            Operations.sale, Operations.saleAndTokenizeCard -> TransactionType.SALE
            Operations.refund -> TransactionType.REFUND
            Operations.refundReversal -> TransactionType.VOID_REFUND
            Operations.saleReversal -> TransactionType.VOID_SALE
            Operations.preAuthorization -> TransactionType.PRE_AUTHORIZATION
            Operations.tokenizeCard -> TransactionType.TOKENIZE_CARD
            Operations.cardPan -> TransactionType.CARD_PAN
            else -> TransactionType.UNDEFINED
        }
        map[TransferKeys.TRANSACTION_TYPE.name] = type.getTag()
    }
}
