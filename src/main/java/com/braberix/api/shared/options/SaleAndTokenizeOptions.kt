/*
 * Sale options for sale-and-tokenize that add nothing and only pass remittance details up, so
 * checkDuplicates keeps its default of true.
 */
package com.braberix.api.shared.options

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
open class SaleAndTokenizeOptions(moneyRemittanceOptions: MoneyRemittanceOptions? = null) : SaleOptions(moneyRemittanceOptions = moneyRemittanceOptions)
