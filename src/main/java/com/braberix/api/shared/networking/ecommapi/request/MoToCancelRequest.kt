/*
 * Cancel message body with a cancel root element; null or empty fields are omitted and unknown
 * properties are ignored on reading.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "cancel")
class MoToCancelRequest : MoToBaseRequest() {
    var transactionType: String? = null
    var terminalDateTimeRef: String? = null
    /**
     * Defaults to an empty string, so the field is omitted until it is given a value.
     */
    var messageReasonCode: String? = ""
    var amount: String? = null
    var currency: String? = null
}
