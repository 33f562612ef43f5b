/*
 * Holds money remittance details and leaves null or empty values out when written.
 */
package com.braberix.api.shared.networking.crapi.model.moneyremittance

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_EMPTY)
class MoneyRemittanceFields {
    var countryCodeAlpha3: String? = null
    var fullName: String? = null
}
