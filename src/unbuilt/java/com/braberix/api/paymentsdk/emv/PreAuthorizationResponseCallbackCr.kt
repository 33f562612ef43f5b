/*
 * Handles a pre-authorization API response for the EMV bridge. The pre-authorization GUID serves
 * as the transaction ID, and the type is always PRE_AUTHORIZATION whatever the response holds. On
 * success it reports completion to the bridge, and it never supplies a second GENERATE AC
 * callback.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.networking.crapi.model.PreAuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.response.PreAuthorizationResponse

internal class PreAuthorizationResponseCallbackCr internal constructor(
    request: PreAuthorizationRequest,
    emvBridgeMap: Map<String, String>
) : FinancialApiCallback<PreAuthorizationResponse>(request, emvBridgeMap) {

    /**
     * The bridge instance is fetched once, when the callback is constructed, and that same
     * instance is used on success.
     */
    val emvBridge: EmvBridge = InstancesManager.getEmvBridge()

    override fun getTransactionID(response: PreAuthorizationResponse): String? {
        return response.preAuthorizationGuid
    }

    override fun getTransactionType(
        response: PreAuthorizationResponse,
        emvBridgeMap: Map<String, String>
    ): TransactionType {
        return TransactionType.PRE_AUTHORIZATION
    }

    override fun onSuccess(
        response: PreAuthorizationResponse,
        map: Map<String, String?>
    ) {
        emvBridge.transactionCompleted(map)
    }

    override val secondGenAcCallback: SecondGenAcCallback?
        get() = null
}
