/*
 * Contract for fetching the MOTO config and for setting the request token.
 */
package com.braberix.api.shared.networking.ecommapi.config

import com.braberix.api.shared.Result

interface EcommConfigApiClientInterface {

    suspend fun getMoToConfig(): Result<MoToConfig>

    fun setToken(token: String)
}
