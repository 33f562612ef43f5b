/*
 * Lets a caller hand an authentication result, possibly null, to an implementer.
 */
package com.braberix.api.shared

interface HapiMPosAuthResponse {
    fun setAuthenticationResult(response: AuthenticationResponse?)
}
