/*
 * Connects the Telpo EMV kernel's callbacks to the payment SDK. The kernel calls in at each step:
 * application selection, amount and date supply, PIN entry and online processing. Some steps block
 * the kernel thread with runBlocking while a dialog or PIN pad runs, then hand the outcome back as
 * the return code or by writing into the kernel's data object. State is shared through the
 * InstancesManager singletons (transaction status, secure data keeper, EMV bridge map) and the
 * Persistence configuration. The transaction amount is always read from the bridge map under
 * TransferKeys.AMOUNT.
 */
package com.braberix.api.paymentsdk.emv.telpo

import android.content.Context
import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.UserDialogListner
import com.braberix.api.paymentsdk.dialogs.CustomAlertDialog
import com.braberix.api.paymentsdk.emv.MessageHandler
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.enums.AuthenticationEntity
import com.braberix.api.paymentsdk.enums.AuthenticationMethod
import com.braberix.api.paymentsdk.enums.MessageType
import com.braberix.api.paymentsdk.enums.TransferKeys
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.utils.crypto.PinParameters
import com.braberix.utils.crypto.PinResult
import com.telpo.emv.EmvAmountData
import com.telpo.emv.EmvCandidateApp
import com.telpo.emv.EmvOnlineData
import com.telpo.emv.EmvPinData
import com.telpo.emv.EmvServiceListener
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds no per-transaction state of its own; every callback reads or writes the shared
 * InstancesManager objects, so those must be set up for the current transaction before the kernel
 * starts calling in.
 */
class EmvListener : EmvServiceListener() {
    /**
     * Prefix placed before every PIN failure message that askPin logs.
     */
    val PIN_ERROR = "Inside Input pin onError : "
    override fun onSelectApp(appList: Array<EmvCandidateApp>?): Int {
        InstancesManager.getTransactionStatus().applicationSelection()
        // A null list from the kernel throws here, before any dialog is shown.
        val emvAppLists = appList!!.toList()
        // Blocks the kernel thread until the dialog resumes: with the chosen app's index on save,
        // or -4 on cancel or timeout.
        var emvAppIndex = runBlocking {
            promptAidSelection(emvAppLists)
        }
        // This is written only after the dialog returns: "1" when the kernel offered no
        // candidates, otherwise "0".
        InstancesManager.getEmvBridge().getMap()[TransferKeys.MSR_FALL_BACK.name] =
            (if (appList.size == 0) "1" else "0")
        InstancesManager.getTransactionStatus().applicationConfirmation()
        Logger.info("AID index : $emvAppIndex")
        // The value is the candidate's own index field, not its position in the list, so a list
        // offered in another order still maps to the right application.
        return emvAppIndex
    }

    /**
     * Returns 1 without inspecting errCode.
     */
    override fun onSelectAppFail(errCode: Int): Int {
        return 1
    }

    override fun onVerifyCert(): Int {
        return 1
    }

    /**
     * Returns whatever the bridge's online step returns. Each cast throws ClassCastException if
     * the registered bridge is not a TelpoEmvBridge.
     */
    override fun onOnlineProcess(onlineData: EmvOnlineData?): Int {
        // event 1 is the chip (contact) flow, everything else is contactless
        return if ((InstancesManager.getEmvBridge() as TelpoEmvBridge).event == 1) {
            (InstancesManager.getEmvBridge() as TelpoEmvBridge).chipOnlineProccess(onlineData)
        } else (InstancesManager.getEmvBridge() as TelpoEmvBridge).contactlessOnlineProcess()
    }

    override fun onFinishReadAppData(): Int {
        return 1
    }

    override fun onReferProc(): Int {
        return 1
    }

    override fun onInputPin(pinData: EmvPinData?): Int {
        InstancesManager.getTransactionStatus().pinInput()

        // askPin sets these same values again and also adds the authentication entity.
        InstancesManager.getSecureDataKeeper().setCvmType(VerificationMethod.PIN.name)
        InstancesManager.getSecureDataKeeper()
            .setAuthenticationMethod(AuthenticationMethod.PIN.code)

        val cardNum =
            (InstancesManager.getEmvBridge() as TelpoEmvBridge).emvDataBuilder.fetchTelpoPan()
        // The amount is formatted and then turned back into a String, because askPin and the PIN
        // parameters take text.
        val amount =
            Utils.formatAmount(InstancesManager.getEmvBridge().getMap().get(TransferKeys.AMOUNT.name) as String)
                .toString()

        // A pin type of 0 selects the online PIN parameters; any other value selects offline. The
        // kernel thread waits here until PIN entry ends.
        return when (val result = askPin(
            amount,
            cardNum,
            ApplicationProvider.getApplicationContext()!!,
            pinData!!.type
        )) {
            is PinResult.PinSuccess -> {
                // Offline PIN bytes go back to the kernel through pinData so the card can verify
                // them. For an online PIN, askPin has already stored the hex form in the pin
                // holder instead.
                if (pinData.type.toInt() != 0) {
                    pinData.Pin = result.pin // for offline pin
                }
                1
            }

            is PinResult.PinFailed -> {
                // A failure returns the provider's error code unchanged, for example -8 for a
                // cancel or -7 for a timeout.
                result.error
            }

        }
    }

