/*
 * Response wrapper whose config string carries the MOTO config XML; all other fields are ignored.
 */
package com.braberix.api.shared.networking.ecommapi.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MoToConfigResponse {
    var config: String? = null
}
