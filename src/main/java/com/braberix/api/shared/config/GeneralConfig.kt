/*
 * Holds general settings. The tip flags are stored as raw strings and read as booleans through
 * Util.stringFlagToBoolean, while timeouts and receipt limits are plain ints. A missing
 * multi-language display becomes an empty instance on read, and zero receipt limits count as
 * unset.
 */
package com.braberix.api.shared.config

import com.braberix.api.shared.Util

internal class GeneralConfig(private var tipFlag: String? = null,
                             private var tipAdjustmentLine: String? = null,
                             private var multiLanguageDisplay: MultiLanguageDisplay? = null,
                             var contactReceiptRequiredLimit: Int = 0,
                             var contactlessReceiptRequiredLimit: Int = 0,
                             var unmaskMidTid: Boolean = false,
                             var totalAmountReset: Boolean = true) {

    // A timeout of 0 means not configured and falls back to 30
    var userInputTimeout: Int = 30
        get() = if (field == 0) 30 else field
    /**
     * Follows the same zero-to-30 rule as the input timeout; negative values pass through
     * unchanged.
     */
    var cardReadingTimeout: Int = 30
        get() = if (field == 0) 30 else field

    /**
     * Returns a new empty display on every read while unset, so changes made to that result are
     * not kept.
     */
    fun getMultiLanguageDisplay(): MultiLanguageDisplay {
        return multiLanguageDisplay ?: MultiLanguageDisplay()
    }

    fun setMultiLanguageDisplay(multiLanguageDisplay: MultiLanguageDisplay?) {
        this.multiLanguageDisplay = multiLanguageDisplay
    }

    /**
     * Converts the stored string on every read; the setter keeps the raw string.
     */
    fun getTipFlag(): Boolean {
        return Util.stringFlagToBoolean(tipFlag)
    }

    fun setTipFlag(tipFlag: String?) {
        this.tipFlag = tipFlag
    }

    fun getTipAdjustmentLine(): Boolean {
        return Util.stringFlagToBoolean(tipAdjustmentLine)
    }

    fun setTipAdjustmentLine(tipAdjustmentLine: String?) {
        this.tipAdjustmentLine = tipAdjustmentLine
    }

    /**
     * Prints the raw flag strings but the defaulted timeouts, so a stored zero timeout shows as
     * 30.
     */
    override fun toString(): String {
        return "GeneralConfig [ tipFlag = " + tipFlag + ", userInputTimeout = " + userInputTimeout +
                ", cardReadingTimeout = " + cardReadingTimeout + ", tipAdjustmentLine = " + tipAdjustmentLine +
                ", multiLanguageDisplay = " + multiLanguageDisplay + ", contactReceiptRequiredLimit = " +
                contactReceiptRequiredLimit + ", contactlessReceiptRequiredLimit = " +
                contactlessReceiptRequiredLimit + ", unmaskMidTid = " + unmaskMidTid +
                ", totalAmountReset = " + totalAmountReset + "]"
    }

    /**
     * Zero counts as no limit set: a contactReceiptRequiredLimit of 0 gives true, and 50 gives
     * false.
     */
    val isContactReceiptRequiredLimitNull: Boolean
        get() = contactReceiptRequiredLimit == 0

    val isContactlessReceiptRequiredLimitNull: Boolean
        get() = contactlessReceiptRequiredLimit == 0
}
