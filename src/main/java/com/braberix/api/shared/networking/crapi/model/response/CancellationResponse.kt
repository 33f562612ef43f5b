/*
 * Models a reply read from a cancellation root. It exposes amount, currency and reference through
 * AmountAndCurrencyResponse, and keeps identifiers for the authorization, the payment, the refund
 * and the cancellation itself.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "cancellation")
class CancellationResponse : BaseFinancialResponse(), AmountAndCurrencyResponse {
    override var amount: String? = null
    var authorizationGuid: String? = null
    var cancellationGuid: String? = null
    override var currency: String? = null
    var paymentGuid: String? = null
    var refundGuid: String? = null
    override var transactionReference: String? = null
}
