/*
 * Converts cloud remittance options to the internal MoneyRemittanceOptions.
 */
package com.braberix.api.cloud

import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.options.MoneyRemittanceOptions

class CloudMoneyRemittanceOptions {

    var countryCode: CountryCode? = null
    var fullName: String? = null

    fun toInternalMoneyRemittanceOptions(): MoneyRemittanceOptions{
        // A null fullName becomes an empty string, and countryCode is passed as is.
        return MoneyRemittanceOptions(fullName ?: "", countryCode )
    }
}
