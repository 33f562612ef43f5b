/*
 * Sale options with duplicate checking on by default, optional remittance details, a budget number
 * and a tip configuration, plus a conversion into SaleAndTokenizeOptions.
 */
package com.braberix.api.shared.options

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.extensions.copy

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
open class SaleOptions(override var checkDuplicates: Boolean = true,
                       override val moneyRemittanceOptions: MoneyRemittanceOptions? = null
) : BypassOptions(),
    CheckDuplicatesOptions,
    MoneyRemittance {
    var budgetNumber: String? = null
    var tipConfiguration: TipConfiguration? = null

    fun toSaleAndTokenizeOptions(): SaleAndTokenizeOptions {
        // moneyRemittanceOptions is read-only, so the constructor is the only way to pass it on.
        val saleAndTokenizeOptions = SaleAndTokenizeOptions(moneyRemittanceOptions)
        // The copy extension is then applied with this object as the source.
        saleAndTokenizeOptions.copy(this)
        return saleAndTokenizeOptions
    }
}
