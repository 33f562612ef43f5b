/*
 * MoTo pre-authorization carrying amount and currency, and exposing channel and tokenize read from
 * its MoToOptions.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.MoToChannel
import com.braberix.api.shared.options.MoToOptions
import java.math.BigInteger

open class MoToPreauthorizationOperation(
		amount: BigInteger,
		currency: Currency,
		options: MoToOptions = MoToOptions()
) : OperationWithAmountAndCurrency(amount, currency, options) {

	override val type = Operations.moToPreAuthorization

	/**
	 * Casts options on each read, so if options is reassigned to a value that is not MoToOptions,
	 * this throws ClassCastException.
	 */
	val channel: MoToChannel?
			get() = (options as MoToOptions).channel

	val tokenize: Boolean?
			get() = (options as MoToOptions).tokenize

}
