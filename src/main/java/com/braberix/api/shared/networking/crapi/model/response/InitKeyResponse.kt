/*
 * Jackson fills these nullable fields from an XML reply whose root element is initkey, and skips
 * any element not declared here.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.Fault

@JacksonXmlRootElement(localName = "initkey")
@JsonIgnoreProperties(ignoreUnknown = true)
internal class InitKeyResponse : BaseResponse() {
    /**
     * Stays null when the reply has no fault element.
     */
    var fault: Fault? = null
    var ipek: String? = null
    var ksn: String? = null
    var kvcIpek: String? = null
    var kvcTk: String? = null
    var messageGuid: String? = null
}
