/*
 * Wraps the JSON key error, so the callback can tell a structured gateway error apart from other
 * failure bodies.
 */
package com.braberix.api.shared.networking.ecommapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
open class MoToErrorResponse {
    @JsonProperty("error")
    var errorData: MoToErrorData? = null
}
