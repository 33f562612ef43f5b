/*
 * Describes a tip adjustment on an earlier transaction, identified by originalGuid, serialized
 * under the XML root tipadjustment.
 */
package com.braberix.api.shared.networking.sdkapi.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "tipadjustment")
class TipAdjustmentRequest(
    val originalGuid: String,
    val tipAmount: String
): SdkApiRequest()
