/*
 * Mutable holder for terminal-level parameters; EmvPackage keeps a single instance, created empty,
 * next to its per-application lists. Every field is a nullable String starting at null, so codes,
 * exponents and flags remain raw text that nothing here validates.
 */
package com.braberix.api.shared.config.emv

// EMV 공통 파라메타 영역 구조체
class EmvCommonData {
    var terminalType: String? = null
    var capability: String? = null
    var additionalCapability: String? = null

    /**
     * Each currency code and its exponent are separate fields, and nothing here ties one to the
     * other.
     */
    var transCurrCode: String? = null
    var transCurrExp: String? = null
    var referCurrCode: String? = null
    var referCurrExp: String? = null
    var countryCode: String? = null
    var merchantCategoryCode: String? = null

    var merchantName: String? = null
    var merchantLocation: String? = null
    var terminalId: String? = null
    var merchantId: String? = null

    var batchCapture: String? = null
    var adviceFlag: String? = null

    var getDataPin: String? = null
    var maxTriesForContactless: String? = null

    var contactlessToContactFallbackAfterRetry: String? = null

    var termAip: String? = null
    var bypassAllFlag: String? = null

    var autoSelectVisaDebitAid: String? = null

    var enablePseSel: String? = null

    var forceOnline: String? = null
    var bypassPin: String? = null
    var useTermAipFlag: String? = null
    var transactionType: String? = null
}
