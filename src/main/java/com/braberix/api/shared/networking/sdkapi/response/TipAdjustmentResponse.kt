/*
 * Maps a tip adjustment reply whose XML root is tipadjustment, ignoring unknown fields; here
 * httpStatus is a nullable string.
 */
package com.braberix.api.shared.networking.sdkapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "tipadjustment")
@JsonIgnoreProperties(ignoreUnknown = true)
class TipAdjustmentResponse
{
	var httpStatus: String? = null
	var issuerResponseText: String? = null
	var tipAdjustmentGuid: String? = null
}
