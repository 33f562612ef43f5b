package com.braberix.api.paymentsdk.emv.pax.chip

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.pinprompt.EnterPin
import com.braberix.api.paymentsdk.emv.pax.util.EEmvExceptions
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.dialogs.exceptions.UserCancelled
import com.braberix.api.shared.enums.AuthenticationEntity
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.EMV_APPLIST
import com.pax.jemv.device.DeviceManager
import com.pax.jemv.emv.api.EMVCallback

import java.util.Arrays

/**
 * Handles the EMV kernel's callbacks. Some handlers report through emvCallback.setCallBackResult,
 * others through their return value.
 */
internal class EmvCallbackListener(private val emvCallback: EMVCallback) : EMVCallback.EmvCallbackListener {

    /**
     * Starts the application selection, auto selecting the configured Visa debit AID ("0" when none is set)
     */
    override fun emvWaitAppSel(tryCount: Int, list: Array<EMV_APPLIST>, appCount: Int) {
        Logger.info("Application Selection process started")
        val api = EmvChipApi()
        // Falls back to "0" when no Visa debit AID is configured, so selectApplication always gets
        // a non-null value.
        val autoSelectVisaDebitAid = Persistence.getEmvCommonData().autoSelectVisaDebitAid ?: "0"
        AppSelectManager(api, emvCallback, InstancesManager.getTransactionStatus()).selectApplication(list, autoSelectVisaDebitAid)
    }

    /**
     * Supplies the authorised amount of the current transaction
     */
    override fun emvInputAmount(amounts: LongArray?) {
        // When the kernel passes no array, nothing is written, but result 0 is still reported.
        amounts?.let {
            // Throws if the current transaction has no EMV data.
            val emvTransData = InstancesManager.getTransactionData().emv!!
            amounts[0] = emvTransData.ulAmntAuth
        }
        emvCallback.setCallBackResult(0)
    }

    /**
     * Asks the cardholder to enter the PIN
     * @param tryFlag greater than 0 when the PIN entry is retried
     * @param remainCnt pin retry left count
     * @param pin null for online PIN; if pin[0] is non-zero, the offline PIN has already been entered and its value is used as the result
     */
    override fun emvGetHolderPwd(tryFlag: Int, remainCnt: Int, pin: kotlin.ByteArray?) {
        //before PIN entry, checking for and displaying multi language menu selection
        InstancesManager.getCardLanguagePref().setLanguagePref()
        // Language selection runs before any PIN prompt. If the cardholder cancels it, -7 is
        // reported. Any other error gives -8, the same code as a PIN timeout.
        val checkAndDisplayMultiLanguageMenuResult = InstancesManager.getCardLanguagePref().checkAndDisplayMultiLanguageMenuSelection()

        if (checkAndDisplayMultiLanguageMenuResult is Result.Error) {
            if (checkAndDisplayMultiLanguageMenuResult.exception is UserCancelled) {
                emvCallback.setCallBackResult(-7)
            } else {
                emvCallback.setCallBackResult(-8)
            }
            return
        }

        // check pin time out
        if (InstancesManager.getPinEmv().pinResult == EEmvExceptions.EMV_ERR_TIME_OUT.errCodeFromBasement) {
            // A timeout from an earlier prompt ends the callback here without prompting again.
            emvCallback.setCallBackResult(-8)
            return
        }

        // pin is null means online pin
        val isOnlinePin = pin == null
        if (isOnlinePin) {
            Logger.sensitive("Online PIN, emvGetHolderPwd pin is null, tryFlag=$tryFlag, remainCnt:$remainCnt")

        } else {
            Logger.sensitive("Offline PIN, emvGetHolderPwd pin is not null, tryFlag=$tryFlag, remainCnt:$remainCnt")
        }

        val ret: Int
        // A non-zero first byte is passed straight to the error-code mapping with no prompt. A
        // null array, or a zero first byte, leads to a prompt.
        if (pin != null && pin[0].toInt() != 0) { // offline pin
            ret = pin[0].toInt()
            Logger.sensitive("emvGetHolderPwd ret=$ret")
        } else {
            // A retry with more than one attempt left counts as an offline PIN attempt. A retry
            // with one or none left counts as the last attempt.
            if (tryFlag > 0 && remainCnt > 1) {
                InstancesManager.getTransactionStatus().offlinePinAttempt()
            } else if (tryFlag > 0) {
                InstancesManager.getTransactionStatus().lastOfflinePinAttempt()
            }

            enterPin(onlinePin = isOnlinePin)
            // Read after enterPin returns. The offline branch of enterPin sets this to 0.
            ret = InstancesManager.getPinEmv().pinResult
            Logger.sensitive("GetPinEmv GetPinResult = $ret")
        }
        emvCallback.setCallBackResult(EMVCallbackFactory.checkForPinErrorCodes(ret))
    }

