/*
 * Declares the CR API calls as Retrofit methods, each posting a converted request body to a path
 * relative to the client's base URL. Most return a Call that the caller must execute or enqueue.
 * config and software are suspend functions returning NetworkResponse with Throwable as the error
 * type, and ping fetches the host root.
 */
package com.braberix.api.shared.networking.crapi

import com.braberix.api.shared.networking.crapi.model.AuthResponseGateway
import com.braberix.api.shared.networking.crapi.model.AuthenticationRequest
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.CancellationRequest
import com.braberix.api.shared.networking.crapi.model.CardPanRequest
import com.braberix.api.shared.networking.crapi.model.ConfigRequest
import com.braberix.api.shared.networking.crapi.model.PaymentRequest
import com.braberix.api.shared.networking.crapi.model.PreAuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.RefundRequest
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.SoftwareUpdateRequest
import com.braberix.api.shared.networking.crapi.model.TokenizeRequest
import com.braberix.api.shared.networking.crapi.model.response.AuthorizationResponse
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse
import com.braberix.api.shared.networking.crapi.model.response.CardPanResponse
import com.braberix.api.shared.networking.crapi.model.response.ConfigResponse
import com.braberix.api.shared.networking.crapi.model.response.PaymentResponse
import com.braberix.api.shared.networking.crapi.model.response.PreAuthorizationResponse
import com.braberix.api.shared.networking.crapi.model.response.RefundResponse
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.api.shared.networking.crapi.model.response.SoftwareUpdateResponse
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CrApiInterface {

    /**
     * Paths without a leading slash keep the base URL's path, so with a base path of /gw/ this
     * posts to /gw/cr/v1/authentication.
     */
    @POST("cr/v1/authentication")
    fun authentication(@Body body: AuthenticationRequest): Call<AuthResponseGateway>

    @POST("cr/v1/authorization")
    fun authorization(@Body body: AuthorizationRequest): Call<AuthorizationResponse>

    /**
     * Same path as ApiFinancialEndpoints.CANCELLATION.
     */
    @POST("cr/v1/cancellation")
    fun cancellation(@Body body: CancellationRequest): Call<CancellationResponse>

    @POST("cr/v1/cardpan")
    fun cardpan(@Body body: CardPanRequest): Call<CardPanResponse>

    /**
     * Called from a coroutine, it returns a NetworkResponse value to match on rather than a Call.
     */
    @POST("cr/v1/config")
    suspend fun config(@Body body: ConfigRequest): NetworkResponse<ConfigResponse, Throwable>

    @POST("cr/v1/payment")
    fun payment(@Body body: PaymentRequest): Call<PaymentResponse>

    /**
     * The leading slash resolves against the host root and drops any base URL path, so with a base
     * path of /gw/ this requests /.
     */
    @GET("/")
    fun ping(): Call<ResponseBody>

    @POST("cr/v1/preauthorization")
    fun preauthorization(@Body body: PreAuthorizationRequest): Call<PreAuthorizationResponse>

    @POST("cr/v1/refund")
    fun refund(@Body body: RefundRequest): Call<RefundResponse>

    /**
     * Same path as ApiFinancialEndpoints.REVERSAL.
     */
    @POST("cr/v1/reversal")
    fun reversal(@Body body: ReversalRequest): Call<ReversalResponse>

    /**
     * Like config, a suspend call whose result is a NetworkResponse.
     */
    @POST("cr/v1/software")
    suspend fun software(@Body body: SoftwareUpdateRequest): NetworkResponse<SoftwareUpdateResponse, Throwable>

    /**
     * The method name differs from its path segment, cardtokenization.
     */
    @POST("cr/v1/cardtokenization")
    fun tokenization(@Body body: TokenizeRequest): Call<TokenizeResponse>
}
