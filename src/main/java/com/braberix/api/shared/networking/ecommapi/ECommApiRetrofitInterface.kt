/*
 * Declares the Retrofit calls for the MoTo endpoints. Each method POSTs its request object as the
 * body to a path under moto/, resolved against the Retrofit base URL. Each returns a Call of
 * MoToBaseResponse, which sends nothing until it is executed or enqueued.
 */
package com.braberix.api.shared.networking.ecommapi

import com.braberix.api.shared.networking.ecommapi.request.MoToCancelRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest
import com.braberix.api.shared.networking.ecommapi.response.MoToBaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ECommApiRetrofitInterface {

    @POST("moto/preauthorization")
    fun preauthorization(@Body preauthorization: MoToPreauthorizationRequest): Call<MoToBaseResponse>

    @POST("moto/cancel")
    fun cancel(@Body cancellation: MoToCancelRequest): Call<MoToBaseResponse>

    @POST("moto/reversal")
    fun reversal(@Body reversal: MoToReversalRequest): Call<MoToBaseResponse>

    @POST("moto/sale")
    fun sale(@Body sale: MoToSaleRequest): Call<MoToBaseResponse>

    @POST("moto/refund")
    fun refund(@Body refund: MoToRefundRequest): Call<MoToBaseResponse>
}
