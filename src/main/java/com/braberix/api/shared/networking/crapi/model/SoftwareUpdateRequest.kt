/*
 * Request model that adds nothing to BaseRequest; it is serialized under the XML root element
 * software with empty values left out.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "software")
class SoftwareUpdateRequest : BaseRequest()
