/*
 * Adds a nullable reference to an earlier transaction on top of amount and currency. Jackson
 * writes it as OriginalTransactionID, while amount and currency stay unserialized as the parent
 * declares.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonProperty
import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.MerchantAuthOptions
import java.math.BigInteger

abstract class OperationWithAmountCurrencyAndTransactionId(
    amount: BigInteger,
    currency: Currency,
    @field:JsonProperty("OriginalTransactionID") var originalTransactionID: String?,
    options: MerchantAuthOptions,
) : OperationWithAmountAndCurrency(amount, currency, options)
