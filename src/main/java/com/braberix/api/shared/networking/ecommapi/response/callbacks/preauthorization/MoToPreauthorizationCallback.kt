/*
 * Preauthorization callback whose retry resends the same request through ecommApiClient.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.preauthorization

import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest

class MoToPreauthorizationCallback(val moToPreauthRequest: MoToPreauthorizationRequest):
    ECommApiMoToPreauthorizationCallback(moToPreauthRequest) {

    /**
     * Must be assigned before retryOperation runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ecommApiClient: EcommApiClientInterface

    override fun retryOperation() {
        ecommApiClient.retryPreauthorization(moToPreauthRequest)
    }
}
