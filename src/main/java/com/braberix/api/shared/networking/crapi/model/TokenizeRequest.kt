/*
 * Carries the card data for a card tokenization request, written under the cardtokenization root,
 * and leaves null or empty fields out of the output because of the NON_EMPTY rule.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.EmvData
import com.braberix.api.shared.tlv.SensitiveData

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "cardtokenization")
class TokenizeRequest : CardInvolvedRequest() {

    var emvData: EmvData? = null

    var paymentCode: String? = null

    var track2Data: SensitiveData? = null

    var transactionReference: String? = null

}
