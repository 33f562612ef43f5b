/*
 * Jackson binds an XML reply rooted at reversal, which can refer back to a payment, refund or
 * authorization by identifier and has no action code interface.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "reversal")
class ReversalResponse : CardInvolvedResponse(), AmountAndCurrencyResponse {

    override var amount: String? = null
    var authorizationGuid: String? = null
    var batchNumber: String? = null
    override var currency: String? = null
    var originalGuid: String? = null
    var paymentGuid: String? = null
    var refundGuid: String? = null
    var reversalGuid: String? = null
    var transNumber: String? = null
    override var transactionReference: String? = null

}
