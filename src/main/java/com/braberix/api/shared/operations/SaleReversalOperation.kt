/*
 * Describes the reversal of a sale: the amount, the currency and the original transaction id, with
 * merchant auth options passed to the base class.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.MerchantAuthOptions
import java.math.BigInteger

class SaleReversalOperation(
  amount: BigInteger,
  currency: Currency,
  originalTransactionID: String,
  options: MerchantAuthOptions = MerchantAuthOptions()
) : OperationWithAmountCurrencyAndTransactionId(amount, currency, originalTransactionID, options) {

  override val type: Operations get() = Operations.saleReversal
}
