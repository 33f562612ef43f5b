/*
 * Login request body. dateTime defaults to the formatted current time at construction, unknown
 * fields are skipped when reading, and XML output uses the root element authentication.
 */
package com.braberix.api.shared.networking.tokenapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Util

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "authentication")
class TokenRequest {
    var apiKey: String? = null

    var dateTime: String = Util.getFormattedNowDateMillis()

}
