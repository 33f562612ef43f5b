package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.callback.FinancialApiCallback
import com.braberix.api.paymentsdk.emv.callback.ForcedReversalResponseCallbackCr
import com.braberix.api.paymentsdk.model.RequestFactory
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

/**
 * Class intended to create the requests for reversal transactions to be processed in the api.
 * @param [request] a [ReversalRequest] with all the parameters required to launch the request
 * @param [callback] a [FinancialApiCallback] with a [ReversalResponse] as generic that will be called when the response for the reversal has been received
 */
internal class Reversal(private val request: ReversalRequest, val callback: FinancialApiCallback<ReversalResponse>) {
    /**
     * Kept when no custom field carries a message reason code, or when its value maps to no known
     * code.
     */
    var messageReasonCode: MessageReasonCode? = MessageReasonCode.PROCESSING_ERROR

    init {
        // Every custom field is scanned. If several carry the reason-code key, the last recognised
        // one wins.
        for ((key, value) in request.customFields.map { it.key to it.value }) {
            if (key == XmlTags.messageReasonCode.name) {
                val code = MessageReasonCode.getMessageReasonCodeByCode(value)
                if (code != null) {
                    messageReasonCode = code
                }
            }
        }
    }

    /**
     * launches this reversal request to the api
     */
    fun launch() {
        // Returns at once. The callback receives the reversal response later.
        InstancesManager.cardReaderApi.reversal(request).enqueue(callback)
    }

    companion object {
        @JvmStatic
        fun executeReversalAndSendEoTBasedOnReversalResponse(transactionID: String, code: MessageReasonCode, messageType: MessageType) {
            // No operation is passed, so the request is built only from the current transaction
            // data.
            val reversalRequest = RequestFactory.createReversalRequest(InstancesManager.getTransactionData(), null)
            reversalRequest.originalGuid = transactionID
            // The code is stored as a custom field, which the constructor reads back into
            // messageReasonCode.
            reversalRequest.setCustomField(XmlTags.messageReasonCode.name, code.code)
            val updateTransactionData = InstancesManager.getTransactionStatusInstance()

            // A null application context or KSN instance throws here, before any request is
            // enqueued.
            Reversal(
                    reversalRequest,
                    ForcedReversalResponseCallbackCr(
                            updateTransactionData,
                            InstancesManager.getTransactionData(),
                            reversalRequest,
                            messageType,
                            CrApiUniqueMessageIdGenerator(
                                    CurrentKSNFactory.generateInstance(
                                            AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!
                                    )!!
                            )
                    )
            ).launch()
        }
    }
}