    override fun emvAdviceProc() {
        Logger.sensitive("emvAdviceProc")
    }

    override fun emvVerifyPINOK() {
        Logger.sensitive("emvVerifyPINOK")
    }

    /**
     * Supplies the value of a tag the core cannot provide itself; returns -30 for unsupported tags
     */
    @Suppress("MagicNumber")
    override fun emvUnknowTLVData(tag: Short, data: ByteArray): Int {

        // Date (9A) and time (9F21) take 3 bytes each from one 7-byte time read, at offsets 1 and
        // 4. 9F1E takes the serial number and 9F37 takes random bytes.
        when (tag) {
            0x9A.toShort() -> {
                val temp = kotlin.ByteArray(7)
                DeviceManager.getInstance().getTime(temp)
                System.arraycopy(temp, 1, data.data, 0, 3)

            }
            0x9F1E.toShort() -> {
                val temp = kotlin.ByteArray(10)
                DeviceManager.getInstance().readSN(temp)
                // Copies at most 10 bytes, and fewer when data.data is shorter.
                System.arraycopy(temp, 0, data.data, 0, Math.min(data.data.size, 10))

            }
            0x9F21.toShort() -> {
                val temp = kotlin.ByteArray(7)
                DeviceManager.getInstance().getTime(temp)
                System.arraycopy(temp, 4, data.data, 0, 3)
            }
            0x9F37.toShort() -> {
                val temp = kotlin.ByteArray(4)
                DeviceManager.getInstance().getRand(temp, 4)
                // Copies data.data.size bytes from a 4-byte buffer, so data.data must hold at most
                // 4 bytes or arraycopy throws.
                System.arraycopy(temp, 0, data.data, 0, data.data.size)
            }
            0xFF01.toShort() -> {
                Arrays.fill(data.data, 0.toByte())
            }
            else -> return -30
        }
        // For every handled tag the length is the full buffer size, not the number of bytes
        // copied. For 9A, 3 bytes are copied.
        data.length = data.data.size

        Logger.sensitive("emvUnknowTLVData tag : ${Integer.toHexString(tag.toInt())}")
        Logger.sensitive("emvUnknowTLVData data : ${HexUtil.encodeHex(data.data)}, length : ${data.data.size}")

        return 0
    }

    override fun certVerify() {
        Logger.sensitive("certVerify")
        emvCallback.setCallBackResult(0)
    }

    override fun emvSetParam(): Int = EMVCallbackFactory.emvSetParam()

    override fun emvVerifyPINfailed(pin: kotlin.ByteArray?): Int {
        Logger.sensitive("emvVerifyPINfailed ret = $pin")
        return 0
    }

    override fun cRFU2(): Int {
        return 0
    }

    // ========================= private methods =========================

    private fun enterPin(onlinePin: Boolean) {
        // Prompt to Enter Card PIN for EMV card transaction
        if (onlinePin) {
            //initialise and prompt for online PIN
            val enterPin = EnterPin(
                context = ApplicationProvider.getApplicationContext()!!,
                crypto = InstancesManager.getCryptoProvider(),
                expectedPinLength = InstancesManager.getTransactionData().expectedPinLength,
                timeOut = Persistence.getGeneralConfig().userInputTimeout * 1000,
                device = AndroidDeviceIdentifier.getDevice()
            )
            enterPin.getOnlinePin(InstancesManager.getTransactionData().cardDetails?.pan)
        } else {
            //offline pin attempt: record PIN verified by the card as the cardholder verification
            InstancesManager.getTransactionStatus().pinInput()
            InstancesManager.getTransactionData().cvmType = VerificationMethod.PIN.name
            InstancesManager.getTransactionData().authenticationEntity = AuthenticationEntity.ICC.code
            // emvGetHolderPwd reads this 0 as its result right after this returns.
            InstancesManager.getPinEmv().pinResult = 0
        }
    }
}
