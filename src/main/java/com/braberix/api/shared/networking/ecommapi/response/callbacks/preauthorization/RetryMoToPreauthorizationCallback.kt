/*
 * Callback for a preauthorization retry: retryOperation reports a generic failure with code 0
 * instead of resending the request.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.preauthorization

import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest

class RetryMoToPreauthorizationCallback(val moToPreauthorizationRequest: MoToPreauthorizationRequest): ECommApiMoToPreauthorizationCallback(moToPreauthorizationRequest) {

    override fun retryOperation() {
        genericFailure(0)
    }
}
