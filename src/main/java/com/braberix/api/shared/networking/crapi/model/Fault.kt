/*
 * Holds a fault element parsed from XML, ignoring unknown elements, and converts it to the
 * config-layer Fault.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "fault")
@JsonIgnoreProperties(ignoreUnknown = true)
class Fault {
    var code: String? = null
    var details: List<Detail>? = null
    var reason: String? = null

    companion object Mapper {
        /**
         * Returns null for null input. Otherwise it copies code and reason directly and leaves the
         * conversion of details to Detail.toDetails.
         */
        internal fun toFault(fault: Fault?): com.braberix.api.shared.config.Fault? {
            fault ?: return null
            val fault1 = com.braberix.api.shared.config.Fault()
            fault1.code = fault.code
            fault1.reason = fault.reason
            fault1.details = Detail.toDetails(fault.details)
            return fault1
        }
    }
}
