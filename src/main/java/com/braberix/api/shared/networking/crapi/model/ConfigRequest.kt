/*
 * Request body for fetching configuration. It is sent as a config element and carries only the
 * fields inherited from BaseRequest.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "config")
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class ConfigRequest : BaseRequest()
