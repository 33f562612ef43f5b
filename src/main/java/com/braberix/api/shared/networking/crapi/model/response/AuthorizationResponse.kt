/*
 * Models a reply read from an authorization XML root, and skips unknown elements. It adds the
 * fields that its four interfaces require, plus an authorization identifier, to the card response
 * fields.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "authorization")
class AuthorizationResponse : CardInvolvedResponse(), AmountAndCurrencyResponse, ActionCodeResponse, CardTokenResponse, TipAmountResponse {
    override var actionCode: String? = null
    override var amount: String? = null
    /**
     * No interface declares this identifier, so only code that holds this concrete type can read
     * it.
     */
    var authorizationGuid: String? = null
    override var cardToken: String? = null
    override var currency: String? = null
    override var tipAmount: String? = null
    override var transactionReference: String? = null
}
