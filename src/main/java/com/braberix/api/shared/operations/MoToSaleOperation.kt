/*
 * MoTo sale carrying amount and currency, mapped to MOTO_SALE, and exposing channel and tokenize
 * read from MoToOptions.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.MoToChannel
import com.braberix.api.shared.options.MoToOptions
import java.math.BigInteger

open class MoToSaleOperation(
        amount: BigInteger,
        currency: Currency,
        options: MoToOptions = MoToOptions()
) : OperationWithAmountAndCurrency(amount, currency, options) {

	override val type = Operations.moToSale

	/**
	 * Both getters cast options on every read, so replacing options with a value that is not
	 * MoToOptions makes them throw ClassCastException.
	 */
	val channel: MoToChannel?
        get() = (options as MoToOptions).channel

	val tokenize: Boolean?
        get() = (options as MoToOptions).tokenize

}
