/*
 * MoTo options add money remittance details fixed at construction, an optional channel and a
 * tokenize flag that defaults to false to the merchant-authenticated options.
 */
package com.braberix.api.shared.options

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.braberix.api.shared.MoToChannel

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
open class MoToOptions(override val moneyRemittanceOptions: MoneyRemittanceOptions? = null)
    : MerchantAuthOptions(),
        MoneyRemittance {
    var channel: MoToChannel? = null
    var tokenize: Boolean = false
}
