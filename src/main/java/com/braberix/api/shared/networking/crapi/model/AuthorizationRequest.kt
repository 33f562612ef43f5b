/*
 * Builds the authorization XML request by adding SCA, tokenization, tip and money-remittance
 * fields to the card amount-and-currency request, and drops empty values when it serializes.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "authorization")
class AuthorizationRequest : CardInvolvedWithAmountAndCurrencyRequest(), MoneyRemittanceRequest {
    var scaPerformed: String? = null
    var tokenizeCard: String? = null

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    override var moneyRemittance: MoneyRemittanceFields? = null

    var tipAmount: String? = null

    /**
     * This has a getter and no backing field, so every serialized authorization carries
     * singleEmvMsg with the constant value 1.
     */
    val singleEmvMsg: String
        get() = "1"
}
