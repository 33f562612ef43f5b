/*
 * Retrofit endpoint that sends a GET to terminal/config, relative to the client's base URL.
 */
package com.braberix.api.shared.networking.ecommapi.config

import retrofit2.http.GET

interface EcommConfigApiRetrofitInterface {

    @GET("terminal/config")
    suspend fun getMoToConfig(): MoToConfigResponse
}
