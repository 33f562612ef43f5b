/*
 * Refund retry callback; retryOperation reports generic failure code 0 rather than resending.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.refund

import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest

class RetryMoToRefundCallback(val moToRefundRequest: MoToRefundRequest): ECommApiMoToRefundCallback(moToRefundRequest) {

    override fun retryOperation() {
        genericFailure(0)
    }
}
