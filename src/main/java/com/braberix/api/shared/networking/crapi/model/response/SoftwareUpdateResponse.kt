/*
 * Jackson binds an XML reply rooted at software to a version string and a url, each null when its
 * element is absent.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "software")
@JsonIgnoreProperties(ignoreUnknown = true)
class SoftwareUpdateResponse : BaseResponse() {
    var softwareVersion: String? = null
    var url: String? = null
}
