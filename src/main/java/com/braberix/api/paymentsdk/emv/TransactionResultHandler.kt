/*
 * Completes an EMV card transaction on a background IO coroutine. It fills the result from stored
 * card, terminal and amount data, builds a receipt data keeper, and then either asks for a
 * signature or sends the result straight on. Sending closes the crypto session, copies signature
 * and response flags into the keeper, builds receipts while a card is present, clears the keeper,
 * uploads receipts, raises the end-of-transaction event and may print receipts automatically. The
 * steps share state through InstancesManager's transaction data and receipt data keeper, so the
 * result must be filled before the keeper is built, and the keeper must be read before it is set
 * to null. A cancelled or timed-out signature leads to a reversal instead of a sent result.
 */
package com.braberix.api.paymentsdk.emv

import android.app.AlertDialog
import androidx.annotation.VisibleForTesting
import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.ReceiptDataKeeperFactory
import com.braberix.api.paymentsdk.dialogs.signature.Signature
import com.braberix.api.paymentsdk.dialogs.signature.SignatureResponse
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights
import com.braberix.api.paymentsdk.emv.transaction.Reversal
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tasks.PrintTask
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.CvmUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.printing.PrinterUtils
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Currency
import com.braberix.api.shared.DeviceStatus
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.TransactionUiElapse
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.analytics.transactiontracker.TransactionTrackerImpl
import com.braberix.api.shared.config.emv.EmvCommonData
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.NetworkUtils
import com.braberix.api.shared.options.CommonInternalOptions
import com.braberix.api.paymentsdk.store.SdkPreferenceStorage
import com.braberix.api.shared.repo.helper.IncompleteTransactionHelper
import com.braberix.api.shared.operations.PrintOperation
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TransactionResultHandler {

    /**
     * Uncaught exceptions from coroutines launched in this scope go to this handler.
     */
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * With SupervisorJob, one failed transaction coroutine does not cancel the scope, so later
     * transactions can still launch.
     */
    private val transactionResultScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    /**
     * This method updates and sends to client transaction data.
     */
    @JvmStatic
    fun transactionFinished(transaction: TransactionResult) {
        // The caller returns at once, and all the work below runs on the IO dispatcher.
        transactionResultScope.launch {
            var transactionResult = transaction
            // The card, terminal and merchant fields must be filled before the receipt data keeper
            // is created below, because the keeper is built from this result.
            transactionResult = createTransactionResult(transactionResult)

            val deviceStatus = AppInfoUtil.getDeviceStatus()
            transactionResult.deviceStatus = DeviceStatus(deviceStatus)

            // This sets cvmType, the partial-approval status and both amounts, which the keeper
            // and the receipt-limit check read later.
            transactionResult = initTransactionData(transactionResult)

            InstancesManager.setReceiptDataKeeper(
                ReceiptDataKeeperFactory.generateInstance(
                    transactionResult,
                    InstancesManager.getTransactionData(),
                    Persistence.getEmvCommonData()
                )
            )
            val successResponse = InstancesManager.getTransactionData().successResponse
            val signatureRequired = InstancesManager.getTransactionData().signatureRequired
            // A signature is asked for only when both flags are exactly "1". For example,
            // successResponse "1" with signatureRequired "0" goes straight to sending.
            if (Util.isNotBlank(successResponse) && successResponse == "1" && Util.isNotBlank(signatureRequired) && signatureRequired == "1") {
                if (FinancialStatus.DECLINED != transactionResult.finStatus) {
                    InstancesManager.getTransactionStatus().waitingForSignature()
                    requestSignature(transactionResult)
                } else {
                    // A declined result is never signed, so the flag is cleared and the receipt
                    // built in sendTransactionResult does not show a signature line.
                    InstancesManager.getTransactionData().signatureRequired = "0"
                    sendTransactionResult(transactionResult)
                }
            } else {
                sendTransactionResult(transactionResult)
            }
        }
    }

    /**
     * Shows the signature dialog on Signature's own scope. If no activity is current, the
     * coroutine ends without sending a result or starting a reversal. A cancel or a timeout clears
     * signatureRequired and starts a reversal with a matching reason code and message type. Any
     * other response does nothing here.
     */
    @VisibleForTesting
    fun requestSignature(transactionResult: TransactionResult) {
        TransactionTrackerImpl.trackUi(TransactionUiElapse.BeforeSignature)
        Signature.signatureScope.launch {
            val currentActivity = ActivityProvider.getCurrentActivity() ?: return@launch
            // The configured user input timeout is passed as a Long. Its unit is whatever
            // Signature.requestSignature expects.
            val timeout = Persistence.getGeneralConfig().userInputTimeout.toLong()
            val signature = Signature(currentActivity)
            val response = signature.requestSignature(
                timeout,
                AppInfoUtil.getSerialNumber(), transactionResult.transactionID
            )
            TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterSignature)
            when (response) {
                is SignatureResponse.SignatureSuccess -> sendTransactionResult(transactionResult)
                SignatureResponse.SignatureCancelled -> {
                    InstancesManager.getTransactionData().signatureRequired = "0"
                    Reversal.executeReversalAndSendEoTBasedOnReversalResponse(
                        InstancesManager.getTransactionData().transactionID,
                        MessageReasonCode.MERCHANT_REVERSAL_OR_SIGNATURE_DECLINED,
                        MessageType.USER_CANCELLED
                    )
                }
                SignatureResponse.SignatureTimeout -> {
                    InstancesManager.getTransactionData().signatureRequired = "0"
                    Reversal.executeReversalAndSendEoTBasedOnReversalResponse(
                        InstancesManager.getTransactionData().transactionID,
                        MessageReasonCode.SIGNATURE_TIMEOUT,
                        MessageType.USER_INPUT_TIMEOUT
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Finalises and delivers the result. The receipt data keeper is read several times and then
     * set to null, so each keeper update must come before that point.
     */
    @VisibleForTesting
    suspend fun sendTransactionResult(transactionResult: TransactionResult) {
        InstancesManager.getCryptoProvider().endOfTransaction()

        ContactlessLights.getInstance()?.dismiss()

        // The CVM type string chosen in initTransactionData is turned into the result's
        // verification method.
        transactionResult.verificationMethod = VerificationMethod.parse(
            InstancesManager.getTransactionData().cvmType
        )

        // Only non-blank values are copied into the keeper, so a blank flag leaves the keeper's
        // field unset.
        val signatureRequired = InstancesManager.getTransactionData().signatureRequired
        if (Util.isNotBlank(signatureRequired)) {
            InstancesManager.getReceiptDataKeeper()?.setSignatureRequired(
                ReceiptField.Signature_Required(signatureRequired)
            )
        }

        val successResponse = InstancesManager.getTransactionData().successResponse
        if (Util.isNotBlank(successResponse)) {
            InstancesManager.getReceiptDataKeeper()
                ?.setSuccessResponse(ReceiptField.Success_Response(successResponse))
        }

        InstancesManager.getReceiptDataKeeper()
            ?.setInteracCardPresent(ReceiptField.Is_Interac_Card_Present(InstancesManager.getTransactionData().isInteracCardPresent))

        InstancesManager.getReceiptDataKeeper()
            ?.setUnmaskMidTid(ReceiptField.Unmask_Mid_Tid(Persistence.getGeneralConfig().unmaskMidTid))

        // A stored signature value is cast to String and exposed as the result's signature URL. It
        // is skipped if the keeper or the value is null.
        InstancesManager.getReceiptDataKeeper()?.signature?.value?.let {
            transactionResult.signatureUrl = it as String
        }

        // Receipts are generated only while the card reader reports a card present. Otherwise the
        // result keeps whatever receipt fields it already had.
        if (InstancesManager.getCardReader().isCardPresent()) {
            val receipts = InstancesManager.getReceiptDataKeeper()?.let {
                PrinterUtils.generateReceipts(
                    it,
                    ApplicationProvider.getApplicationContext(),
                    Persistence.getHtmlReceiptTemplate(),
                    InstancesManager.getCardLanguagePref().deviceLanguage,
                    InstancesManager.getCardLanguagePref().cardLanguage
                )
            }
            receipts?.let {
                transactionResult.merchantReceipt = it.merchantReceipt.toString()
                transactionResult.customerReceipt = it.customerReceipt.toString()
            }
        }

        // The keeper is per-transaction and is cleared here once the receipts have been built from
        // it.
        InstancesManager.setReceiptDataKeeper(null)

        // This check must run before resetLanguagePref below, which would otherwise change what it
        // reads.
        if (!InstancesManager.getCardLanguagePref().isCardLanguagePreferencesApplied) {
            setMultiLanguageMessages(transactionResult)
        }

        Utils.dismissProgressDialog()

        InstancesManager.getCardLanguagePref().resetLanguagePref()
        // The transaction origin is set only when the current operation's options are
        // CommonInternalOptions.
        InstancesManager.getTransactionData().currentOperation?.options?.let {
            if (it is CommonInternalOptions) {
                transactionResult.transactionOrigin = Util.getTransactionOriginFromOptions(
                    InstancesManager.getTransactionData().currentOperation!!.options
                )
            }
        }

        // Receipts are uploaded and the end-of-transaction event is raised before the EMV bridge
        // clears its transaction.
        uploadReceipts(transactionResult)
        InstancesManager.getEmvBridge().clearTransaction()

        // Auto-printing needs at least one receipt limit to be configured. After that, a refund
        // always prints, and any other type prints only if its amount reaches the limit. For
        // example, with only the contact limit set, a contactless refund still prints.
        if ((!Persistence.getGeneralConfig()
                .isContactlessReceiptRequiredLimitNull || !Persistence.getGeneralConfig()
                .isContactReceiptRequiredLimitNull) && (transactionResult.type == TransactionType.REFUND || isRequiredReceiptLimitExceeded(
                transactionResult
            ))
        ) {
            InstancesManager.getTransactionStatus().automaticPrintingStarted()
            printReceiptsAndModalTearOff(
                transactionResult.customerReceipt,
                transactionResult.merchantReceipt
            )
        }
    }

    /**
     * Builds the locale list from the configured multi-language display and appends the current
     * I18n locale if it is missing. For example, ["fr_CA"] with current "en_US" becomes
     * ["fr_CA","en_US"]. An empty configured list leaves the result unchanged. Error and status
     * messages are translated only when they are non-empty.
     */
    @JvmStatic
    fun setMultiLanguageMessages(transactionResult: TransactionResult): TransactionResult {
        val locales =
            Persistence.getGeneralConfig().getMultiLanguageDisplay().locale.toMutableList()
        if (locales.isNotEmpty()) {
            if (!locales.contains(I18n.locale.toString())) locales.add(I18n.locale.toString())
            val activeTabMsg = transactionResult.errorMessage
            if (activeTabMsg?.isNotEmpty() == true) {
                val errorMessages = transactionResult.getErrorMessagesTranslated(locales)
                transactionResult.multiLanguageErrorMessages = errorMessages
            }
            val statusMsg = transactionResult.statusMessage
            if (statusMsg?.isNotEmpty() == true) {
                val statusMessages = transactionResult.getStatusMessagesTranslated(locales)
                transactionResult.multiLanguageStatusMessages = statusMessages
            }
        }
        return transactionResult
    }

    /**
     * When a card is present and receipts are to be sent as URLs, the receipt fields are replaced
     * with what the upload returns. Tracking, the end-of-transaction event and deleting the
     * incomplete-transaction record by reference run in every case.
     */
    @VisibleForTesting
    private suspend fun uploadReceipts(transactionResult: TransactionResult) {
        if (InstancesManager.getCardReader().isCardPresent() && SdkPreferenceStorage.receiptsAsUrls) {
            val containerData = NetworkUtils.uploadReceipts(
                AppInfoUtil.getSerialNumber(),
                Persistence.getMerchantSharedSecret(),
                transactionResult
            )
            transactionResult.merchantReceipt = containerData.merchantReceipt
            transactionResult.customerReceipt = containerData.customerReceipt
        }

        TransactionTrackerImpl.finish(
            transactionResult.transactionID,
            transactionResult.paymentScenario
        )

        EventHandler.getInstance().endOfTransaction(transactionResult, Utils.getCurrentAndroidDevice())

        IncompleteTransactionHelper.delete(transactionResult.transactionReference)

        Logger.info("Transaction Completed Successfully")
    }

    /**
     * The three contactless scenarios use the contactless limit, and every other scenario uses the
     * contact limit. The result is true when the converted requested amount is at least the limit
     * and the limit is non-zero. For example, a limit of 50 and a converted amount of 75 give
     * true, a limit of 0 always gives false, and an unknown currency gives false.
     */
    @JvmStatic
    fun isRequiredReceiptLimitExceeded(result: TransactionResult): Boolean {
        var limit: Float
        when (result.paymentScenario) {
            PaymentScenario.CONTACTLESS,
            PaymentScenario.CHIPCONTACTLESS,
            PaymentScenario.MAGSTRIPECONTACTLESS -> {
                limit = Persistence.getGeneralConfig().contactlessReceiptRequiredLimit.toFloat()
            }
            else -> limit = Persistence.getGeneralConfig().contactReceiptRequiredLimit.toFloat()
        }

        return if (result.currency != Currency.Unknown) {
            limit <= Utils.convertCurrency(result.requestedAmount, result.currency).toFloat() && limit != 0.0f
        } else false
    }

    /**
     * The customer copy prints first. The merchant copy prints only after the non-cancelable
     * tear-off dialog is confirmed.
     */
    private fun printReceiptsAndModalTearOff(
        customerReceipt: String?,
        merchantReceipt: String?
    ) {
        printReceipt(customerReceipt)
        Util.doAsync {
            val builder: AlertDialog.Builder = AlertDialog.Builder(ActivityProvider.getCurrentActivity())
            builder.setMessage(I18n.translate(I18nStrings.TEXT_TEAR_OFF_RECEIPT))
            builder.setCancelable(false)

            builder.setPositiveButton(I18n.translate(I18nStrings.BN_CONFIRM)) { dialog, _ ->
                dialog.cancel()
                printReceipt(merchantReceipt)
            }

            val alert: AlertDialog = builder.create()
            alert.show()
        }
    }

    /**
     * The receipt must be non-null, since !! throws otherwise. If printTaskOf returns null,
     * nothing is printed.
     */
    private fun printReceipt(receipt: String?) {
        PrintTask.printTaskOf(
            AndroidDeviceIdentifier.getDevice(),
            PrintOperation(receipt!!)
        )?.let { it.start() }
    }

    /**
     * Copies TVR, TSI, IAD and AID from the card details, and merchant and terminal data from the
     * stored EMV config. Missing values become empty strings, while ARC and account type are
     * copied as they are.
     */
    @VisibleForTesting
    fun createTransactionResult(result: TransactionResult): TransactionResult {
        val emvCommonData: EmvCommonData = Persistence.getEmvCommonData()
        val cardDetails = InstancesManager.getTransactionData().cardDetails
        result.tvr = cardDetails?.tvr ?: ""
        result.tsi = cardDetails?.tsi ?: ""
        result.iad = cardDetails?.iad ?: ""
        result.aid = cardDetails?.aid?.content ?: ""
        result.arc = InstancesManager.getTransactionData().arc
        result.mid = emvCommonData.merchantId ?: ""
        result.tid = emvCommonData.terminalId ?: ""
        result.merchantName = emvCommonData.merchantName ?: ""
        result.merchantAddress = emvCommonData.merchantLocation ?: ""
        result.accountType = InstancesManager.getTransactionData().account_type.toString()
        return result
    }

    /**
     * If loadCVMType finds no CVM, cvmType becomes NOT_REQUIRED. A partial approval overrides
     * finStatus. The requested amount is computed from the due amount just set, so these two steps
     * must keep their order.
     */
    @JvmStatic
    fun initTransactionData(result: TransactionResult): TransactionResult {
        if (!loadCVMType()) InstancesManager.getTransactionData().cvmType =
            VerificationMethod.NOT_REQUIRED.name
        if (InstancesManager.getTransactionData().partialApprovalFlag) result.finStatus =
            FinancialStatus.PARTIAL_APPROVAL
        result.dueAmount = getDueAmount(
            InstancesManager.getTransactionData().dueAmount,
            InstancesManager.getTransactionData().currency
        )
        result.requestedAmount =
            getRequestedAmount(result.dueAmount, result.totalAmount, result.tipAmount)
        return result
    }

    /**
     * The formatted amount string is parsed with the BigInteger constructor, which throws
     * NumberFormatException unless the string is a plain integer.
     */
    @VisibleForTesting
    fun getDueAmount(dueAmount: String, currency: Currency): BigInteger {
        return BigInteger(Util.formatAmountForTransactionResult(dueAmount, currency))
    }

    /**
     * Gives due plus total minus tip. For example, due 500, total 1500 and tip 200 give 1800.
     */
    @VisibleForTesting
    fun getRequestedAmount(
        dueAmount: BigInteger,
        totalAmount: BigInteger,
        tipAmount: BigInteger
    ): BigInteger {
        return dueAmount.add(totalAmount).subtract(tipAmount)
    }

    /**
     * Checks CDCVM first, then PIN bypass, then PIN. The first match writes its name to cvmType
     * and returns true. If nothing matches, cvmType is left unchanged and false is returned.
     */
    @JvmStatic
    @VisibleForTesting
    internal fun loadCVMType(): Boolean {
        // Logs cvmType as it was before any match overwrites it.
        Logger.info("loadCVMType : " + InstancesManager.getTransactionData().cvmType)
        return when {
            CvmUtils.isCDCVMUsedAsCvm() -> {
                InstancesManager.getTransactionData().cvmType =
                    VerificationMethod.MOBILE_PASS_CODE.name; true
            }
            CvmUtils.isPinByPassedAsCvm() -> {
                InstancesManager.getTransactionData().cvmType =
                    VerificationMethod.PIN_BYPASS.name; true
            }
            CvmUtils.isPinUsedAsCvm() -> {
                InstancesManager.getTransactionData().cvmType =
                    VerificationMethod.PIN.name; true
            }
            else -> false
        }
    }
}
