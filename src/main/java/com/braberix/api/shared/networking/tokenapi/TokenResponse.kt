/*
 * Token endpoint reply: fields missing from the response stay null, and unknown fields are
 * ignored.
 */
package com.braberix.api.shared.networking.tokenapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class TokenResponse {
    var accessToken: String? = null

    var refreshToken: String? = null

    var expiresIn: String? = null
}
