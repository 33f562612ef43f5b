/*
 * Refund message body under a refund root, carrying card data, the original transaction's
 * reference and optional money remittance details; null or empty fields are omitted.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "refund")
class MoToRefundRequest : MoToBaseRequest(), MoneyRemittanceRequest {
    var amount: String? = null
    var currency: String? = null
    var pan: String? = null
    var expiryDateMMYY: String? = null
    var cvc: String? = null
    var tokenize: String? = null
    var channel: String? = null
    /**
     * MoToRequestFactory copies this from the operation's originalTransactionID in both refund
     * overloads.
     */
    var originalGuid: String? = null
    /**
     * Filled only when the options carry money remittance options.
     */
    override var moneyRemittance: MoneyRemittanceFields? = null
}
