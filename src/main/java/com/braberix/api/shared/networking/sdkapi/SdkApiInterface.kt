/*
 * Retrofit service with four POST endpoints of the SDK financial API: pre-authorization capture,
 * pre-authorization increase, tip adjustment and reversal. Each method sends one request object as
 * the body, serialized by the XML mapper set up in SdkApiClient. Each returns a Call whose
 * response is parsed into the matching response type. A Call runs only when the caller executes or
 * enqueues it, and each Call can run once.
 */
package com.braberix.api.shared.networking.sdkapi

import com.braberix.api.shared.networking.sdkapi.request.PreAuthorizationCaptureRequest
import com.braberix.api.shared.networking.sdkapi.request.PreAuthorizationIncreaseRequest
import com.braberix.api.shared.networking.sdkapi.request.SdkApiReversalRequest
import com.braberix.api.shared.networking.sdkapi.request.TipAdjustmentRequest
import com.braberix.api.shared.networking.sdkapi.response.PreAuthorizationCaptureResponse
import com.braberix.api.shared.networking.sdkapi.response.PreAuthorizationIncreaseResponse
import com.braberix.api.shared.networking.sdkapi.response.ReversalResponse
import com.braberix.api.shared.networking.sdkapi.response.TipAdjustmentResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface SdkApiInterface {

    @POST("/sdk/financial/v1/preauthorization/capture")
    fun preAuthorizationCapture(
        @Body preAuthorizationCaptureRequest: PreAuthorizationCaptureRequest
    ): Call<PreAuthorizationCaptureResponse>

    @POST("/sdk/financial/v1/preauthorization/increase")
    fun preAuthorizationIncrease(
        @Body preAuthorizationIncreaseRequest: PreAuthorizationIncreaseRequest
    ): Call<PreAuthorizationIncreaseResponse>

    @POST("/sdk/financial/v1/tipadjustment")
    fun tipAdjustment(
        @Body tipAdjustmentRequest: TipAdjustmentRequest
    ): Call<TipAdjustmentResponse>

    @POST("/sdk/financial/v1/reversal")
    fun reversal(
        @Body reversalRequest: SdkApiReversalRequest
    ): Call<ReversalResponse>
}
