/*
 * Describes a refund of an amount in a currency, optionally tied to a transaction id. Jackson
 * writes it out under a FinancialTransactionRequest XML root.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.RefundOptions
import java.math.BigInteger

/**
 * NON_EMPTY leaves null or empty properties out of the serialized request, so the same class
 * covers refunds with or without a transaction id.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "FinancialTransactionRequest")
class RefundOperation(
  amount: BigInteger,
  currency: Currency,
  transactionId: String?,
  options: RefundOptions = RefundOptions()
) : OperationWithAmountCurrencyAndTransactionId(amount, currency, transactionId, options) {

  override val type: Operations get() = Operations.refund
}
