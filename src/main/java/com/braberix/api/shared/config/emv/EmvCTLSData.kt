/*
 * Holds the settings for one contactless application entry as a flat, mutable record, and dumps a
 * list of these records to the logger. Every setting is a nullable string, and `drlDataList` is
 * the only structured field. Code elsewhere builds each record by assigning fields directly, and
 * nothing here checks or parses the values. The companion's print routine walks a list in order
 * and writes one log line per field. Together those lines read like source text that would rebuild
 * the same list. It only reads the records and shares no state with them apart from a private text
 * prefix.
 */
package com.braberix.api.shared.config.emv

import com.braberix.api.shared.Logger

/**
 * Each property starts as null and can be replaced at any time, so a half-filled record is valid
 * here. Any field that was never set is logged as the text null inside quotes. That output looks
 * the same as a field that actually holds the four-character string "null".
 */
class EmvCTLSData {

    /** The application name. */
    var appName: String? = null
    /**
     * These fields keep their raw string form and are never converted, so their encoding is
     * whatever the code that fills them supplies.
     */
    var terminalInterchangeProfile: String? = null
    var tDol: String? = null
    var dDol: String? = null
    var uDol: String? = null
    var capability: String? = null
    var selFlag: String? = null
    var priority: String? = null
    var randTransSel: String? = null
    /**
     * Each limit is stored apart from its matching flag field, such as txnLimitFlag on the next
     * line. Nothing in this class ties a limit to its flag, so setting one does not set or check
     * the other.
     */
    var txnLimit: String? = null
    var txnLimitFlag: String? = null
    var velocityCheck: String? = null
    var floorLimit: String? = null
    var floorLimitFlag: String? = null
    var threshold: String? = null
    var targetPer: String? = null
    var maxTargetPer: String? = null
    var tacDenial: String? = null
    var tacOnline: String? = null
    var tacDefault: String? = null
    var acquirerId: String? = null
    var zeroAmtNotAllowed: String? = null
    var cvmLimitFlag: String? = null
    var cvmLimit: String? = null
    var termFloorLimitFlag: String? = null
    var termFloorLimit: String? = null
    var aid: String? = null
    /**
     * aidLen is a separate string from aid, and no code here checks that it agrees with the length
     * of aid. Anyone changing aid must update aidLen as well.
     */
    var aidLen: String? = null
    var termTxnLimitFlag: String? = null
    var termTxnLimit: String? = null
    var ddaVerNum: String? = null
    var version: String? = null
    var cvmAllowedAboveCvmLimit: String? = null
    var numberOfCvm: String? = null
    var domesticOnly: String? = null
    var enableCvn17: String? = null
    var statusCheckFlag: String? = null
    var ttq: String? = null
    var supportDrl: String? = null
    /**
     * Unlike the string fields, this list starts out empty rather than null, so callers can add to
     * it without a null check. It is the only field that the print routine does not log, so its
     * entries never appear in that output; supportDrl is logged.
     */
    var drlDataList = mutableListOf<DrlData>()
    var magstripeVersion: String? = null
    var magstripeSupportFlag: String? = null
    var riskManData: String? = null
    var payPassSpecVer: String? = null
    var cvmCapbilityCvmRequired: String? = null
    var cvmCapbilityNoCvmRequired: String? = null
    var securityCapability: String? = null
    var magstripeCvmCapabilityCvmRequired: String? = null
    var magstripeCvmCapabilityNoCvmRequired: String? = null
    var consumerDeviceClessTxnLimit: String? = null
    var noConsumerDeviceClessTxnLimit: String? = null
    var cardRemovalTimeout: String? = null
    var delayAuthFlag: String? = null
    var unRange: String? = null
    var supportOptModeTransFlag: String? = null
    var tornLogCount: String? = null
    var tornLifetimeSec: String? = null
    var timeOutSec: String? = null
    var holdTimeMs: String? = null
    var messHoldTimeMs: String? = null
    var clessFloorLimitFlag: String? = null
    var combinationOptions: String? = null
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
    var chipTxnLimit: String? = null
    var clessTxnLimitFlag: String? = null
    var mti: String? = null
    var ttt: String? = null
    var tos: String? = null
    var tti: String? = null

