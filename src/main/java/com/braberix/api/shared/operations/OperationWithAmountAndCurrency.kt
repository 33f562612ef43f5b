/*
 * Base for operations that carry an amount and a currency, which Jackson ignores, together with
 * merchant credentials that Jackson does serialize. merchantAuth is read from the options handed
 * up to BaseOperation, so those options are expected to be a MerchantAuthOptions.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.braberix.api.shared.Currency
import com.braberix.api.shared.agreements.MerchantAuth
import com.braberix.api.shared.options.MerchantAuthOptions
import java.math.BigInteger

abstract class OperationWithAmountAndCurrency(
    @JsonIgnore var amount: BigInteger,
    @JsonIgnore var currency: Currency,
    options: MerchantAuthOptions
) : BaseOperation(options) {
    @get:JsonIgnore
    val sendableCurrencyCode: String
        get() {
            return currency.sendableCurrencyCode
        }

    /**
     * In XML output this property is written as credential elements inside an agreement wrapper
     * element.
     */
    @get:JsonProperty
    @get:JacksonXmlElementWrapper(localName = "agreement")
    @get:JacksonXmlProperty(localName = "credential")
    val merchantAuth: MerchantAuth
        get() {
            // If options held a different Options subtype, this cast would throw
            // ClassCastException.
            return (options as MerchantAuthOptions).merchantAuth
        }
}
