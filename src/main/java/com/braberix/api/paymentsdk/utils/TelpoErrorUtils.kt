/*
 * Turns integer return codes from the Telpo EMV service into yes-or-no answers that the payment
 * flow can branch on. Each check is stateless and reads only its arguments, except that a zero
 * code in the card-pull check is settled by asking the service for its last error.
 */
package com.braberix.api.paymentsdk.utils

import com.braberix.api.shared.TransactionType
import com.telpo.emv.EmvService

object TelpoErrorUtils {

    @JvmStatic
    fun isCardPullEventForVisaContactless(errorCode: Int, emvService: EmvService): Boolean = when(errorCode) {
        -14 -> true
        0 -> emvService.Emv_GetLastError() == -20
        else -> false
    }

    @JvmStatic
    fun hasTransactionErrorsToRetryForVisaContactless(errorCode: Int): Boolean = when(errorCode) {
        -6, -26 -> true
        else -> false
    }

    @JvmStatic
    fun hasErrorCodesForTransactionDeclined(errorCode: Int): Boolean = when(errorCode) {
        163, 162 -> true
        else -> false
    }

    @JvmStatic
    fun isSendOnlineForVisaContactless(returnCode: Int, transactionType: TransactionType): Boolean = when{
         returnCode == 160 -> true
         TransactionType.REFUND == transactionType -> returnCode == 163
         else -> false
    }

    @JvmStatic
    fun isCardCollisionEvent(returnCode: Int): Boolean =
        returnCode == -1008 ||
        returnCode == -1007 ||
        returnCode == -1004


    @JvmStatic
    fun isPinBlockEmpty(returnCode: Int, pinBlock: ByteArray?): Boolean = when(returnCode) {
        -18 -> true
        // A zero code counts as empty only if the hex form holds sixteen zero digits in a row,
        // which is eight zero bytes anywhere in the block.
        0 -> HexUtil.encodeHex(pinBlock).contains("0000000000000000")
        else -> false
    }
}
