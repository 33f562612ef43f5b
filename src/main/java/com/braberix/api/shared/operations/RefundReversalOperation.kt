/*
 * Describes the reversal of a refund: the amount, the currency and the id of the original
 * transaction, with merchant auth options. It is serialized as FinancialTransactionRequest XML.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.MerchantAuthOptions
import java.math.BigInteger

/**
 * Unlike the refund, the original transaction id here is non-null. It is passed up into the same
 * transactionId slot of the base class.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "FinancialTransactionRequest")
class RefundReversalOperation(
  amount: BigInteger,
  currency: Currency,
  originalTransactionID: String,
  options: MerchantAuthOptions = MerchantAuthOptions()
) : OperationWithAmountCurrencyAndTransactionId(amount, currency, originalTransactionID, options) {

  override val type: Operations get() = Operations.refundReversal
}
