/*
 * Handles the server's reply to a reversal request and ends the transaction through
 * TransactionResultHandler. On success it records a success flag and any RRN in the secure data
 * keeper, then adds a translated status message chosen by the optional message reason code.
 * Network errors are written into the error map, which then finishes the transaction.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.printing.receipt.PrintReceiptKey
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.model.ReversalRequest
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse

open class ReversalResponseCallbackCr constructor(val request: ReversalRequest, emvBridgeMap: Map<String, String>) : FinancialApiCallback<ReversalResponse>(request, emvBridgeMap){

    /**
     * Null unless the three-argument constructor supplies it; onSuccess reads it only to pick a
     * status message.
     */
    var messageReasonCode: MessageReasonCode? = null

    constructor(request: ReversalRequest, emvBridgeMap: Map<String, String>, messageReasonCode: MessageReasonCode?) : this(request, emvBridgeMap) {
        this.messageReasonCode = messageReasonCode
    }

    override fun getTransactionID(response: ReversalResponse): String? {
        return response.reversalGuid
    }

    override fun getTransactionType(response: ReversalResponse, emvBridgeMap: Map<String, String>): TransactionType {
        // VOID_SALE and VOID_REFUND requests are reported as themselves; any other request type is
        // reported as REVERSAL.
        return when(request.type) {
            TransactionType.VOID_SALE -> {TransactionType.VOID_SALE}
            TransactionType.VOID_REFUND -> {TransactionType.VOID_REFUND}
            else -> TransactionType.REVERSAL
        }
    }

    override fun getSecondGenAcCallback(): SecondGenAcCallback? {
        return null
    }

    /**
     * Returns false for every code, so no code triggers an auto-cancel.
     */
    override fun shouldAutoCancelOnCode(code: Int): Boolean {
        return false
    }

    override fun onSuccess(response: ReversalResponse, map: MutableMap<String, String>) {
        InstancesManager.getSecureDataKeeper().setSuccessResponse("1")
        // Each custom field whose key equals the RRN enum name is stored; if several match, the
        // last one wins.
        response.customFields.forEach {
            if (it.key == PrintReceiptKey.RRN.name) InstancesManager.getSecureDataKeeper().setRrn(it.value)
        }
        this.messageReasonCode?.also {
            val statusMessage = when (it) {
                MessageReasonCode.MERCHANT_REVERSAL_OR_SIGNATURE_DECLINED, MessageReasonCode.CUSTOMER_REVERSAL -> {
                    I18n.translate(I18nStrings.TEXT_USER_CANCELLED)
                }
                MessageReasonCode.SIGNATURE_TIMEOUT, MessageReasonCode.SYSTEM_TIMEOUT -> {
                    I18n.translate(I18nStrings.TEXT_TIME_OUT)
                }
                else -> { "" }
            }

            // An empty message means the reason code has no mapped text, so the map stays
            // unchanged; SYSTEM_TIMEOUT, for example, adds the translated time-out text.
            if (statusMessage != "") map[XmlTags.StatusMessage.tag] = statusMessage
        }
        // Called last, so the map already holds the status message.
        TransactionResultHandler.transactionFinished(map)
    }

    override fun handleNetworkErrorResponse(errorData: String, errorMap: MutableMap<String, String>) {
        // The same error text fills both arguments.
        this.addErrorFieldsToMap(errorData, errorData, errorMap)
        TransactionResultHandler.transactionFinished(errorMap)
    }
}
