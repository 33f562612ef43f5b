/*
 * Sets one bit in the terminal verification results by editing a hex string and copying the result
 * back over the stored bytes. updatePinEntryModeInTVR takes the string from content, and
 * enablePinEntryMode changes its sixth hex digit. The re-encoded bytes are then written into value
 * from index 0.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.utils.crypto.toHexByteArray

/**
 * Represents TAG_TERMINAL_VERIFICATION_RESULTS
 */
internal class Tvr(value: ByteArray) : TlvTagValue(EmvTag.TAG_TERMINAL_VERIFICATION_RESULTS, value) {
    fun updatePinEntryModeInTVR() {
        enablePinEntryMode(content).toHexByteArray().copyInto(value)
        Logger.sensitive("Updated EmvData: " + InstancesManager.transactionData.cardDetails)
    }

    internal fun enablePinEntryMode(tvr: String): String {
        try {
            if (Util.isNotBlank(tvr)) {
                // The digit at index 5 is expanded to binary, position 1 is forced to '1', and the
                // result is converted back. single() throws unless exactly one hex digit results.
                // Any exception, including a string shorter than six characters, returns tvr
                // unchanged.
                val binaryValue =
                    HexUtil.hexToBinaryWithFourDigitFormat(tvr.get(5))
                val binStatus: String =
                    updateCharacterInString(binaryValue, 1, '1')
                val modifiedString =
                    updateCharacterInString(
                        tvr, 5,
                        HexUtil.binaryToHex(binStatus).single()
                    )
                return modifiedString
            }


        } catch (e: Exception) {
            Logger.error("enablePinEntryMode : $e")
        }
        return tvr
    }

    internal fun updateCharacterInString(
        sourceData: String,
        index: Int,
        replaceValue: Char
    ): String {
        if (Util.isNotBlank(sourceData)) {
            val builder = StringBuilder(sourceData)
            builder.setCharAt(index, replaceValue)
            return builder.toString()
        }

        return sourceData
    }
}
