/*
 * Holds one TokenApiClient with the default URL, and every getInstance call returns that same
 * instance.
 */
package com.braberix.api.shared.networking.tokenapi

object TokenApiFactory {

    private val tokenApiClient: TokenApiClientInterface = TokenApiClient()
    @JvmStatic
    fun getInstance(): TokenApiClientInterface = tokenApiClient
}
