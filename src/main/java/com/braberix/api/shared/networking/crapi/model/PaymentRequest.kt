/*
 * Payment request mapped to the element payment, extending the card, amount and currency base.
 * NON_EMPTY omits null or empty values. It is open to subclassing and meets MoneyRemittanceRequest
 * through moneyRemittance.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest
import com.braberix.api.shared.tlv.SensitiveData

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "payment")
open class PaymentRequest : CardInvolvedWithAmountAndCurrencyRequest(), MoneyRemittanceRequest {
    var tipAmount:String? = null
    var tokenizeCard:String? = null
    /**
     * Track 2 is held as SensitiveData, not a plain string.
     */
    var track2Data: SensitiveData? = null
    var authorizationGuid: String? = null
    override var moneyRemittance: MoneyRemittanceFields? = null
}
