/*
 * Mutable holder for one DRL limit entry; each field is a nullable String that starts as null, so
 * values stay raw text with no parsing or checks.
 */
package com.braberix.api.shared.config.emv

// 컨택리스 AID별 DRL 한도 데이터 구조체
class DrlData {
    var programId: String? = null
    var programIdLen: String? = null
    var ucRFU: String? = null

    /**
     * Set by EmvPackage.getDrlData to the aid of the contactless entry whose list holds this
     * object, replacing any earlier value.
     */
    var aid: String? = null
    var txnLimitFlag: String? = null
    var txnLimit: String? = null
    var cvmLimitFlag: String? = null
    var cvmLimit: String? = null
    var termFloorLimitFlag: String? = null
    var termFloorLimit: String? = null
    var floorLimitFlag: String? = null
    var floorLimit: String? = null
    var zeroAmtNotAllowed: String? = null
    var statusCheckFlag: String? = null
    var clessFloorLimitFlag: String? = null

    var zeroAmtCheckType: String? = null

    var zeroAmtCheckType_Option1_Online: String? = null

    var zeroAmtCheckType_Option2_NotAllow: String? = null

    var dynamicLimitSet: String? = null
}
