/*
 * Preauthorization message body under a preauthorization root; fields left null are omitted.
 * Unlike sale and refund, it carries no money remittance block.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "preauthorization")
class MoToPreauthorizationRequest : MoToBaseRequest() {
    var amount: String? = null
    var currency: String? = null
    var pan: String? = null
    var expiryDateMMYY: String? = null
    var cvc: String? = null
    /**
     * MoToRequestFactory sets this to "1" or "0".
     */
    var tokenize: String? = null
    var channel: String? = null
}
