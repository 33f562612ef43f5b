/*
 * Handles the server's reply to a cancellation request sent after a card read. It builds on
 * FinancialApiCallback using the shared transaction status and data from InstancesManager, and a
 * message ID generator seeded from this device's current KSN. On success it marks the shared
 * transaction data as failed with a cancelled-card-read message. It then tries the second Gen AC
 * through the EMV bridge. Generic failures record the error and always finish the transaction.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback
import com.braberix.api.paymentsdk.emv.callback.FinancialApiCallback
import com.braberix.api.paymentsdk.enums.TransferKeys
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.model.CancellationRequest
import com.braberix.api.shared.networking.crapi.CrApiUniqueMessageIdGenerator
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

/**
 * Construction throws a NullPointerException if the application context or the generated KSN
 * instance is null, because both are asserted with !!.
 */
internal open class CancellationResponseCallbackCr(
    val request: CancellationRequest,
    private val emvBridgeMap: Map<String, String>,
    val secondGenAcCallback: SecondGenAcCallback?
) : FinancialApiCallback<CancellationResponse>(
    InstancesManager.getTransactionStatusInstance(), InstancesManager.getTransactionData(), request,
    CrApiUniqueMessageIdGenerator(
        CurrentKSNFactory.generateInstance(AndroidDeviceIdentifier.getDevice(), ApplicationProvider.getApplicationContext()!!)!!
    )
) {

    /**
     * Read once when the callback is built, so onSuccess uses this bridge instance even if
     * InstancesManager later holds another.
     */
    private val emvBridge = InstancesManager.getEmvBridge()

    // Response Handling ---------------------------------------------------------------------------
    override fun onSuccess(response: CancellationResponse) {
        // A confirmed cancellation still ends the payment as FAILED, with the status and error
        // messages both set to the cancelled-card-read key name.
        transactionData.statusMessage = I18nStrings.TEXT_CARD_READ_CANCELLED.name
        transactionData.errorMessage = I18nStrings.TEXT_CARD_READ_CANCELLED.name
        transactionData.financialStatus = FinancialStatus.FAILED
        //Try to get and send Second Gen AC
        if (emvBridge.checkAndSendGenC()) {
            // Finishes here only when checkAndSendGenC returns true. When it returns false, this
            // method leaves the transaction unfinished.
            TransactionResultHandler.transactionFinished(transactionData.generateTransactionResult(TransactionResult()))
        }
    }

    /**
     * Open so a subclass can pick HTTP codes that trigger auto-cancel; here no code does.
     */
    open fun shouldAutoCancelOnCode(code: Int) = false

    //region Handling helpers -------------------------------------------------
    override fun getTransactionType(response: CancellationResponse): TransactionType {
        // Order decides ties: a response carrying both a paymentGuid and a refundGuid yields
        // CANCEL_SALE, because the payment check runs first.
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
                // Used only when all three GUIDs are blank; if the map lacks the key, null is
                // passed to parse.
                val transactionType =
                    emvBridgeMap[TransferKeys.TRANSACTION_TYPE.name]
                TransactionType.parse(transactionType)
            }
        }
    }

    /**
     * The cancellation GUID, not the original payment's, identifies this result and may be null.
     */
    override fun getTransactionID(response: CancellationResponse): String? {
        return response.cancellationGuid
    }

    override fun genericFailure(errorData: String) {
        // The same text fills both error fields, and the transaction finishes regardless of the
        // bridge, unlike onSuccess.
        addErrorFieldsToMap(errorData, errorData)
        TransactionResultHandler.transactionFinished(transactionData.generateTransactionResult(TransactionResult()))
    }

    /**
     * A new empty instance serves as the response type for this callback.
     */
    override fun getResponseType() = CancellationResponse()

    //endregion
}
