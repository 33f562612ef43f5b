/*
 * Stateless checks that turn PAX error codes and current transaction state, read from
 * InstancesManager, TransactionHelper and Persistence, into decisions such as decline, retry or
 * fallback. Codes are compared as raw integers, and some codes such as -9 and -23 feed several
 * checks.
 */
package com.braberix.api.paymentsdk.utils

import android.os.SystemClock
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.TransactionHelper
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.AID
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.Track2Data
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.pax.dal.IDAL
import kotlin.jvm.JvmStatic

object PaxErrorUtils {

    @JvmStatic
    fun isFallbackToChipFromSwipe(track2Data: Track2Data): Boolean {
        // Requires all three conditions: not a tokenize or card-PAN transaction, card not
        // inserted, and a chip card according to track 2.
        return TransactionHelper.isNotTokenizeNorCardPanTransaction()
                && !InstancesManager.getTransactionData().insertionStatus
                && track2Data.isIcCard()
    }

    @JvmStatic
    fun isMSRMenuPromptNotRequired(): Boolean {
        // The null check must come first, because the second call dereferences the list.
        return Persistence.getMSRPaymentCodeList() == null
                || Utils.isEmptyList(Persistence.getMSRPaymentCodeList().getCodeBlock())
                || TransactionHelper.isTokenizeOrCardPanTransaction()
    }

    @JvmStatic
    fun isContaclessTransactionDeclined(paxErrorCode: Int): Boolean {
        val currentTransactionType =
            InstancesManager.getTransactionData().currentTransactionType
        // Declines unless this is a refund, a tokenize or card-PAN transaction, or error code 7.
        return currentTransactionType != TransactionType.REFUND
                && TransactionHelper.isNotTokenizeNorCardPanTransaction()
                && paxErrorCode != 7
    }

    @JvmStatic
    fun isRequiredToDeclineTxnForMCMagCtls(
        paxErrorCode: Int,
        entryModeOnline: Int, entryModeOffline: String?
    ): Boolean {
        // Error code -9 alone is not enough; the online entry mode must be 0 or 5 and the offline
        // mode must report no magstripe contactless support.
        return (paxErrorCode == -9
                && (entryModeOnline == 0
                || entryModeOnline == 5)
                && Utils.isMagstripeCtlsNotSupported(entryModeOffline))
    }

    @JvmStatic
    fun beepOnErrorForPaxContactless(idal: IDAL) {
        // Two beeps with a 200 ms pause; failures are only logged, so the error path goes on.
        try {
            idal.sys.beep("750:200")
            SystemClock.sleep(200)
            idal.sys.beep("750:200")
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    @JvmStatic
    fun validateSWData(emvSWData: String?, globalSWDataAsInt: Int): Int {
        // Any status other than "9000", null included, becomes -27.
        return if ("9000" != emvSWData) -27 else globalSWDataAsInt
    }

    @JvmStatic
    fun isTransactionExceedsLimit(paxErrorCode: Int, emvCTLSData: EmvCTLSData): Boolean {
        var result = false
        // A null or non-numeric txnLimit throws and gives false. Example: limit 5000, amount 6000,
        // code -23 gives true, but the same values with code -11 give false.
        try {
            val txnLimit = emvCTLSData.txnLimit
            val instantLimit = txnLimit!!.toLong()
            val amount: Long = Utils.formatAmount(
                InstancesManager.getTransactionData().amount
            )
            if (-23 == paxErrorCode && amount > instantLimit) {
                result = true
            }
        } catch (e: Exception) {
            Logger.error("isTransactionExceedsLimit, $e")
        }
        return result
    }

    @JvmStatic
    fun isPinByPassed(): Boolean {
        // Both the bypass flag and a PIN result of -14 are needed.
        return isPinByPassedFlagEnabled() && -14 == InstancesManager.getPinEmv().pinResult
    }

    @JvmStatic
    fun isPinByPassedFlagEnabled(): Boolean {
        return InstancesManager.getTransactionData().pinBypassEnabled
    }

    @JvmStatic
    fun isFlashRefundTransaction(): Boolean {
        // True only for a refund whose card details carry an AID marked as a flash card; any null
        // on the way gives false.
        if (InstancesManager.getTransactionData().currentTransactionType
            == TransactionType.REFUND
        ) {
            val cardDetails = InstancesManager.getTransactionData().cardDetails
            if (cardDetails != null) {
                val aid: AID? = cardDetails.aid
                if (aid != null && aid.isFlashCard()) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isEmvDataFieldVerificationRequired(details: CardDetails?): Boolean {
        // True only when card details are missing and the transaction is neither tokenize/card-PAN
        // nor a tokenized reversal.
        return details == null && TransactionHelper.isNotTokenizeNorCardPanTransaction()
                && !TransactionHelper.isTokenizedReversalTransaction()
    }

    @JvmStatic
    fun hasErrorCodesForTransactionDeclined(paxErrorCode: Int): Boolean {
        return paxErrorCode == 4 || paxErrorCode == 3 || paxErrorCode == -4
    }

    @JvmStatic
    fun hasTransactionErrorsToRetry(paxErrorCode: Int): Boolean {
        return paxErrorCode == -9 ||
                paxErrorCode == -28 || paxErrorCode == -25 || paxErrorCode == -6
    }

    @JvmStatic
    fun isCapkLoadingPossible(infoMsg: ByteArray?): Boolean {
        // An empty array still counts as possible; only null is rejected.
        return infoMsg != null
    }

    @JvmStatic
    fun isFallbackToContactFromContactLess(paxErrorCode: Int): Boolean {
        return paxErrorCode == -23 || paxErrorCode == -11
    }

    @JvmStatic
    fun isRequiredToReSelectVisaApp(paxErrorCode: Int, enTypeAppCardType: Int): Boolean {
        // Both must match: error -35 and app card type 3.
        return -35 == paxErrorCode && 3 == enTypeAppCardType
    }

    @JvmStatic
    fun isSWDataCheckRequired(paxErrorCode: Int, traceNo: Int): Boolean {
        return -23 == paxErrorCode && 7 == traceNo
    }
}
