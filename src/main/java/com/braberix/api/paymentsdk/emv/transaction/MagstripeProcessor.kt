/*
 * Routes a swiped magnetic-stripe card to the next step of a sale. process() marks the shared
 * transaction data as magstripe, then either falls back to chip, skips the payment-code menu, uses
 * the single configured MSR payment code, or asks the user to pick one. A chosen code sets
 * payment_code and leads either to a PIN prompt through the EMV bridge or to the signature path.
 * That path sets the authentication fields and sends the payment request. Cancelling the menu, or
 * letting it time out, finishes the current operation with a user-cancelled or MSR-timeout result.
 */
package com.braberix.api.paymentsdk.emv.transaction

import android.app.Activity
import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.UserDialogListner
import com.braberix.api.paymentsdk.dialogs.CustomAlertDialog
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.Track2Data
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.CodeBlock
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.api.shared.operations.BaseOperation
import kotlin.jvm.JvmStatic

object MagstripeProcessor {

    @JvmStatic
    fun process(track2Data: Track2Data) {
        // Set before any branch, so it is recorded even when the swipe falls back to chip.
        InstancesManager.getTransactionData().payment_scenario = PaymentScenario.MAGSTRIPE
        if (PaxErrorUtils.isFallbackToChipFromSwipe(track2Data)) {
            InstancesManager.getEmvBridge().fallbackToChipTxn()
        } else if (PaxErrorUtils.isMSRMenuPromptNotRequired()) {
            verifySignatureBypassAndProcessTransaction()
        } else {
            val paymentCodeList = Persistence.getMSRPaymentCodeList()
            val codeBlocks = paymentCodeList.getCodeBlock()

            // The menu is shown for a null list, an empty list, or two or more codes; exactly one
            // code is used without asking.
            if (codeBlocks == null || codeBlocks.size != 1) {
                msrMenuSelection()
            } else {
                val singlePaymentCode = codeBlocks[0]
                msrProcessTransaction(singlePaymentCode)
            }
        }
    }

    private fun msrMenuSelection() {
        InstancesManager.getTransactionStatus().paymentCodeSelection()
        // Throws if there is no current activity.
        val activity: Activity = ActivityProvider.getCurrentActivity()!!
        val customAlertDialog = CustomAlertDialog(activity, object : UserDialogListner {
            override fun onSave(data: Any) {
                // The dialog must deliver a CodeBlock; any other type throws ClassCastException.
                msrProcessTransaction(data as CodeBlock)
            }

            override fun onCancelled() {
                // With no current operation, cancelling does not finish the transaction.
                InstancesManager.getTransactionData().currentOperation?.also { pendingOperation ->
                    TransactionResultHandler.transactionFinished(
                        TransactionResultFactory.getTransactionResultFromTransaction(
                            InstancesManager.getTransactionData().generateTransactionResult(),
                            MessageType.USER_CANCELLED_AFTER_CARD_DETECTION,
                            pendingOperation,
                            InstancesManager.getTransactionData().currentTransactionType
                        )
                    )
                }
            }

            override fun onTimeOut() {
                // Same handling as cancel but reports MSR_TIMEOUT; nothing happens when
                // currentOperation is null.
                InstancesManager.getTransactionData().currentOperation?.also { pendingOperation: BaseOperation ->
                    TransactionResultHandler.transactionFinished(
                        TransactionResultFactory.getTransactionResultFromTransaction(
                            InstancesManager.getTransactionData().generateTransactionResult(),
                            MessageType.MSR_TIMEOUT,
                            pendingOperation,
                            InstancesManager.getTransactionData().currentTransactionType
                        )
                    )
                }
            }
        })
        customAlertDialog.promptMsrMenu()
    }

    private fun msrProcessTransaction(singlePaymentCode: CodeBlock) {
        // A null code is stored as an empty string.
        InstancesManager.getTransactionData().payment_code = singlePaymentCode.code.orEmpty()
        // The code's pin flag chooses between PIN entry and the signature path.
        if (Util.stringFlagToBoolean(singlePaymentCode.pin)) {
            InstancesManager.getEmvBridge().promptPinAndProcessMagTxn()
        } else {
            verifySignatureBypassAndProcessTransaction()
        }
    }

    private fun verifySignatureBypassAndProcessTransaction() {
        // With bypass, authentication is set to not-authenticated and signatureRequired is left as
        // it was. Without bypass, a signature is required and verified by the merchant.
        if (InstancesManager.getTransactionData().signatureBypassEnabled) {
            InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.NOT_AUTHENTICATED.code
            InstancesManager.getTransactionData().authenticationEntity = AuthenticationEntity.NOT_AUTHENTICATED.code
        } else {
            InstancesManager.getTransactionData().signatureRequired = "1"
            InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.MANUAL_SIGNATURE_VERIFICATION.code
            InstancesManager.getTransactionData().authenticationEntity = AuthenticationEntity.BY_MERCHANT.code
        }
        // Sent on both branches, only after the authentication fields are set.
        InstancesManager.getEmvBridge().sendPaymentRequest()
    }
}
