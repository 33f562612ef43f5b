/*
 * Runs PIN entry for PAX EMV transactions and turns each outcome into an integer status code.
 * Every entry point gets a PIN-authentication object from PinAuthenticationFactory inside
 * runBlocking, with UI tracking calls before and after the prompt. Online PIN builds an X9.8 PAN
 * block and records the PIN and authentication method in shared InstancesManager state. Offline
 * plain and cipher verification share the private verifyPin, which copies two result bytes into
 * the caller's buffer. PinFailed results go through handlePinErrorCodes, which sets the pinEmv
 * result and returns a negative code that getMessageTypeOnPinError maps to a message type.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PanUtils
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TransactionUiElapse
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.analytics.transactiontracker.TransactionTrackerImpl
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.PinParameters
import com.braberix.utils.crypto.PinResult
import com.braberix.utils.crypto.obliviate
import com.pax.dal.exceptions.EPedDevException
import com.pax.jemv.device.model.RsaPinKeyL2
import kotlinx.coroutines.runBlocking

/**
 * expectedPinLength is kept as a String and passed unchanged into every PinParameters variant and
 * the factory, and timeOut is passed through the same way.
 */
internal class EnterPin(
    val context: Context,
    val crypto: CryptoLibraryState,
    private val expectedPinLength: String,
    val timeOut: Int,
    val device: TerminalType
) {

    /**
     * Blocks the calling thread until the prompt finishes, then returns 0 on entry or bypass and a
     * negative code otherwise.
     */
    fun getOnlinePin(pan: Pan?): Int {
        // When pan is null, a single zero byte is sent as the PIN block.
        val pinBlock: ByteArray = pan?.getPanBlock(PanUtils.EPanMode.X9_8_WITH_PAN) ?: ByteArray(1)
        InstancesManager.getTransactionStatus().pinInput()
        InstancesManager.getTransactionData().cvmType = VerificationMethod.PIN.name
        // Starts as NOT_AUTHENTICATED, and evaluateTransactionStatus raises it to PIN or
        // PIN_BYPASS only when it accepts the result.
        InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.NOT_AUTHENTICATED.code
        InstancesManager.getTransactionData().authenticationEntity = AuthenticationEntity.AUTHORIZING_AGENT.code
        val pinParameters = PinParameters.OnlinePinPax(
            I18n.translate(I18nStrings.TEXT_ENTRY_CARD_PASSWORD), expectedPinLength,
            pinBlock, timeOut
        )
        TransactionTrackerImpl.trackUi(TransactionUiElapse.BeforePinAuthentication)
        val pinResult = runBlocking {
            // If the factory returns null, pinResult becomes null and the else branch below yields
            // -207.
            val pinAuthentication = PinAuthenticationFactory.generateInstance(
                context = context,
                cryptoLibraryState = crypto,
                device = device,
                expectedPinLength = expectedPinLength,
                pinParameters = pinParameters
            ) ?: return@runBlocking null

            pinAuthentication.getPin()
        }
        // Runs after the prompt has returned, so the block is no longer in use, and before the
        // result is inspected.
        pinBlock.obliviate()
        val result = when (pinResult) {
            is PinResult.PinSuccess -> {
                evaluateTransactionStatus(pinResult)
            }

            is PinResult.PinFailed -> {
                handlePinErrorCodes(pinResult.error)
            }

            else -> {
                -207
            }
        }
        TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterPinAuthentication)
        return result
    }

    @VisibleForTesting
    internal fun evaluateTransactionStatus(pinResult: PinResult.PinSuccess): Int {
        val result: Int
        val pinData = pinResult.pin
        // This -14 is set regardless of isPinByPassed, so an empty PIN with the flag enabled but
        // no bypass still returns -207 while pinEmv keeps -14.
        if (pinData.isEmpty() && PaxErrorUtils.isPinByPassedFlagEnabled()) {
            InstancesManager.getPinEmv().pinResult = -14
        }
        if (pinData.isNotEmpty()) {
            Logger.info("Pin Enter Success")
            InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.PIN.code
            InstancesManager.getPinEmv().pinResult = 0
            // The PIN bytes are stored as a hex string, e.g. bytes 0x12 0x34 become "1234".
            InstancesManager.getPinEmv().pinData = HexUtil.encodeHex(pinData)
            InstancesManager.getTransactionStatus().pinInputCompleted()
            result = 0
        } else {
            if (PaxErrorUtils.isPinByPassed()) {
                InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.PIN_BYPASS.code
                result = 0
            } else {
                Logger.info("Pin Enter Error")
                result = -207
            }
        }
        return result
    }

    /**
     * Offline plaintext PIN verification, where keyId and mode go straight into NoEncryptionPax.
     */
    fun verifyPin(iccRespOut: ByteArray, keyId: Byte, mode: Byte): Int {
        Logger.info("pedVerifyPlainPin expectPinLen=$expectedPinLength")
        Logger.info("pedVerifyPlainPin mode=$mode")
        Logger.info("pedVerifyPlainPin timeOut=$timeOut")
        val pinParameters = PinParameters.NoEncryptionPax(
            I18n.translate(I18nStrings.TEXT_ENTRY_CARD_PASSWORD), expectedPinLength,
            keyId, mode, timeOut
        )
        return verifyPin(pinParameters, iccRespOut)
    }

    /**
     * Same as the plaintext variant, but the RSA PIN key from the kernel is added to
     * OfflinePinPax.
     */
    fun verifyCipherPin(
        rsaPinKeyIn: RsaPinKeyL2, iccRespOut: ByteArray, keyId: Byte, mode: Byte
    ): Int {
        Logger.info("pedVerifyCipherPin pinkey set ok")
        Logger.info("pedVerifyCipherPin expectPinLen=$expectedPinLength")
        Logger.info("pedVerifyCipherPin mode=$mode")
        Logger.info("pedVerifyCipherPin timeOut=$timeOut")
        val pinParameters = PinParameters.OfflinePinPax(
            I18n.translate(I18nStrings.TEXT_ENTRY_CARD_PASSWORD),
            expectedPinLength, keyId, mode, timeOut, rsaPinKeyIn
        )
        return verifyPin(pinParameters, iccRespOut)
    }

    /**
     * On success, the first two bytes of the returned data are written into iccRespOut and 0 is
     * returned; failures reset the authentication method and return a mapped error code.
     */
    private fun verifyPin(pinParameters: PinParameters, iccRespOut: ByteArray): Int {
        TransactionTrackerImpl.trackUi(TransactionUiElapse.BeforePinAuthentication)
        val pinResult = runBlocking {
            val pinAuthentication = PinAuthenticationFactory.generateInstance(
                context = context,
                cryptoLibraryState = crypto,
                device = device,
                expectedPinLength = expectedPinLength,
                pinParameters = pinParameters
            ) ?: return@runBlocking null
            pinAuthentication.getPin()
        }
        val result = when (pinResult) {
            is PinResult.PinSuccess -> {
                InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.PIN.code
                Logger.info("pedVerifyCipherPin iccRespOut=" + HexUtil.encodeHex(pinResult.pin))
                // FINAL_RESULT_POSITION is the copy length, not an end index. Both arrays need at
                // least 2 bytes, or arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(pinResult.pin, INITIAL_RESULT_POSITION, iccRespOut, INITIAL_RESULT_POSITION, FINAL_RESULT_POSITION)
                0
            }

            is PinResult.PinFailed -> {
                InstancesManager.getTransactionData()
                    .setAuthenticationMethod(AuthenticationMethod.NOT_AUTHENTICATED.code)
                Logger.info("pedVerifyCipherPin err=" + pinResult.error)
                handlePinErrorCodes(pinResult.error)
            }

            else -> {
                -207
            }
        }
        TransactionTrackerImpl.trackUi(TransactionUiElapse.AfterPinAuthentication)

        return result
    }

    @VisibleForTesting
    fun handlePinErrorCodes(code: Int): Int {
        val result: Int
        if (code == EPedDevException.PED_ERR_INPUT_CANCEL.errCodeFromBasement) {
            Logger.error("USER CANCELLED")
            InstancesManager.getPinEmv().pinResult = -7
            result = -201
        } else {
            if (code == EPedDevException.PED_ERR_INPUT_TIMEOUT.errCodeFromBasement) {
                Logger.error("PASSWORD TIMEOUT")
                InstancesManager.getPinEmv().pinResult = -8
                result = -206
            } else {
                // A function-key bypass and a no-input error are treated alike, and both mark the
                // transaction as PIN_BYPASS.
                if (code == EPedDevException.PED_ERR_PIN_BYPASS_BYFUNKEY.errCodeFromBasement || code == EPedDevException.PED_ERR_NO_PIN_INPUT.errCodeFromBasement) {
                    InstancesManager.getPinEmv().pinResult = -14
                    InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.PIN_BYPASS.code
                    result = -204
                } else if (code == EPedDevException.PED_ERR_NO_ICC.errCodeFromBasement) {
                    InstancesManager.getPinEmv().pinResult = -13
                    result = -202
                } else if (code == EPedDevException.PED_ERR_ICC_NO_INIT.errCodeFromBasement) {
                    InstancesManager.getPinEmv().pinResult = -13
                    result = -203
                } else if (code == EPedDevException.PED_ERR_WAIT_INTERVAL.errCodeFromBasement) {
                    InstancesManager.getPinEmv().pinResult = -13
                    result = -205
                } else {
                    InstancesManager.getPinEmv().pinResult = -13
                    result = -207
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Offset and length for the two-byte copy in verifyPin.
         */
        const val INITIAL_RESULT_POSITION = 0
        const val FINAL_RESULT_POSITION = 2

        /**
         * Example: -206 (timeout) gives USER_INPUT_TIMEOUT and -201 (cancel) gives
         * USER_CANCELLED_AFTER_CARD_DETECTION. Every other code, including -204 and -207, falls to
         * DEFAULT_MESSAGE.
         */
        fun getMessageTypeOnPinError(scriptNumber: Int): MessageType {
            return when (scriptNumber) {
                -206 -> {
                    MessageType.USER_INPUT_TIMEOUT
                }

                -201 -> {
                    MessageType.USER_CANCELLED_AFTER_CARD_DETECTION
                }

                else -> {
                    MessageType.DEFAULT_MESSAGE
                }
            }
        }
    }
}
