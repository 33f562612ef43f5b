/*
 * Sale message body under a sale root, with card data, tokenize flag, channel and optional money
 * remittance; null or empty fields are omitted. The class is open, so it can be subclassed.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "sale")
open class MoToSaleRequest : MoToBaseRequest(), MoneyRemittanceRequest {
    var amount: String? = null
    var currency: String? = null
    var pan: String? = null
    var expiryDateMMYY: String? = null
    var cvc: String? = null
    /**
     * MoToRequestFactory sets this to "1" or "0", so once prepared it is never empty and always
     * serializes.
     */
    var tokenize: String? = null
    var channel: String? = null
    override var moneyRemittance: MoneyRemittanceFields? = null
}
