/*
 * A sale that also asks for the card to be tokenized. It reuses all of SaleOperation and changes
 * only the tokenize flag and the operation type.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.SaleOptions
import java.math.BigInteger

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "FinancialTransactionRequest")
class SaleAndTokenizeOperation @JvmOverloads constructor(
  amount: BigInteger,
  currency: Currency,
  options: SaleOptions = SaleOptions()
) : SaleOperation(amount, currency, options) {

  /**
   * Overrides the empty default with "1", so the tokenizeCard element is written; in a plain sale,
   * NON_EMPTY drops it.
   */
  @field:JsonProperty("tokenizeCard") override val tokenize: String = "1"

  override val type: Operations get() = Operations.saleAndTokenizeCard
}
