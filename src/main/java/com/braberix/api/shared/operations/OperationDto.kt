/*
 * Sealed set of value holders for four money operations. Each pairs a BigInteger amount and a
 * currency with its own options type. Because the class is sealed, a when over OperationDto can
 * cover all four cases without an else branch.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.RefundOptions
import com.braberix.api.shared.options.RefundReversalOptions
import com.braberix.api.shared.options.SaleOptions
import com.braberix.api.shared.options.SaleReversalOptions
import java.math.BigInteger

sealed class OperationDto {
    data class Sale(val amount: BigInteger, val currency: Currency, val options: SaleOptions) : OperationDto()

    /**
     * Refund alone may leave out the original transaction ID, which defaults to null. Both
     * reversal types require one.
     */
    data class Refund(
        val amount: BigInteger, val currency: Currency, val originalTransactionID: String? = null,
        val options: RefundOptions
    ) : OperationDto()

    data class SaleReversal(
        val amount: BigInteger,
        val currency: Currency,
        val originalTransactionID: String,
        val options: SaleReversalOptions
    ) : OperationDto()

    data class RefundReversal(
        val amount: BigInteger,
        val currency: Currency,
        val originalTransactionID: String,
        val options: RefundReversalOptions
    ) : OperationDto()
}
