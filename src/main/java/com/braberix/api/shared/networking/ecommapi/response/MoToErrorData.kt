/*
 * Holds the contents of the gateway's error object and ignores unknown JSON keys. httpStatus stays
 * 0 when the key is absent.
 */
package com.braberix.api.shared.networking.ecommapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class MoToErrorData {
    var errorCode: String? = null
    var errorGuid: String? = null
    var description: String? = null
    var httpStatus: Int = 0
    var reason: String? = null
}
