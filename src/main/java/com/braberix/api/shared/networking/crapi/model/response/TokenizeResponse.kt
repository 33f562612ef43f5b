/*
 * Jackson binds an XML reply rooted at cardtokenization, which exposes the action code and card
 * token through the interfaces payment replies implement, plus a tokenization identifier.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "cardtokenization")
@JsonIgnoreProperties(ignoreUnknown = true)
class TokenizeResponse : CardInvolvedResponse(), ActionCodeResponse, CardTokenResponse {
    override var actionCode: String? = null
    override var cardToken: String? = null
    var cardTokenizationGuid: String? = null
}
