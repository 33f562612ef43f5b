/*
 * Carries the terminal-wide EMV settings received from the remote API, each held as a nullable
 * string, and converts them into the config-side class of the same name. toEmvCommonData copies
 * each field across one to one with no parsing, defaulting or checks, so a null or odd value
 * arrives unchanged. toString renders the object through the JSON form that JSONify supplies.
 */
package com.braberix.api.shared.networking.crapi.model

import com.braberix.api.shared.JSONify

/**
 * JSONify supplies toJSON, which toString below relies on.
 */
class EmvCommonData : JSONify {
    /**
     * All fields start as null and stay null unless something sets them; codes, amounts and flags
     * alike are kept as raw text.
     */
    var merchantName: String? = null
    var merchantLocation: String? = null
    var merchantCategoryCode: String? = null
    var merchantId: String? = null
    var terminalId: String? = null
    var terminalType: String? = null
    var capability: String? = null
    var additionalCapability: String? = null
    var transCurrExp: String? = null
    var referCurrExp: String? = null
    var transCurrCode: String? = null
    var referCurrCode: String? = null
    var countryCode: String? = null
    var transactionType: String? = null
    var forceOnline: String? = null
    var getDataPin: String? = null
    var enablePseSel: String? = null
    var useTermAipFlag: String? = null
    var termAip: String? = null
    var bypassAllFlag: String? = null
    var bypassPin: String? = null
    var batchCapture: String? = null
    var adviceFlag: String? = null
    var maxTriesForContactless: String? = null
    var contactlessToContactFallbackAfterRetry: String? = null
    var autoSelectVisaDebitAid: String? = null

    /**
     * Returning JSON means logs and string concatenation show the field values instead of the
     * default object identity.
     */
    override fun toString(): String {
        return toJSON()
    }

    companion object {
        /**
         * Builds a fresh config object and copies all 26 fields by name; a field added to either
         * class stays null on the config side unless it is also copied here.
         */
        fun toEmvCommonData(remoteEmvCommonData: EmvCommonData): com.braberix.api.shared.config.emv.EmvCommonData {
            val emvCommonData: com.braberix.api.shared.config.emv.EmvCommonData = com.braberix.api.shared.config.emv.EmvCommonData();

            // Set values for returning instance
            emvCommonData.merchantName = remoteEmvCommonData.merchantName
            emvCommonData.merchantLocation = remoteEmvCommonData.merchantLocation
            emvCommonData.merchantCategoryCode = remoteEmvCommonData.merchantCategoryCode
            emvCommonData.merchantId = remoteEmvCommonData.merchantId
            emvCommonData.terminalId = remoteEmvCommonData.terminalId
            emvCommonData.terminalType = remoteEmvCommonData.terminalType
            emvCommonData.capability = remoteEmvCommonData.capability
            emvCommonData.additionalCapability = remoteEmvCommonData.additionalCapability
            emvCommonData.transCurrExp = remoteEmvCommonData.transCurrExp
            emvCommonData.referCurrExp = remoteEmvCommonData.referCurrExp
            emvCommonData.transCurrCode = remoteEmvCommonData.transCurrCode
            emvCommonData.referCurrCode = remoteEmvCommonData.referCurrCode
            emvCommonData.countryCode = remoteEmvCommonData.countryCode
            emvCommonData.transactionType = remoteEmvCommonData.transactionType
            emvCommonData.forceOnline = remoteEmvCommonData.forceOnline
            emvCommonData.getDataPin = remoteEmvCommonData.getDataPin
            emvCommonData.enablePseSel = remoteEmvCommonData.enablePseSel
            emvCommonData.useTermAipFlag = remoteEmvCommonData.useTermAipFlag
            emvCommonData.termAip = remoteEmvCommonData.termAip
            emvCommonData.bypassAllFlag = remoteEmvCommonData.bypassAllFlag
            emvCommonData.bypassPin = remoteEmvCommonData.bypassPin
            emvCommonData.batchCapture = remoteEmvCommonData.batchCapture
            emvCommonData.adviceFlag = remoteEmvCommonData.adviceFlag
            emvCommonData.maxTriesForContactless = remoteEmvCommonData.maxTriesForContactless
            emvCommonData.contactlessToContactFallbackAfterRetry =
                remoteEmvCommonData.contactlessToContactFallbackAfterRetry
            emvCommonData.autoSelectVisaDebitAid = remoteEmvCommonData.autoSelectVisaDebitAid

            // The source is left untouched, and both objects now refer to the same String values,
            // which cannot change.
            return emvCommonData
        }
    }
}
