/*
 * Remittance name and country; fullName defaults to empty, countryCode must be passed but may be
 * null.
 */
package com.braberix.api.shared.options

import com.braberix.api.shared.CountryCode

data class MoneyRemittanceOptions(
    val fullName: String? = "",
    val countryCode: CountryCode?
)
