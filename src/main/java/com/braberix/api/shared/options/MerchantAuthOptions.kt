/*
 * Adds merchant authentication to the base options, starting as a new MerchantAuth so the field is
 * never null.
 */
package com.braberix.api.shared.options

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.braberix.api.shared.agreements.MerchantAuth

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
open class MerchantAuthOptions : Options() {
    /**
     * In XML this field is named credential, with agreement given as the wrapper name.
     */
    @JacksonXmlElementWrapper(localName = "agreement")
    @JacksonXmlProperty(localName = "credential")
    var merchantAuth = MerchantAuth()
}
