/*
 * Holds one contactless EMV application configuration as it arrives in a network payload, and
 * converts lists of these into the shared config EmvCTLSData type. Every parameter is a nullable
 * string, so limits, flags, times and lists are all stored as received. The DRL entries are the
 * one structured part: Jackson XML reads them from repeated E3 elements into drlDataList. The
 * companion converter walks its input in order and makes one new config object per entry. It
 * copies every field straight across with no parsing or checks, so a null stays null.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonMerge
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.braberix.api.shared.JSONify
import com.braberix.api.shared.config.emv.DrlData

/**
 * A plain mutable holder with no logic besides toString, which renders it through toJSON from
 * JSONify, and the converter in its companion.
 */
class EmvCTLSData : JSONify {
    /**
     * Each field starts as null and stays null unless the payload supplies it. Nothing in this
     * class parses, range-checks or normalises these strings, so a malformed number passes through
     * unchanged to whoever reads it.
     */
    var appName: String? = null

    var aid: String? = null

    var aidLen: String? = null

    var capability: String? = null

    var selFlag: String? = null

    var priority: String? = null

    var txnLimit: String? = null

    /**
     * Many limits here have a companion Flag field, for example txnLimit with txnLimitFlag and
     * cvmLimit with cvmLimitFlag. The class stores each one on its own and never ties a limit to
     * its flag, so keeping them consistent is up to the source.
     */
    var txnLimitFlag: String? = null

    var termFloorLimit: String? = null

    var termFloorLimitFlag: String? = null

    var floorLimit: String? = null

    var floorLimitFlag: String? = null

    var cvmLimit: String? = null

    var cvmLimitFlag: String? = null

    var zeroAmtNotAllowed: String? = null

    var statusCheckFlag: String? = null

    var ttq: String? = null

    var enableCvn17: String? = null

    var domesticOnly: String? = null

    var numberOfCvm: String? = null

    var cvmAllowedAboveCvmLimit: String? = null

    var ddaVerNum: String? = null

    var acquirerId: String? = null

    var version: String? = null

    var supportDrl: String? = null

    var randTransSel: String? = null

    var velocityCheck: String? = null

    var tacDenial: String? = null

    var tacOnline: String? = null

    var tacDefault: String? = null

    /**
     * The three DOL fields also get the hand-written setters below.
     */
    var dDol: String? = null

    var tDol: String? = null

    var uDol: String? = null

    // Setter aliases with a lower-case letter after "set" for the DOL fields
    fun setdDol(dDol: String?) {
        // Kotlin generates setDDol for this property; this second name keeps the lower-case letter
        // exactly as the property is spelled. It assigns through the property, so either setter
        // stores to the same place.
        this.dDol = dDol
    }

    fun settDol(tDol: String?) {
        // Same alias pattern as setdDol, for tDol; the generated Kotlin setter is setTDol.
        this.tDol = tDol
    }

    fun setuDol(uDol: String?) {
        // Same alias pattern as setdDol, for uDol; the generated Kotlin setter is setUDol.
        this.uDol = uDol
    }

    var consumerDeviceClessTxnLimit: String? = null

    var noConsumerDeviceClessTxnLimit: String? = null

    var threshold: String? = null

    var targetPer: String? = null

    var maxTargetPer: String? = null

    var magstripeVersion: String? = null

    var magstripeSupportFlag: String? = null

    var riskManData: String? = null

    var payPassSpecVer: String? = null

    var cvmCapbilityCvmRequired: String? = null

    var cvmCapbilityNoCvmRequired: String? = null

    var securityCapability: String? = null

    var magstripeCvmCapabilityCvmRequired: String? = null

    var magstripeCvmCapabilityNoCvmRequired: String? = null

    var supportOptModeTransFlag: String? = null

    var unRange: String? = null

    var delayAuthFlag: String? = null

    var cardRemovalTimeout: String? = null

    var terminalInterchangeProfile: String? = null

    var combinationOptions: String? = null

    var clessFloorLimitFlag: String? = null

    var holdTimeMs: String? = null

    var messHoldTimeMs: String? = null

    var timeOutSec: String? = null

    var tornLifetimeSec: String? = null

    var tornLogCount: String? = null

    var rrPrExpectCAPDU: String? = null

    var rrPrExpectRAPDU: String? = null

    var rrPrMaxGrace: String? = null

    var rrPrMinGrace: String? = null

    var rrPrAccuracyThreshold: String? = null

    var rrPrMismatchThreshold: String? = null

    var kernelId: String? = null

    var mobileSupport: String? = null

    var kernelConfig: String? = null

    var additionalCapability: String? = null

    var preBalance: String? = null

    var postBalance: String? = null

    var paymentCode: String? = null

    var cardDataInputCapability: String? = null

    var ucAETermCap: String? = null

    var termTxnLimit: String? = null

    var termTxnLimitFlag: String? = null

    var chipTxnLimit: String? = null

