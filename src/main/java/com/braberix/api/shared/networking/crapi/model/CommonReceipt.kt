/*
 * Wraps one receipt template read from a common XML element and ignores any other properties
 * present.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "common")
class CommonReceipt {
    var receipt: ReceiptTemplate? = null
}