    override fun onRequireTagValue(tag: Int, len: Int, value: ByteArray?): Int {
        return 1
    }

    override fun onRequireDatetime(datetime: ByteArray?): Int {
        // The pattern always produces 14 ASCII digits: a four-digit year, then two digits each for
        // month, day, hour, minute and second.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date(System.currentTimeMillis())
        val dateString = simpleDateFormat.format(date)
        val dateTime = dateString.toByteArray(StandardCharsets.US_ASCII)
        // Copies datetime.size bytes, so the kernel buffer must be at most 14 bytes long; a larger
        // buffer makes arraycopy throw.
        System.arraycopy(dateTime, 0, datetime!!, 0, datetime.size)
        return 1
    }

    /* Exception file check */
    override fun OnCheckException(pan: String?): Int {
        return 0
    }

    override fun OnCheckException_qvsdc(index: Int, pan: String?): Int {
        return 0
    }

    /**
     * The three Mir callbacks below all return 0 without doing any work.
     */
    override fun onMir_FinishReadAppData(): Int {
        return 0
    }

    override fun onMir_DataExchange(): Int {
        return 0
    }

    override fun onMir_Hint(): Int {
        return 0
    }

    override fun onInputAmount(emvAmountData: EmvAmountData?): Int {
        // The formatted amount must print as a plain integer; otherwise toLong throws
        // NumberFormatException.
        emvAmountData!!.Amount =
            Utils.formatAmount(InstancesManager.getEmvBridge().getMap().get(TransferKeys.AMOUNT.name) as String)
                .toString().toLong()
        emvAmountData.TransactionType = InstancesManager.getEmvBridge().getTransType()
        emvAmountData.TransCurrCode =
            InstancesManager.getEmvBridge().getCurrencyCode().toShort()
        // Reference currency and both exponents come from persisted common data. A missing value
        // throws through !! before the kernel gets a result.
        emvAmountData.ReferCurrCode = Persistence.getEmvCommonData().getReferCurrCode()!!.toShort()
        emvAmountData.TransCurrExp = Persistence.getEmvCommonData().getTransCurrExp()!!.toByte()
        emvAmountData.ReferCurrExp = Persistence.getEmvCommonData().getReferCurrExp()!!.toByte()
        // Currency conversion and cashback are always sent as zero.
        emvAmountData.ReferCurrCon = 0
        emvAmountData.CashbackAmount = 0
        return 1
    }

    /**
     * Blocks the calling kernel thread until the PIN entry has finished.
     */
    fun askPin(
        amount: String,
        cardNum: String,
        context: Context,
        pinType: Byte
    ): PinResult {
        // The holder is nullable only because the runBlocking lambda assigns it. The suspend
        // overload always returns a result, so the cast below succeeds.
        var pinResult: PinResult? = null
        runBlocking {
            Logger.info("Run blocking Telpo")
            // Calls the three-argument suspend overload. The context argument of this wrapper is
            // not passed on.
            pinResult = askPin(amount, cardNum, pinType)
        }
        return pinResult as PinResult
    }

