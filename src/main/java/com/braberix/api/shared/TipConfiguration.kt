package com.braberix.api.shared

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigInteger

/**
 * How a sale asks for a tip. With [tipAmount] set the tip is added without asking; otherwise the
 * cardholder picks one of [tipPercentages] of [baseAmount] (the sale amount when not set) or, when
 * the list is empty or [isEnterAmountEnabled], enters an amount. Amounts are in minor units.
 * The JSON names are those of the cloud's tip configuration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TipConfiguration() {

    /**
     * A configuration whose tip is already chosen.
     */
    constructor(tipAmount: BigInteger) : this() {
        this.tipAmount = tipAmount
    }

    var baseAmount: BigInteger? = null
    var tipAmount: BigInteger? = null
    var headerName: String = ""
    var footer: String = ""

    @get:JsonProperty("skipEnabled")
    @set:JsonProperty("skipEnabled")
    var isSkipEnabled: Boolean = true

    @get:JsonProperty("enterAmountEnabled")
    @set:JsonProperty("enterAmountEnabled")
    var isEnterAmountEnabled: Boolean = false

    var tipPercentages: List<Int> = emptyList()
}
