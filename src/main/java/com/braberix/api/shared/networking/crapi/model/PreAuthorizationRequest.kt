/*
 * Pre-authorization request mapped to preauthorization. It carries the same tip, token, track 2
 * and authorization fields as PaymentRequest, without moneyRemittance, and NON_EMPTY omits unset
 * values.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.tlv.SensitiveData

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "preauthorization")
class PreAuthorizationRequest : CardInvolvedWithAmountAndCurrencyRequest() {
    var tipAmount:String? = null
    var authorizationGuid: String? = null
    var tokenizeCard:String? = null
    var track2Data: SensitiveData? = null

}
