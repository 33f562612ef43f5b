/*
 * Reversal callback for a retry attempt: retryOperation calls genericFailure(0) rather than
 * sending the reversal again.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.reversal

import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest

internal class RetryMoToReversalCallback(val moToReversalRequest: MoToReversalRequest) :
    ECommApiMoToReversalCallback(moToReversalRequest) {
    override fun retryOperation() {
        genericFailure(0)
    }
}