    var clessTxnLimitFlag: String? = null

    var mti: String? = null

    var ttt: String? = null

    var tos: String? = null

    var tti: String? = null

    /**
     * With wrapping off, Jackson XML reads each E3 element sitting directly in this object as one
     * DrlData, with no enclosing list element. JsonMerge makes it add the read entries to the
     * existing ArrayList rather than replace it. The default is therefore a mutable, empty list,
     * and it stays empty, not null, when no E3 element is present.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "E3")
    @JsonMerge
    var drlDataList: List<DrlData> = ArrayList()

    /**
     * Prints the whole configuration as JSON, so a log or string template that uses this object
     * includes every field.
     */
    override fun toString(): String {
        return toJSON()
    }

    companion object {
        /**
         * Returns a new list with the same size and order as the input: three entries in give
         * three config objects out, and an empty input gives an empty list. The input objects are
         * only read, never changed. The fully qualified name is needed because the target class
         * has the same simple name as this one.
         */
        fun toEmvCTLSDataList(remoteEmvCTLSDataList: List<EmvCTLSData>): List<com.braberix.api.shared.config.emv.EmvCTLSData> {
            val list = ArrayList<com.braberix.api.shared.config.emv.EmvCTLSData>()

            for (remoteEmvCTLSData in remoteEmvCTLSDataList) {
                // A fresh target object for each entry, so no output entry shares its object with
                // another.
                val emvCTLSData = com.braberix.api.shared.config.emv.EmvCTLSData()

                // Each assignment copies the string reference as it is, with no trimming or
                // conversion. A field missing from the payload is null here and therefore null in
                // the config object. A field added to both classes needs its own line in this
                // list, or it will silently keep the target's default.
                emvCTLSData.appName = remoteEmvCTLSData.appName
                emvCTLSData.aid = remoteEmvCTLSData.aid
                emvCTLSData.aidLen = remoteEmvCTLSData.aidLen
                emvCTLSData.capability = remoteEmvCTLSData.capability
                emvCTLSData.selFlag = remoteEmvCTLSData.selFlag
                emvCTLSData.priority = remoteEmvCTLSData.priority
                emvCTLSData.txnLimit = remoteEmvCTLSData.txnLimit
                emvCTLSData.txnLimitFlag = remoteEmvCTLSData.txnLimitFlag
                emvCTLSData.termFloorLimit = remoteEmvCTLSData.termFloorLimit
                emvCTLSData.termFloorLimitFlag = remoteEmvCTLSData.termFloorLimitFlag
                emvCTLSData.floorLimit = remoteEmvCTLSData.floorLimit
                emvCTLSData.floorLimitFlag = remoteEmvCTLSData.floorLimitFlag
                emvCTLSData.cvmLimit = remoteEmvCTLSData.cvmLimit
                emvCTLSData.cvmLimitFlag = remoteEmvCTLSData.cvmLimitFlag
                emvCTLSData.zeroAmtNotAllowed = remoteEmvCTLSData.zeroAmtNotAllowed
                emvCTLSData.statusCheckFlag = remoteEmvCTLSData.statusCheckFlag
                emvCTLSData.ttq = remoteEmvCTLSData.ttq
                emvCTLSData.enableCvn17 = remoteEmvCTLSData.enableCvn17
                emvCTLSData.domesticOnly = remoteEmvCTLSData.domesticOnly
                emvCTLSData.numberOfCvm = remoteEmvCTLSData.numberOfCvm
                emvCTLSData.cvmAllowedAboveCvmLimit = remoteEmvCTLSData.cvmAllowedAboveCvmLimit
                emvCTLSData.ddaVerNum = remoteEmvCTLSData.ddaVerNum
                emvCTLSData.acquirerId = remoteEmvCTLSData.acquirerId
                emvCTLSData.version = remoteEmvCTLSData.version
                emvCTLSData.supportDrl = remoteEmvCTLSData.supportDrl
                emvCTLSData.randTransSel = remoteEmvCTLSData.randTransSel
                emvCTLSData.velocityCheck = remoteEmvCTLSData.velocityCheck
                emvCTLSData.tacDenial = remoteEmvCTLSData.tacDenial
                emvCTLSData.tacOnline = remoteEmvCTLSData.tacOnline
                emvCTLSData.tacDefault = remoteEmvCTLSData.tacDefault
                emvCTLSData.dDol = remoteEmvCTLSData.dDol
                emvCTLSData.tDol = remoteEmvCTLSData.tDol
                emvCTLSData.uDol = remoteEmvCTLSData.uDol
                emvCTLSData.consumerDeviceClessTxnLimit = remoteEmvCTLSData.consumerDeviceClessTxnLimit
                emvCTLSData.noConsumerDeviceClessTxnLimit = remoteEmvCTLSData.noConsumerDeviceClessTxnLimit
                emvCTLSData.threshold = remoteEmvCTLSData.threshold
                emvCTLSData.targetPer = remoteEmvCTLSData.targetPer
                emvCTLSData.maxTargetPer = remoteEmvCTLSData.maxTargetPer
                emvCTLSData.magstripeVersion = remoteEmvCTLSData.magstripeVersion
                emvCTLSData.magstripeSupportFlag = remoteEmvCTLSData.magstripeSupportFlag
                emvCTLSData.riskManData = remoteEmvCTLSData.riskManData
                emvCTLSData.payPassSpecVer = remoteEmvCTLSData.payPassSpecVer
                emvCTLSData.cvmCapbilityCvmRequired = remoteEmvCTLSData.cvmCapbilityCvmRequired
                emvCTLSData.cvmCapbilityNoCvmRequired = remoteEmvCTLSData.cvmCapbilityNoCvmRequired
                emvCTLSData.securityCapability = remoteEmvCTLSData.securityCapability
                emvCTLSData.magstripeCvmCapabilityCvmRequired = remoteEmvCTLSData.magstripeCvmCapabilityCvmRequired
                emvCTLSData.magstripeCvmCapabilityNoCvmRequired = remoteEmvCTLSData.magstripeCvmCapabilityNoCvmRequired
                emvCTLSData.supportOptModeTransFlag = remoteEmvCTLSData.supportOptModeTransFlag
                emvCTLSData.unRange = remoteEmvCTLSData.unRange
                emvCTLSData.delayAuthFlag = remoteEmvCTLSData.delayAuthFlag
                emvCTLSData.cardRemovalTimeout = remoteEmvCTLSData.cardRemovalTimeout
                emvCTLSData.terminalInterchangeProfile = remoteEmvCTLSData.terminalInterchangeProfile
                emvCTLSData.combinationOptions = remoteEmvCTLSData.combinationOptions
                emvCTLSData.clessFloorLimitFlag = remoteEmvCTLSData.clessFloorLimitFlag
                emvCTLSData.holdTimeMs = remoteEmvCTLSData.holdTimeMs
                emvCTLSData.messHoldTimeMs = remoteEmvCTLSData.messHoldTimeMs
                emvCTLSData.timeOutSec = remoteEmvCTLSData.timeOutSec
                emvCTLSData.tornLifetimeSec = remoteEmvCTLSData.tornLifetimeSec
                emvCTLSData.tornLogCount = remoteEmvCTLSData.tornLogCount
                emvCTLSData.rrPrExpectCAPDU = remoteEmvCTLSData.rrPrExpectCAPDU
                emvCTLSData.rrPrExpectRAPDU = remoteEmvCTLSData.rrPrExpectRAPDU
                emvCTLSData.rrPrMaxGrace = remoteEmvCTLSData.rrPrMaxGrace
                emvCTLSData.rrPrMinGrace = remoteEmvCTLSData.rrPrMinGrace
                emvCTLSData.rrPrAccuracyThreshold = remoteEmvCTLSData.rrPrAccuracyThreshold
                emvCTLSData.rrPrMismatchThreshold = remoteEmvCTLSData.rrPrMismatchThreshold
                emvCTLSData.kernelId = remoteEmvCTLSData.kernelId
                emvCTLSData.mobileSupport = remoteEmvCTLSData.mobileSupport
                emvCTLSData.kernelConfig = remoteEmvCTLSData.kernelConfig
                emvCTLSData.additionalCapability = remoteEmvCTLSData.additionalCapability
                emvCTLSData.preBalance = remoteEmvCTLSData.preBalance
                emvCTLSData.postBalance = remoteEmvCTLSData.postBalance
                emvCTLSData.paymentCode = remoteEmvCTLSData.paymentCode
                emvCTLSData.cardDataInputCapability = remoteEmvCTLSData.cardDataInputCapability
                emvCTLSData.ucAETermCap = remoteEmvCTLSData.ucAETermCap
                emvCTLSData.termTxnLimit = remoteEmvCTLSData.termTxnLimit
                emvCTLSData.termTxnLimitFlag = remoteEmvCTLSData.termTxnLimitFlag
                emvCTLSData.chipTxnLimit = remoteEmvCTLSData.chipTxnLimit
                emvCTLSData.clessTxnLimitFlag = remoteEmvCTLSData.clessTxnLimitFlag
                emvCTLSData.mti = remoteEmvCTLSData.mti
                emvCTLSData.ttt = remoteEmvCTLSData.ttt
                emvCTLSData.tos = remoteEmvCTLSData.tos
                emvCTLSData.tti = remoteEmvCTLSData.tti
                // The list is copied whole (same entries), not rebuilt entry by entry.
                emvCTLSData.drlDataList = remoteEmvCTLSData.drlDataList.toMutableList()

                // Appended in the loop's order, so index i of the result comes from index i of the
                // input.
                list.add(emvCTLSData)
            }
            // The ArrayList is returned as a read-only List view of the same object, so callers
            // cannot add to it through that type.
            return list
        }
    }


}
