/*
 * Performs the initial login. It builds a TokenRequest from the caller's key and timestamp, then
 * asks the client for a token using its retry loop. On success it copies the tokens and a computed
 * expiry into that same client so later callers can read them. The result is returned unchanged in
 * either case.
 */
package com.braberix.api.shared.networking.tokenapi

import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.TimeUtils
import java.util.Date

abstract class TokenInitializer {
    companion object {
        suspend fun init(
            taci: TokenApiClientInterface,
            apiKey: String, dateTime: String
        ): Result<TokenResponse> {

            val request = TokenRequest()
            request.apiKey = apiKey
            request.dateTime = dateTime
            val result = taci.getToken(request)
            when (result) {
                is Result.Success -> {
                    Logger.info("TokenInitializer -> tokenRequest success")
                    // Missing tokens are stored as empty strings, and the expiry is derived from
                    // expiresIn and the current time.
                    taci.token = result.data.accessToken ?: ""
                    taci.expirationDate =
                        TimeUtils.getExpirationDate(
                            result.data.expiresIn, Date()
                        )
                    taci.refreshToken = result.data.refreshToken ?: ""
                }
                is Result.Error -> {
                    // On failure, the client's previously stored tokens and expiry are left
                    // untouched.
                    Logger.info("TokenInitializer -> tokenRequest error= ${result.exception}")
                }
            }
            return result
        }
    }
}
