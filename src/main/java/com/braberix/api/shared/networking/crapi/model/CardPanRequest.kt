/*
 * Request body written as a cardpan XML element. It adds track 2 data to the card-involved request
 * fields and leaves out null or empty values.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.tlv.SensitiveData

@JacksonXmlRootElement(localName = "cardpan")
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class CardPanRequest : CardInvolvedRequest() {

    var track2Data: SensitiveData? = null
}
