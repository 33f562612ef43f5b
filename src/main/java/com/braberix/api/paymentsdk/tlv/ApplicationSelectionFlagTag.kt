/*
 * Reads the application selection flag tag: the first byte holds ABM flags and the second non-ABM
 * flags, and within each byte the bit at list index 7 marks a primary and index 6 a secondary
 * application.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.toBitList

class ApplicationSelectionFlagTag(value: ByteArray) : TlvTagValue(EmvTag.APPLICATION_SELECTION_FLAG, value) {

    fun isAbmApplication(): Boolean {
        // Any value shorter than two bytes answers false, even though this check reads only the
        // first byte.
        if (value.size < 2) {
            return false
        }
        val bitList = toBitList(value[0])
        return isPrimaryApplication(bitList) || isSecondaryApplication(bitList)
    }

    fun isNonAbmApplication(): Boolean {
        if (value.size < 2) {
            return false
        }
        val bitList = toBitList(value[1])
        return isPrimaryApplication(bitList) || isSecondaryApplication(bitList)
    }

    fun isAPrimaryNonAbmApplication(): Boolean {
        if (value.size < 2) {
            return false
        }
        val bitList = toBitList(value[1])
        return isPrimaryApplication(bitList)
    }

    fun isOnlyASecondaryNonAbmApplication(): Boolean {
        if (value.size < 2) {
            return false
        }
        val bitList = toBitList(value[1])
        // True only when the secondary bit is set and the primary bit is clear.
        return !isPrimaryApplication(bitList) && isSecondaryApplication(bitList)
    }

    private fun isPrimaryApplication(bits: List<Boolean>): Boolean {
        return bits[7]
    }

    private fun isSecondaryApplication(bits: List<Boolean>): Boolean {
        return bits[6]
    }

}
