/*
 * Request body that carries the refresh token to the token refresh endpoint.
 */
package com.braberix.api.shared.networking.tokenapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class RefreshTokenRequest {

    var refreshToken: String? = null
}
