/*
 * Drives a contactless EMV card payment after the kernel has read the card. getCapk supplies CA
 * public keys from the loaded configuration, and process runs the kernel transaction and routes
 * its return code. From there, handleProcessResponse and successProcess either end a declined
 * transaction or pass the kernel's CVM code to processWithCvm. That method records the signature,
 * PIN or device-verification outcome, then reaches processCtlsTxn, which offers the language menu
 * and hands the card to TransactionHelper. All steps read and write the shared
 * InstancesManager.transactionData, and every early exit reports through
 * TransactionResultHandler.transactionFinished.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.TransactionHelper
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.pinprompt.EnterPin
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.multimedia.CardReaderSounds
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.CardBrands
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.Result
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.dialogs.exceptions.UserCancelled
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.braberix.utils.crypto.toHexString
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.CvmType
import com.pax.jemv.clcommon.EMV_CAPK

import java.util.Arrays

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

interface CtlssTransaction : CtlsProcess {
    var outParam: EntryOutParam
    var cvmType: CvmType
    /**
     * The getter builds a new scope on every access, so each launch runs under its own
     * SupervisorJob on the IO dispatcher with the factory's exception handler, and no single scope
     * exists that could cancel them together.
     */
    val customScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO + SupervisorJob() + ExceptionHandlerFactory.generateInstance())

    val pan: Pan?

    fun getCapk(rID: ByteArray?, keyID: Byte, capk: EMV_CAPK?): Int {
        // Only the first five bytes of rID form the RID compared below; a shorter rID makes the
        // arraycopy throw.
        val hRID = ByteArray(5)
        if (rID != null && capk != null) {
            System.arraycopy(rID, 0, hRID, 0, 5)
            Logger.debug("CAPK: RID = ${hRID.joinToString("") { String.format("%02x", it) }} ==> keyID = ${keyID.toHexString()}")
            // Linear scan of the loaded keys in which null entries are skipped and the first match
            // wins.
            for (capkElem in LoadConfigData.mEmvCapk) {
                if (capkElem != null && capkElem.keyID == keyID && Arrays.equals(hRID, capkElem.rID)) {
                    System.arraycopy(capkElem.rID, 0, capk.rID, 0, capkElem.rID.size)
                    capk.keyID = capkElem.keyID
                    capk.hashInd = capkElem.hashInd
                    capk.arithInd = capkElem.arithInd
                    capk.modulLen = capkElem.modulLen
                    System.arraycopy(capkElem.modul, 0, capk.modul, 0, capkElem.modul.size)
                    capk.exponentLen = capkElem.exponentLen
                    capk.exponent = capkElem.exponent
                    System.arraycopy(capkElem.exponent, 0, capk.exponent, 0, capkElem.exponent.size)
                    System.arraycopy(capkElem.expDate, 0, capk.expDate, 0, capkElem.expDate.size)
                    System.arraycopy(capkElem.checkSum, 0, capk.checkSum, 0, capkElem.checkSum.size)
                    Logger.debug("CAPK: getCapk: CAKEY was found")
                    return 0
                }
            }
            Logger.debug("CAPK: getCapk: CAKEY was NOT found")
        }
        return -1
    }

    /**
     * The kernel fills iacType during processTransaction, and the same instance is passed on, so
     * result handling sees the cryptogram type the kernel chose. A nonzero code goes to error
     * handling instead.
     */
    fun process(transResult: TransResult): Int {
        val iacType = ACType()
        val returnCode: Int = processTransaction(outParam, iacType)
        return if (returnCode != 0) {
            handleTransactionError(returnCode)
        } else {
            processTransactionResult(transResult, iacType)
        }
    }

    fun processCtlsTxn() {
        // Card details are fetched before the language menu, so the brand is known when the
        // read-card event fires.
        val cardDetail = fetchCtlsCardDetails()

        // Check for MultiLanguageMenuSelection is required or not
        val result = InstancesManager.cardLanguagePref.checkAndDisplayMultiLanguageMenuSelection()

        if (result is Result.Success) {
            // An unrecognised or missing AID is reported as CardBrands.OTHER.
            EventHandler.getInstance().readCard(cardDetail.aid?.cardBrand ?: CardBrands.OTHER)

            TransactionHelper.processContactlessTransactionAPI(
                InstancesManager.transactionData.currentTransactionType,
                cardDetail,
                isMSRContactlessTransactionMode(),
                this.countryCode
            )
        } else if (result is Result.Error) {
            // Only a UserCancelled exception is reported as a cancellation; every other error from
            // the menu is reported as an input timeout.
            if (result.exception is UserCancelled) {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory
                        .getTransactionResultFromTransaction(
                            InstancesManager.transactionData
                                .generateTransactionResult(TransactionResult()), MessageType.USER_CANCELLED,
                            InstancesManager.transactionData.currentOperation,
                            InstancesManager.transactionData.currentTransactionType
                        )
                )
            } else {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory
                        .getTransactionResultFromTransaction(
                            InstancesManager.transactionData
                                .generateTransactionResult(TransactionResult()), MessageType.USER_INPUT_TIMEOUT,
                            InstancesManager.transactionData.currentOperation,
                            InstancesManager.transactionData.currentTransactionType
                        )
                )
            }
        }
    }

    fun processWithCvm(cvmType: Int) {
        Logger.info("CvmType = $cvmType")
        // The sound plays asynchronously and is not awaited, so CVM handling below starts at once;
        // a null application context fails inside the coroutine, where the scope's exception
        // handler receives it.
        customScope.launch {
            InstancesManager.getSoundPlayer().playSound(ApplicationProvider.getApplicationContext()!!, CardReaderSounds.CONTACTLESS_SUCCESS)
        }
        ContactlessLights.getInstance()?.showContactlessLights(ContactlessLightsState.FOURTH_LED)
        // CVM codes as reported by the contactless kernel
        when (cvmType) {
            // Signature CVM: unless signature bypass is enabled, the transaction is marked as
            // needing a signature verified by the merchant, and it proceeds in both cases.
            16 -> {
                if (!InstancesManager.transactionData.signatureBypassEnabled) {
                    InstancesManager.transactionData.signatureRequired = "1"
                    InstancesManager.transactionData.authenticationMethod = AuthenticationMethod.MANUAL_SIGNATURE_VERIFICATION.code
                    InstancesManager.transactionData.authenticationEntity = AuthenticationEntity.BY_MERCHANT.code
                }
                processCtlsTxn()
            }

            // Signature plus online PIN: the signature flag is set before PIN entry, so it stays
            // set even if PIN entry then fails.
            33 -> {
                InstancesManager.transactionData.signatureRequired = "1"
                verifyPinAndProcessTxn()
            }

            // Online PIN only: processing continues only if PIN entry returns 0.
            17 -> {
                verifyPinAndProcessTxn()
            }

            // Device-verified CVM: when verification is confirmed, cvmType becomes
            // MOBILE_PASS_CODE, which setAuthenticationMethod maps to PIN by ICC; otherwise
            // whatever cvmType already holds decides.
            31 -> {
                if (Utils.isCDCVMVerifiedForPAX()) {
                    InstancesManager.transactionData.cvmType = VerificationMethod.MOBILE_PASS_CODE.name
                }
                setAuthenticationMethod(InstancesManager.transactionData.cvmType)
                processCtlsTxn()
            }

            else -> {
                // Any other code, such as no CVM, keeps the existing cvmType for the
                // authentication mapping.
                setAuthenticationMethod(InstancesManager.transactionData.cvmType)
                processCtlsTxn()
            }
        }
    }

    /**
     * Only an exact MOBILE_PASS_CODE name yields PIN verified by ICC. A blank or any other value
     * sets both the method and the entity fields to the NOT_AUTHENTICATED method code.
     */
    fun setAuthenticationMethod(cvmResultsType: String) {
        Logger.info("cvmResultsType = $cvmResultsType")
        when {
            Util.isNotBlank(cvmResultsType)
                    && cvmResultsType == VerificationMethod.MOBILE_PASS_CODE.name -> {
                InstancesManager.transactionData.authenticationMethod = AuthenticationMethod.PIN.code
                InstancesManager.transactionData.authenticationEntity = AuthenticationEntity.ICC.code
            }

            else -> {
                InstancesManager.transactionData.authenticationMethod = AuthenticationMethod.NOT_AUTHENTICATED.code
                InstancesManager.transactionData.authenticationEntity = AuthenticationMethod.NOT_AUTHENTICATED.code
            }
        }
    }

    /**
     * Continues only on 0, and the CVM branch is then chosen from the cvmType property's type
     * rather than from the cvmType argument. The code is returned unchanged, so callers still see
     * nonzero kernel results.
     */
    fun handleProcessResponse(processResult: Int, transResult: TransResult, cvmType: Int): Int {
        if (processResult == 0) {
            successProcess(this.cvmType.type, transResult.result, cvmType)
        }
        return processResult
    }

    /**
     * A decline is reported only when currentOperation is non-null; with no operation the
     * transaction ends without a result or any further CVM handling.
     */
    fun successProcess(cvmType: Int, result: Int, cvmTypeResult: Int) {
        if (PaxErrorUtils.isContaclessTransactionDeclined(result)) {
            InstancesManager.transactionData.currentOperation?.let { operation ->
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory
                        .getTransactionResultFromTransaction(
                            InstancesManager.transactionData.generateTransactionResult(),
                            MessageType.TRANSACTION_DECLINED, operation,
                            InstancesManager.transactionData.currentTransactionType
                        )
                )
            }
        } else {
            processWithCvm(cvmType)
        }
    }

    fun verifyPinAndProcessTxn() {
        val pinCvm =
            EnterPin(
                ApplicationProvider.getApplicationContext()!!,
                InstancesManager.getCryptoProvider(),
                InstancesManager.transactionData.expectedPinLength,
                Persistence.getGeneralConfig().userInputTimeout * 1000,
                AndroidDeviceIdentifier.getDevice()
            )
        // pan may be null here, and it is passed as is to PIN entry.
        val onlinePin = pinCvm.getOnlinePin(pan)
        Logger.debug("onlinePin : $onlinePin")
        // A return of 0 means the PIN was captured and the transaction continues; any other code
        // is mapped to a message type by EnterPin and ends the transaction, again only when
        // currentOperation is non-null.
        if (onlinePin == 0) {
            processCtlsTxn()
        } else {
            InstancesManager.transactionData.currentOperation?.let { operation ->
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory
                        .getTransactionResultFromTransaction(InstancesManager.transactionData.generateTransactionResult(),
                            EnterPin.Companion.getMessageTypeOnPinError(onlinePin),
                            operation,
                            InstancesManager.transactionData.currentTransactionType)
                )
            }
        }
    }
}
