/*
 * Holds general terminal settings and converts them to the config-layer GeneralConfig. Tip flags
 * are stored as raw strings and read as Booleans through Util.stringFlagToBoolean. Zero timeouts
 * read back as 30, and a missing language display reads as a fresh default. toGeneralConfig copies
 * the raw strings and reads the other values through these defaulting getters.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.Util

@JsonIgnoreProperties(ignoreUnknown = true)
class GeneralConfig {
	private var tipFlag: String? = null

	fun getTipFlag(): Boolean {
		return Util.stringFlagToBoolean(tipFlag)
	}

	fun setTipFlag(tipFlag: String?) {
		this.tipFlag = tipFlag
	}

	/**
	 * A stored 0, whether unset or explicit, reads as 30, so the getter never returns 0.
	 * cardReadingTimeout behaves the same way.
	 */
	var userInputTimeout: Int = 0
		get() {
			if(field == 0) {
				return 30
			}
			return field
		}

	private var tipAdjustmentLine: String? = null

	fun getTipAdjustmentLine(): Boolean {
		return Util.stringFlagToBoolean(tipAdjustmentLine)
	}

	fun setTipAdjustmentLine(tipAdjustmentLine: String?) {
		this.tipAdjustmentLine = tipAdjustmentLine
	}

	private var multiLanguageDisplay: MultiLanguageDisplay? = null
	/**
	 * When nothing was set, this returns a new instance on every call without storing it, so
	 * changes made to it are lost.
	 */
	fun getMultiLanguageDisplay(): MultiLanguageDisplay {
		if(multiLanguageDisplay==null) {
			return MultiLanguageDisplay()
		}
		else
			return multiLanguageDisplay as MultiLanguageDisplay
	}

	fun setMultiLanguageDisplay(multiLanguageDisplay: MultiLanguageDisplay?) {
		this.multiLanguageDisplay = multiLanguageDisplay
	}

	var cardReadingTimeout: Int = 0
		get() {
			if(field == 0) {
				return 30
			}
			return field
		}


	/**
	 * A value of 0 counts as "not set" in isContactReceiptRequiredLimitNull.
	 */
	var contactReceiptRequiredLimit: Int = 0


	var contactlessReceiptRequiredLimit: Int = 0

	var unmaskMidTid: Boolean = false

	var totalAmountReset: Boolean = true

	override fun toString(): String {
		return "GeneralConfig [ tipFlag = "+tipFlag+", userInputTimeout = "+userInputTimeout+", cardReadingTimeout = "+cardReadingTimeout+", tipAdjustmentLine = "+tipAdjustmentLine+", multiLanguageDisplay = "+multiLanguageDisplay+", contactReceiptRequiredLimit = "+contactReceiptRequiredLimit+", contactlessReceiptRequiredLimit = "+contactlessReceiptRequiredLimit+", unmaskMidTid = "+unmaskMidTid+", totalAmountReset = "+totalAmountReset + "]"
	}

	fun isContactReceiptRequiredLimitNull() : Boolean {
		return contactReceiptRequiredLimit==0
	}

	fun isContactlessReceiptRequiredLimitNull() : Boolean {
		return contactlessReceiptRequiredLimit==0
	}

	companion object {
		internal fun toGeneralConfig(config: GeneralConfig?): com.braberix.api.shared.config.GeneralConfig? {
			config ?: return null
			val config1 = com.braberix.api.shared.config.GeneralConfig()
			// Passes the raw flag strings rather than their Boolean readings, so the target does
			// its own conversion.
			config1.setTipFlag(config.tipFlag)
			config1.setTipAdjustmentLine(config.tipAdjustmentLine)
			// Reads through the defaulting getters, so a stored 0 arrives in the copy as 30.
			config1.userInputTimeout = config.userInputTimeout
			config1.cardReadingTimeout = config.cardReadingTimeout
			// Never receives null, because the getter substitutes a default display.
			config1.setMultiLanguageDisplay(MultiLanguageDisplay.toMultiLanguageDisplay(config.getMultiLanguageDisplay()))
			config1.contactReceiptRequiredLimit = config.contactReceiptRequiredLimit
			config1.contactlessReceiptRequiredLimit = config.contactlessReceiptRequiredLimit

			config1.unmaskMidTid = config.unmaskMidTid
			config1.totalAmountReset = config.totalAmountReset
			return config1
		}
	}
}
