/*
 * Reversal callback whose retry sends the same request again through ecommApiClient. That field is
 * lateinit, so it must be set before retryOperation runs, or the access throws.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.reversal

import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest

internal class MoToReversalCallback(val moToReversalRequest: MoToReversalRequest) :
    ECommApiMoToReversalCallback(moToReversalRequest) {
    lateinit var ecommApiClient: EcommApiClientInterface

    override fun retryOperation() {
        ecommApiClient.retryReversal(moToReversalRequest)
    }
}