    /**
     * The companion holds no per-record state, so the print routine can be called without an
     * instance and only reads the records it is given.
     */
    companion object {
        /**
         * This prefix starts every setter line. The routine appends the index, the closing bracket
         * and the setter text after it. For example, index 2 with appName "X" produces
         * emvCTLSData.get(2).setAppName("X");
         */
        private const val getDeclaration = "emvCTLSData.get("

        //print emv ctls data
        fun printEmvCtlsDataList(emvCtlsDataList: List<EmvCTLSData>) {
            // The header reports the list size, so a list of three records logs new
            // List<EmvCTLSData>(3); first. An empty list logs only this header line, because the
            // loop below never runs.
            Logger.info("List<EmvCTLSData> emvCTLSData = new List<EmvCTLSData>(" + emvCtlsDataList.size + ");")
            // withIndex gives zero-based positions, so the index in each log line matches the
            // record's position in the list passed in.
            for ((i, emvCTLSData) in emvCtlsDataList.withIndex()) {
                // This marker line is written once for each record, ahead of that record's setter
                // lines, so it separates one record from the next in the log.
                Logger.info("emvCTLSData[" + i + "] = new EmvCTLSData();")
                // Each value is placed between escaped double quotes exactly as stored, with no
                // escaping of its own characters. The value text therefore appears unchanged
                // inside the quotes.
                Logger.info(getDeclaration + i + ").setAppName(\"" + emvCTLSData.appName + "\");")
                Logger.info(getDeclaration + i + ").setAid(\"" + emvCTLSData.aid + "\");")
                Logger.info(getDeclaration + i + ").setAidLen(\"" + emvCTLSData.aidLen + "\");")
                Logger.info(getDeclaration + i + ").setCapability(\"" + emvCTLSData.capability + "\");")
                Logger.info(getDeclaration + i + ").setSelFlag(\"" + emvCTLSData.selFlag + "\");")
                Logger.info(getDeclaration + i + ").setPriority(\"" + emvCTLSData.priority + "\");")
                Logger.info(getDeclaration + i + ").setTxnLimit(\"" + emvCTLSData.txnLimit + "\");")
                Logger.info(getDeclaration + i + ").setTxnLimitFlag(\"" + emvCTLSData.txnLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setTermFloorLimit(\"" + emvCTLSData.termFloorLimit + "\");")
                Logger.info(getDeclaration + i + ").setTermFloorLimitFlag(\"" + emvCTLSData.termFloorLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setFloorLimit(\"" + emvCTLSData.floorLimit + "\");")
                Logger.info(getDeclaration + i + ").setFloorLimitFlag(\"" + emvCTLSData.floorLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setCvmLimit(\"" + emvCTLSData.cvmLimit + "\");")
                Logger.info(getDeclaration + i + ").setCvmLimitFlag(\"" + emvCTLSData.cvmLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setZeroAmtNotAllowed(\"" + emvCTLSData.zeroAmtNotAllowed + "\");")
                Logger.info(getDeclaration + i + ").setStatusCheckFlag(\"" + emvCTLSData.statusCheckFlag + "\");")
                Logger.info(getDeclaration + i + ").setTtq(\"" + emvCTLSData.ttq + "\");")
                Logger.info(getDeclaration + i + ").setEnableCvn17(\"" + emvCTLSData.enableCvn17 + "\");")
                Logger.info(getDeclaration + i + ").setDomesticOnly(\"" + emvCTLSData.domesticOnly + "\");")
                Logger.info(getDeclaration + i + ").setNumberOfCvm(\"" + emvCTLSData.numberOfCvm + "\");")
                Logger.info(getDeclaration + i + ").setCvmAllowedAboveCvmLimit(\"" + emvCTLSData.cvmAllowedAboveCvmLimit + "\");")
                Logger.info(getDeclaration + i + ").setDdaVerNum(\"" + emvCTLSData.ddaVerNum + "\");")
                Logger.info(getDeclaration + i + ").setAcquirerId(\"" + emvCTLSData.acquirerId + "\");")
                Logger.info(getDeclaration + i + ").setVersion(\"" + emvCTLSData.version + "\");")
                Logger.info(getDeclaration + i + ").setSupportDrl(\"" + emvCTLSData.supportDrl + "\");")
                Logger.info(getDeclaration + i + ").setRandTransSel(\"" + emvCTLSData.randTransSel + "\");")
                Logger.info(getDeclaration + i + ").setVelocityCheck(\"" + emvCTLSData.velocityCheck + "\");")
                Logger.info(getDeclaration + i + ").setTacDenial(\"" + emvCTLSData.tacDenial + "\");")
                Logger.info(getDeclaration + i + ").setTacOnline(\"" + emvCTLSData.tacOnline + "\");")
                Logger.info(getDeclaration + i + ").setTacDefault(\"" + emvCTLSData.tacDefault + "\");")
                // The setter names in this line and the next two keep a lowercase letter after
                // "set". They are plain text inside the log message, not calls, so their spelling
                // has no effect on the record.
                Logger.info(getDeclaration + i + ").setdDol(\"" + emvCTLSData.dDol + "\");")
                Logger.info(getDeclaration + i + ").settDol(\"" + emvCTLSData.tDol + "\");")
                Logger.info(getDeclaration + i + ").setuDol(\"" + emvCTLSData.uDol + "\");")
                Logger.info(getDeclaration + i + ").setConsumerDeviceClessTxnLimit(\"" + emvCTLSData.consumerDeviceClessTxnLimit + "\");")
                Logger.info(getDeclaration + i + ").setNoConsumerDeviceClessTxnLimit(\"" + emvCTLSData.noConsumerDeviceClessTxnLimit + "\");")
                Logger.info(getDeclaration + i + ").setThreshold(\"" + emvCTLSData.threshold + "\");")
                Logger.info(getDeclaration + i + ").setTargetPer(\"" + emvCTLSData.targetPer + "\");")
                Logger.info(getDeclaration + i + ").setMaxTargetPer(\"" + emvCTLSData.maxTargetPer + "\");")
                Logger.info(getDeclaration + i + ").setMagstripeVersion(\"" + emvCTLSData.magstripeVersion + "\");")
                Logger.info(getDeclaration + i + ").setMagstripeSupportFlag(\"" + emvCTLSData.magstripeSupportFlag + "\");")
                Logger.info(getDeclaration + i + ").setRiskManData(\"" + emvCTLSData.riskManData + "\");")
                Logger.info(getDeclaration + i + ").setPayPassSpecVer(\"" + emvCTLSData.payPassSpecVer + "\");")
                Logger.info(getDeclaration + i + ").setCvmCapbilityCvmRequired(\"" + emvCTLSData.cvmCapbilityCvmRequired + "\");")
                Logger.info(getDeclaration + i + ").setCvmCapbilityNoCvmRequired(\"" + emvCTLSData.cvmCapbilityNoCvmRequired + "\");")
                Logger.info(getDeclaration + i + ").setSecurityCapability(\"" + emvCTLSData.securityCapability + "\");")
                Logger.info(getDeclaration + i + ").setMagstripeCvmCapabilityCvmRequired(\"" + emvCTLSData.magstripeCvmCapabilityCvmRequired + "\");")
                Logger.info(getDeclaration + i + ").setMagstripeCvmCapabilityNoCvmRequired(\"" + emvCTLSData.magstripeCvmCapabilityNoCvmRequired + "\");")
                Logger.info(getDeclaration + i + ").setSupportOptModeTransFlag(\"" + emvCTLSData.supportOptModeTransFlag + "\");")
                // Field values are joined with string concatenation. A null field therefore turns
                // into the text null here and does not throw.
                Logger.info(getDeclaration + i + ").setUnRange(\"" + emvCTLSData.unRange + "\");")
                Logger.info(getDeclaration + i + ").setDelayAuthFlag(\"" + emvCTLSData.delayAuthFlag + "\");")
                Logger.info(getDeclaration + i + ").setCardRemovalTimeout(\"" + emvCTLSData.cardRemovalTimeout + "\");")
                Logger.info(getDeclaration + i + ").setTerminalInterchangeProfile(\"" + emvCTLSData.terminalInterchangeProfile + "\");")
                Logger.info(getDeclaration + i + ").setCombinationOptions(\"" + emvCTLSData.combinationOptions + "\");")
                Logger.info(getDeclaration + i + ").setClessFloorLimitFlag(\"" + emvCTLSData.clessFloorLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setHoldTimeMs(\"" + emvCTLSData.holdTimeMs + "\");")
                Logger.info(getDeclaration + i + ").setMessHoldTimeMs(\"" + emvCTLSData.messHoldTimeMs + "\");")
                Logger.info(getDeclaration + i + ").setTimeOutSec(\"" + emvCTLSData.timeOutSec + "\");")
                Logger.info(getDeclaration + i + ").setTornLifetimeSec(\"" + emvCTLSData.tornLifetimeSec + "\");")
                Logger.info(getDeclaration + i + ").setTornLogCount(\"" + emvCTLSData.tornLogCount + "\");")
                // The six rrPr lines are written together in a fixed order. That keeps related
                // settings next to each other in the log, even though the fields are declared in a
                // different order.
                Logger.info(getDeclaration + i + ").setRrPrExpectCAPDU(\"" + emvCTLSData.rrPrExpectCAPDU + "\");")
                Logger.info(getDeclaration + i + ").setRrPrExpectRAPDU(\"" + emvCTLSData.rrPrExpectRAPDU + "\");")
                Logger.info(getDeclaration + i + ").setRrPrMaxGrace(\"" + emvCTLSData.rrPrMaxGrace + "\");")
                Logger.info(getDeclaration + i + ").setRrPrMinGrace(\"" + emvCTLSData.rrPrMinGrace + "\");")
                Logger.info(getDeclaration + i + ").setRrPrAccuracyThreshold(\"" + emvCTLSData.rrPrAccuracyThreshold + "\");")
                Logger.info(getDeclaration + i + ").setRrPrMismatchThreshold(\"" + emvCTLSData.rrPrMismatchThreshold + "\");")
                Logger.info(getDeclaration + i + ").setKernelId(\"" + emvCTLSData.kernelId + "\");")
                Logger.info(getDeclaration + i + ").setMobileSupport(\"" + emvCTLSData.mobileSupport + "\");")
                Logger.info(getDeclaration + i + ").setKernelConfig(\"" + emvCTLSData.kernelConfig + "\");")
                Logger.info(getDeclaration + i + ").setAdditionalCapability(\"" + emvCTLSData.additionalCapability + "\");")
                Logger.info(getDeclaration + i + ").setPreBalance(\"" + emvCTLSData.preBalance + "\");")
                Logger.info(getDeclaration + i + ").setPostBalance(\"" + emvCTLSData.postBalance + "\");")
                Logger.info(getDeclaration + i + ").setPaymentCode(\"" + emvCTLSData.paymentCode + "\");")
                Logger.info(getDeclaration + i + ").setCardDataInputCapability(\"" + emvCTLSData.cardDataInputCapability + "\");")
                Logger.info(getDeclaration + i + ").setUcAETermCap(\"" + emvCTLSData.ucAETermCap + "\");")
                // The log order does not follow the field declaration order; termTxnLimit, for
                // example, is declared early but printed near the end. Moving or adding a line
                // changes only where the value appears in the log.
                Logger.info(getDeclaration + i + ").setTermTxnLimit(\"" + emvCTLSData.termTxnLimit + "\");")
                Logger.info(getDeclaration + i + ").setTermTxnLimitFlag(\"" + emvCTLSData.termTxnLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setChipTxnLimit(\"" + emvCTLSData.chipTxnLimit + "\");")
                Logger.info(getDeclaration + i + ").setClessTxnLimitFlag(\"" + emvCTLSData.clessTxnLimitFlag + "\");")
                Logger.info(getDeclaration + i + ").setMti(\"" + emvCTLSData.mti + "\");")
                Logger.info(getDeclaration + i + ").setTtt(\"" + emvCTLSData.ttt + "\");")
                Logger.info(getDeclaration + i + ").setTos(\"" + emvCTLSData.tos + "\");")
                // This is the last setter line for a record. The routine writes one line per
                // string field, 82 in all, so a new string field gets into the log only if a
                // matching line is added to this sequence.
                Logger.info(getDeclaration + i + ").setTti(\"" + emvCTLSData.tti + "\");")
            }
        }
    }
}
