/*
 * Sale callback whose retry sends the same sale request again through ecommApiClient. That field
 * is lateinit and must be set before retryOperation is called, or the access throws.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.sale

import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest

internal class MoToSaleCallback(val moToSaleRequest: MoToSaleRequest) :
    ECommApiMoToSaleCallback(moToSaleRequest) {
    lateinit var ecommApiClient: EcommApiClientInterface

    override fun retryOperation() {
        ecommApiClient.retrySale(moToSaleRequest)
    }
}
