/*
 * Describes a card sale of an amount in a currency, serialized by Jackson as
 * FinancialTransactionRequest XML. The sale-specific settings live in the SaleOptions passed in.
 * The properties below read them by casting the inherited options, so they share state with that
 * options object.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Currency
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.options.SaleOptions
import java.math.BigInteger

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "FinancialTransactionRequest")
open class SaleOperation @JvmOverloads constructor(
  amount: BigInteger,
  currency: Currency,
  options: SaleOptions = SaleOptions()
) : OperationWithAmountAndCurrency(amount, currency, options) {

  /**
   * Empty by default, so NON_EMPTY leaves tokenizeCard out; subclasses override it to request
   * tokenization.
   */
  @field:JsonProperty("tokenizeCard") open val tokenize: String = ""

  /**
   * Read from the options on every access; a null value is omitted from the output.
   */
  @get:JsonProperty("BudgetNumber")
  val budgetNumber: String? get() = (options as SaleOptions).budgetNumber

  @get:JsonIgnore
  val pinBypass: Boolean get() = (options as SaleOptions).pinBypass

  /**
   * Not serialized. The setter writes straight into the shared SaleOptions, so the change is also
   * visible through the options object.
   */
  @get:JsonIgnore
  var tipConfiguration: TipConfiguration?
    get() = (options as SaleOptions).tipConfiguration
    set(tipConfiguration) {
    (options as SaleOptions).tipConfiguration = tipConfiguration
  }

  override val type: Operations get() = Operations.sale
}
