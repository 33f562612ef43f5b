/*
 * MoTo refund by amount and currency, with an optional transaction ID, mapped to MOTO_REFUND.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.MoToOptions
import java.math.BigInteger

/**
 * The transaction ID may be null and defaults to an empty string when omitted.
 */
open class MoToRefundOperation(
        amount: BigInteger,
        currency: Currency,
        transactionId: String? = "",
        options: MoToOptions = MoToOptions()
) : OperationWithAmountCurrencyAndTransactionId(amount, currency, transactionId, options) {

	override val type = Operations.moToRefund

}
