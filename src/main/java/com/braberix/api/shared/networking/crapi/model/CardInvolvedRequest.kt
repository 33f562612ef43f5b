/*
 * Extends the financial request with f52, the payment scenario, account type and transaction
 * counter, plus merchant credentials nested in an agreement wrapper, and drops empty values when
 * it serializes.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.agreements.MerchantAuth

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
open class CardInvolvedRequest : FinancialRequest() {
    var f52: String? = null
    var paymentScenario: String? = null
    var accountType: String? = null
    var transactionCounter: String? = null
    /**
     * Serialized as credential elements inside an agreement wrapper element.
     */
    @JacksonXmlElementWrapper(localName = "agreement")
    @JacksonXmlProperty(localName = "credential")
    var merchantAuth = MerchantAuth()

    /**
     * Stores the enum constant's name as the string that is sent, so a constant named X is sent as
     * X.
     */
    fun setPaymentScenario(paymentScenario: PaymentScenario) {
        this.paymentScenario = paymentScenario.name
    }
}
