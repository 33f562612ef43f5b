/*
 * Contract for getting and refreshing tokens. It also holds mutable state: the shared secret, the
 * current access and refresh tokens, and their expiry.
 */
package com.braberix.api.shared.networking.tokenapi

import com.braberix.api.shared.Result
import java.util.Date

interface TokenApiClientInterface {

    suspend fun getToken(request: TokenRequest): Result<TokenResponse>

    suspend fun refreshToken(request: RefreshTokenRequest): Result<TokenResponse>

    var sharedSecret: String

    var token: String

    var refreshToken: String

    var expirationDate: Date?
}
