/*
 * Declares one callback through which an authentication result, possibly null, is delivered.
 */
package com.braberix.api.shared.auth

import com.braberix.api.shared.AuthenticationResponse

interface HapiMPosAuthResponse {
    /**
     * Sets the authentication result.
     */
    fun setAuthenticationResult(authenticationResult: AuthenticationResponse?)
}
