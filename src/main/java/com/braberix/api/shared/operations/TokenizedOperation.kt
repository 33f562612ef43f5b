/*
 * Holds a currency and an optional follow-up amount-and-currency operation. Its type defaults to
 * tokenizedOperation but can be overridden through the constructor.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.Options

class TokenizedOperation(
  private val currency: Currency,
  options: Options = Options(),
  private val secondOperation: OperationWithAmountAndCurrency? = null,
  override val type: Operations = Operations.tokenizedOperation
) : BaseOperation(options) {

  /**
   * Both fields are private, so these functions are the only way to read them.
   */
  fun currency(): Currency = currency

  fun secondOperation(): OperationWithAmountAndCurrency? = secondOperation
}
