/*
 * Retrofit endpoints, each POSTing a JSON body relative to the client's base URL and returning the
 * decoded TokenResponse.
 */
package com.braberix.api.shared.networking.tokenapi

import retrofit2.http.Body
import retrofit2.http.POST

interface TokenApiRetrofitInterface {
    @POST("token/login")
    suspend fun token(@Body request: TokenRequest): TokenResponse

    @POST("token/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): TokenResponse
}
