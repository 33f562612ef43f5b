/*
 * Maps an XML response with root element authentication onto a financial response that carries a
 * GUID and a token, and skips unknown elements.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.response.BaseFinancialResponse

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "authentication")
class AuthResponseGateway private constructor() : BaseFinancialResponse() {
    var authenticationGuid: String? = null
    var authenticationToken: String? = null

}
