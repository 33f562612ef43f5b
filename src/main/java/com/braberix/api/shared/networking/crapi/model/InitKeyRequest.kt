/*
 * Request mapped to the element initkey that adds two optional strings to BaseRequest. NON_NULL
 * leaves out whichever is unset.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "initkey")
class InitKeyRequest : BaseRequest() {
    var manufacturerType: String? = null
    var innovaNumber: String? = null
}
