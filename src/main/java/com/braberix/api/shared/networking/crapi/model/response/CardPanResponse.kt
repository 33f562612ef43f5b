/*
 * Models a reply read from a cardPan root. It adds an action code, a card PAN identifier and the
 * unmasked PAN to the card response fields.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "cardPan")
class CardPanResponse : CardInvolvedResponse(), ActionCodeResponse {
    override var actionCode: String? = null
    var cardPanGuid: String? = null
    var unmaskedPan: String? = null

}