    /**
     * Can be used for generating online PIN or offline PIN.
     */
    suspend fun askPin(
        amount: String,
        cardNum: String,
        pinType: Byte
    ): PinResult {
        // The PIN work runs on the IO pool while runBlocking keeps the caller's thread parked.
        return withContext(Dispatchers.IO) {
            InstancesManager.getTransactionStatus().pinInput()
            InstancesManager.getSecureDataKeeper().setCvmType(VerificationMethod.PIN.name)
            InstancesManager.getSecureDataKeeper()
                .setAuthenticationMethod(AuthenticationMethod.PIN.code)
            InstancesManager.getSecureDataKeeper()
                .setAuthenticationEntity(AuthenticationEntity.AUTHORIZING_AGENT.code)
            Logger.info("pin prompt")
            Logger.info("Pin type = $pinType")
            val pinInputParameters = getInputParameters(pinType, amount, cardNum)
            //returns pin data
            val res = InstancesManager.getCryptoProvider().getPin(pinInputParameters)
            if (res is PinResult.PinSuccess) {
                // Only the online PIN is stored here, as hex, for later online authorisation.
                // Offline PIN bytes are left for the caller to place in the kernel's pin data.
                if (pinType.toInt() == 0) {
                    InstancesManager.getPinEmv()
                        .setPinData(Util.bytesToHexString(res.pin))
                    InstancesManager.getSecureDataKeeper()
                        .setAuthenticationMethod(AuthenticationMethod.PIN.code)
                }
                // Completion is marked only on success; failures never reach this call.
                InstancesManager.getTransactionStatus().pinInputCompleted()
            } else if (res is PinResult.PinFailed) {
                // -8: cancelled by the user, -7: timed out
                if (res.error == -8) {
                    // Only a cancel updates the transaction status. A timeout or any other error
                    // is only logged.
                    InstancesManager.getTransactionStatus().userCancelled()
                    Logger.error(PIN_ERROR + I18n.translate(I18nStrings.TEXT_PIN_ERROR_CANCEL))
                } else if (res.error == -7) {
                    Logger.error(PIN_ERROR + I18n.translate(I18nStrings.TEXT_EMV_TIME_OUT))
                } else {
                    Logger.error(
                        PIN_ERROR + I18n.translate(
                            I18nStrings.TEXT_DEFAULT_ERROR_MSG
                        )
                    )
                }
            }
            // The provider's result is returned as is, whichever branch ran.
            return@withContext res
        }
    }

    /**
     * Both branches use the same prompt, timeout, numeric limits, amount and card number; they
     * differ only in which parameter type is built.
     */
    fun getInputParameters(
        pinType: Byte,
        amount: String,
        cardNum: String
    ): PinParameters = when {
        pinType.toInt() == 0 -> {
            PinParameters.OnlinePinTelpo(
                I18n.translate(I18nStrings.TEXT_ENTRY_CARD_PASSWORD),
                Persistence.getGeneralConfig().getUserInputTimeout(),
                6, 4, amount, cardNum,
                ApplicationProvider.getApplicationContext()!!
            )
        }

        else -> {
            PinParameters.OfflinePinTelpo(
                I18n.translate(I18nStrings.TEXT_ENTRY_CARD_PASSWORD),
                Persistence.getGeneralConfig().getUserInputTimeout(),
                6, 4, amount, cardNum,
                ApplicationProvider.getApplicationContext()!!
            )
        }
    }

    /**
     * Maps codes to the same texts that askPin logs: -8 cancel, -7 timeout, anything else the
     * default message.
     */
    fun getErrorMessage(value: Int): String {
        return when (value) {
            -8 -> {
                I18n.translate(I18nStrings.TEXT_PIN_ERROR_CANCEL)
            }

            -7 -> {
                I18n.translate(I18nStrings.TEXT_EMV_TIME_OUT)
            }

            else -> {
                I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG)
            }
        }
    }

    /**
     * Shows the AID selection dialog and resumes with the index of the chosen
     * application, or -4 when the selection is cancelled or times out.
     */
    suspend fun promptAidSelection(appLists: List<EmvCandidateApp>): Int =
        suspendCancellableCoroutine { continuation ->
            val customDialog = CustomAlertDialog(
                ActivityProvider.getCurrentActivity(),
                object : UserDialogListner {
                    // Resumes with the selected app's own index field, which onSelectApp then
                    // returns to the kernel.
                    override fun onSave(data: Any) {
                        continuation.resume((data as EmvCandidateApp).index.toInt())
                    }

                    override fun onCancelled() {
                        // The final cancel message is reported before the kernel receives -4.
                        TransactionResultHandler.transactionFinished(
                            MessageHandler.getFinalMessage(
                                MessageType.USER_CANCELLED
                            )
                        )
                        continuation.resume(-4)
                    }

                    override fun onTimeOut() {
                        TransactionResultHandler.transactionFinished(
                            MessageHandler.getFinalMessage(
                                MessageType.AID_SELECTION_TIMEOUT
                            )
                        )
                        continuation.resume(-4)
                    }
                })
            // The dialog is shown only after the listener is attached, so any choice, cancel or
            // timeout reaches the continuation.
            customDialog.promptAidSelectionForTelpo(appLists)
        }
}
