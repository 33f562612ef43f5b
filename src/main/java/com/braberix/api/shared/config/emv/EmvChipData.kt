/*
 * Mutable holder for one contact-chip application's parameters, several of which are kept in
 * EmvPackage.emvChipData; every field is a nullable String starting at null, so limits, flags and
 * DOLs stay unparsed text with no format checks.
 */
package com.braberix.api.shared.config.emv

// EMV DOL(단말정보) 등의 데이터 부분의 구조체
class EmvChipData {
    var acquirerId: String? = null
    var appName: String? = null
    var aid: String? = null
    var rid: String? = null

    var selFlag: String? = null
    var priority: String? = null
    var tDol: String? = null
    var dDol: String? = null
    var tacDefault: String? = null
    var tacDenial: String? = null
    var tacOnline: String? = null

    var termFloorLimit: String? = null
    var termTxnLimit: String? = null

    /**
     * These flags sit apart from the limit fields above, and nothing here keeps a flag and its
     * limit consistent.
     */
    var termFloorLimitFlag: String? = null
    var termTxnLimitFlag: String? = null

    var threshold: String? = null

    var maxTargetPer: String? = null
    var targetPer: String? = null

    var velocityCheck: String? = null
    var paymentCode: String? = null
    var version: String? = null

    var aidLen: String? = null
    var chipTxnLimit: String? = null

    var randTransSel: String? = null
    var riskManData: String? = null
    var supportDrl: String? = null
}
