/*
 * Sale callback for a retry attempt: retryOperation calls genericFailure(0) instead of sending the
 * sale again.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.sale

import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest

internal class RetryMoToSaleCallback(val moToSaleRequest: MoToSaleRequest) :
    ECommApiMoToSaleCallback(moToSaleRequest) {
    override fun retryOperation() {
        genericFailure(0)
    }
}
