/*
 * Holds one set of EMV application parameters as mutable properties, each a nullable String left
 * null until assigned, so readers must handle absent values; nothing here parses or validates
 * them.
 */
package com.braberix.api.shared.networking.crapi.model

class EmvData {
    var appname: String? = null
    var aid: String? = null
    var aidlen: String? = null
    var selflag: String? = null
    var priority: String? = null
    var forceOnline: String? = null
    var floorLimit: String? = null
    var floorLimitCheck: String? = null
    var txnLimit: String? = null
    var txnLimitCheck: String? = null
    var cvmLimit: String? = null
    var cvmLimitCheck: String? = null
    var threshold: String? = null
    var targetPer: String? = null
    var maxTargetPer: String? = null
    var randTransSel: String? = null
    var velocityCheck: String? = null
    var tacDenial: String? = null
    var tacOnline: String? = null
    var tacDefault: String? = null
    var acquirerId: String? = null
    var dDOL: String? = null
    var tDOL: String? = null
    var version: String? = null
    var statusCheckFlag: String? = null
    var ttq: String? = null
    var enableCvn17: String? = null
    /**
     * The only non-String field; it defaults to false rather than null, so an unset value reads as
     * not contactless.
     */
    var isContactlessFlag = false
}
