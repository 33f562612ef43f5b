/*
 * Jackson binds an XML reply rooted at payment, and the overridden nullable properties come from
 * several response interfaces so callers can read amount, token and codes generically.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "payment")
@JsonIgnoreProperties(ignoreUnknown = true)
open class PaymentResponse : CardInvolvedResponse(), AmountAndCurrencyResponse, ActionCodeResponse,
    CardTokenResponse, TipAmountResponse {

    override var actionCode: String? = null
    override var amount: String? = null
    override var cardToken: String? = null
    override var currency: String? = null
    /**
     * The only field here that no implemented interface requires.
     */
    var paymentGuid: String? = null
    override var tipAmount: String? = null
    override var transactionReference: String? = null

}
