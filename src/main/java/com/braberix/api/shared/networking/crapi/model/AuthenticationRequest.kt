/*
 * Serializes a device's serial number and type as an authentication XML element, and leaves out
 * any empty property.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "authentication")
class AuthenticationRequest(var serialNumber: String, var deviceType: String)
