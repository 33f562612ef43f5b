/*
 * Common base for operations: each subclass supplies a type, and the base derives a
 * TransactionType from it and exposes the options' customer reference to Jackson as
 * CustomerReference, while options and type are left out of serialization.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.options.Options

abstract class BaseOperation(options: Options) {

	@JsonIgnore
	var options: Options = options

	@get:JsonIgnore
	abstract val type: Operations

	@JsonIgnore
	fun getTransactionType(): TransactionType {
		return when (type) {
			Operations.sale -> TransactionType.SALE
			Operations.saleAndTokenizeCard -> TransactionType.SALE_AND_TOKENIZE_CARD
			Operations.refund -> TransactionType.REFUND
			Operations.refundReversal -> TransactionType.VOID_REFUND
			Operations.saleReversal -> TransactionType.VOID_SALE
			Operations.preAuthorization -> TransactionType.PRE_AUTHORIZATION
			Operations.preAuthorizationIncrease -> TransactionType.PRE_AUTHORIZATION_INCREASE
			Operations.preAuthorizationCapture -> TransactionType.PRE_AUTHORIZATION_CAPTURE
			Operations.preAuthorizationReversal -> TransactionType.REVERSAL
			Operations.tokenizeCard -> TransactionType.TOKENIZE_CARD
			Operations.tokenizedOperation -> TransactionType.TOKENIZED_OPERATION
			Operations.cardPan -> TransactionType.CARD_PAN
			Operations.update -> TransactionType.UPDATE
			Operations.moToSale -> TransactionType.MOTO_SALE
			Operations.moToRefund -> TransactionType.MOTO_REFUND
			Operations.moToPreAuthorization -> TransactionType.MOTO_PREAUTHORIZATION
            else -> TransactionType.UNDEFINED
		}
	}

	/**
	 * Read through options on every access, so reassigning options changes the serialized
	 * CustomerReference.
	 */
	@get:JsonProperty("CustomerReference")
	val customerReference: String
			get() = options.customerReference

}
