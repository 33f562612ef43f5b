package com.braberix.api.paymentsdk.emv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.paymentsdk.enums.TransferKeys
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.model.CancellationRequest
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse

open class CancellationResponseCallbackCr(
    val request: CancellationRequest,
    emvBridgeMap: Map<String, String>,
    secondGenAcCallback: SecondGenAcCallback?
) : FinancialApiCallback(request, emvBridgeMap) {

    private val emvBridge = InstancesManager.getEmvBridge()

    override val secondGenAcCallback = secondGenAcCallback

    // Response Handling ---------------------------------------------------------------------------
    override fun onSuccess(response: CancellationResponse, map: MutableMap<String, String>) {
        // A successful cancellation is still reported as a card read cancelled, with a FAILED
        // financial status.
        map[XmlTags.StatusMessage.tag] = I18n.translate(I18nStrings.TEXT_CARD_READ_CANCELLED)
        map[XmlTags.ErrorMessage.tag] = I18n.translate(I18nStrings.TEXT_CARD_READ_CANCELLED)
        map[XmlTags.FinancialStatus.tag] = FinancialStatus.FAILED.name
        //Try to get and send Second Gen AC
        if (emvBridge.checkAndSendGenC(map, secondGenAcCallback)) {
            // Finishes here only when checkAndSendGenC returns true. When it returns false, this
            // method leaves the map unfinished.
            TransactionResultHandler.transactionFinished(map)
        }
    }

    /**
     * Cancellations never auto-cancel, whatever the HTTP code.
     */
    override fun shouldAutoCancelOnCode(code: Int) = false

    //region Handling helpers -------------------------------------------------
    override fun getTransactionType(
        response: CancellationResponse,
        emvBridgeMap: Map<String, String>
    ): TransactionType {
        // Order matters: authorization, then payment, then refund guid. The first non-blank one
        // wins, and only if all are blank is the type read from the bridge map.
        return when {
            Util.isNotBlank(response.authorizationGuid) -> {
                TransactionType.CANCEL_SALE
            }
            Util.isNotBlank(response.paymentGuid) -> {
                TransactionType.CANCEL_SALE
            }
            Util.isNotBlank(response.refundGuid) -> {
                TransactionType.CANCEL_REFUND
            }
            else -> {
                val transactionType =
                    emvBridgeMap[TransferKeys.TRANSACTION_TYPE.name]
                // The key may be absent, so parse can receive null here.
                TransactionType.parse(transactionType)
            }
        }
    }

    override fun getTransactionID(response: CancellationResponse): String? {
        // The ID is the cancellation's own guid, not the guid of the transaction it cancels.
        return response.cancellationGuid
    }

    override fun handleNetworkErrorResponse(errorData: String, errorMap: MutableMap<String, String>) {
        // The same error text fills both error fields.
        addErrorFieldsToMap(errorData, errorData, errorMap)
        TransactionResultHandler.transactionFinished(errorMap)
    }

    //endregion
}
