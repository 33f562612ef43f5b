/*
 * Reversal message body under a reversal root that points at the original transaction by
 * originalGuid; null or empty fields are omitted.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.MessageReasonCode

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "reversal")
class MoToReversalRequest : MoToBaseRequest() {
    /**
     * Defaults to the customer reversal code.
     */
    var messageReasonCode: String = MessageReasonCode.CUSTOMER_REVERSAL.code
    var originalGuid: String? = null
}
