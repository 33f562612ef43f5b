/*
 * Reuses all payment fields under the root element preauthorization and adds one identifier of its
 * own.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "preauthorization")
@JsonIgnoreProperties(ignoreUnknown = true)
class PreAuthorizationResponse : PaymentResponse() {
    var preAuthorizationGuid: String? = null
}
