/*
 * Bundles a card token with expiry, tender type and issuer country, each defaulting to an empty or
 * unset value.
 */
package com.braberix.api.shared

data class CardTokenizationData (
    val token: String = "",
    val expiryDate: String = "",
    val tenderType: TenderType = TenderType.NOT_SET,
    val issuerCountryCode: CountryCode = CountryCode.Unknown
)
