/*
 * Jackson XML model of a receipt element made of optional header, body and footer sections;
 * unknown child elements are ignored during deserialization.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.printing.receipt.Body
import com.braberix.api.printing.receipt.Footer
import com.braberix.api.printing.receipt.Header

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "receipt")
class ReceiptTemplate {
    var header: Header? = null
    var body: Body? = null
    var footer: Footer? = null
}
