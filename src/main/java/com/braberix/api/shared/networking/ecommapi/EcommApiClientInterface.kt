package com.braberix.api.shared.networking.ecommapi

import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest

/**
 * Operations return nothing, so their results must reach callers through some other channel.
 */
interface EcommApiClientInterface {
    /** GETTERS  */
    fun getEcommApi(): ECommApiRetrofitInterface

    /** SETTERS  */
    fun setCloudApiKey(cloudApiKey: String)
    /**
     * Takes non-null strings only. Kotlin callers cannot clear a credential by passing null.
     */
    fun setSharedSecret(sharedSecret: String)
    fun setToken(token: String)

    /** OPERATIONS  */
    /**
     * Make a preauthorization payment request
     *
     * @param building the request model
     */
    fun preauthorization(building: MoToPreauthorizationRequest)

    /**
     * Retry a preauthorization payment request
     *
     * @param building the request model
     */
    fun retryPreauthorization(building: MoToPreauthorizationRequest)

    /**
     * Make a refund request
     *
     * @param building the request model
     */
    fun refund(building: MoToRefundRequest)

    /**
     * Retry a refund request
     *
     * @param building the request model
     */
    fun retryRefund(building: MoToRefundRequest)

    /**
     * Make a reversal request
     *
     * @param building the request model
     */
    fun reversal(building: MoToReversalRequest)

    /**
     * Retry a reversal request
     *
     * @param building the request model
     */
    fun retryReversal(building: MoToReversalRequest)

    /**
     * Make a sale request
     *
     * @param building the request model
     */
    fun sale(building: MoToSaleRequest)

    /**
     * Retry a sale request
     *
     * @param building the request model
     */
    fun retrySale(building: MoToSaleRequest)
}
