package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty

/**
 * Network-side copy of one contact chip application's parameters. Every value is an optional
 * string that is carried through without parsing or validation, so its format is whatever the
 * payload holds.
 */
class EmvChipData {
    //app name of particular kernel assigned against payment code
    var appName: String? = null

    //AID
    var aid: String? = null

    //length of AID
    var aidLen: String? = null

    //Application selection indicator
    var selFlag: String? = null

    //EMV application priority
    var priority: String? = null

    //Terminal floor limit
    var termFloorLimit: String? = null

    //Enable/Disable floor limit
    var termFloorLimitFlag: String? = null

    //The transaction selection threshold value to be used during random transaction selection
    var threshold: String? = null

    //Target percentage to be used for random transaction selection
    var targetPer: String? = null

    //Maximum target percentage to be used for random transaction selection
    var maxTargetPer: String? = null

    //Enable/Disable random transaction selection
    var randTransSel: String? = null

    //Enable/Disable velocity checking
    var velocityCheck: String? = null

    //Terminal action code: TAC-Denial
    var tacDenial: String? = null

    //Terminal action code: TAC-Online
    var tacOnline: String? = null

    //Terminal action code: TAC-Default
    var tacDefault: String? = null

    //Default DDOL of the Acquirer
    @JacksonXmlProperty(localName = "dDol")
    var dDol: String? = null

    //Default TDOL of the Acquirer
    @JacksonXmlProperty(localName = "tDol")
    var tDol: String? = null

    //Application version
    var version: String? = null

    // Acquirer identification number
    var acquirerId: String? = null

    // Payment code name
    var paymentCode: String? = null

    // DRL supported or not (Y/N)
    var supportDrl: String? = null

    // RID
    var rid: String? = null

    // Risk management data
    var riskManData: String? = null

    // Terminal transaction limit
    var termTxnLimit: String? = null

    // Enable or Disable of
    // terminal transaction limit
    var termTxnLimitFlag: String? = null

    // Terminal chip transaction limit
    var chipTxnLimit: String? = null

    companion object {
        /**
         * Builds one new config-side EmvChipData per remote entry. Input order and duplicates are
         * kept, an empty input gives an empty list, and null fields stay null.
         */
        fun toEmvChipDataList(remoteEmvChipDataList: List<EmvChipData>): List<com.braberix.api.shared.config.emv.EmvChipData> {
            val emvChipDataList: MutableList<com.braberix.api.shared.config.emv.EmvChipData> = mutableListOf()
            for (remoteEmvChipData in remoteEmvChipDataList) {
                // Set values for returning instance
                val emvChipData: com.braberix.api.shared.config.emv.EmvChipData = com.braberix.api.shared.config.emv.EmvChipData();
                // This is a field-by-field copy. A property added to either class is silently
                // dropped unless a matching line is added here.
                emvChipData.appName = remoteEmvChipData.appName
                emvChipData.aid = remoteEmvChipData.aid
                emvChipData.aidLen = remoteEmvChipData.aidLen
                emvChipData.selFlag = remoteEmvChipData.selFlag
                emvChipData.priority = remoteEmvChipData.priority
                emvChipData.termFloorLimit = remoteEmvChipData.termFloorLimit
                emvChipData.termFloorLimitFlag = remoteEmvChipData.termFloorLimitFlag
                emvChipData.threshold = remoteEmvChipData.threshold
                emvChipData.targetPer = remoteEmvChipData.targetPer
                emvChipData.maxTargetPer = remoteEmvChipData.maxTargetPer
                emvChipData.randTransSel = remoteEmvChipData.randTransSel
                emvChipData.velocityCheck = remoteEmvChipData.velocityCheck
                emvChipData.tacDenial = remoteEmvChipData.tacDenial
                emvChipData.tacOnline = remoteEmvChipData.tacOnline
                emvChipData.tacDefault = remoteEmvChipData.tacDefault
                emvChipData.dDol = remoteEmvChipData.dDol
                emvChipData.tDol = remoteEmvChipData.tDol
                emvChipData.version = remoteEmvChipData.version
                emvChipData.acquirerId = remoteEmvChipData.acquirerId
                emvChipData.paymentCode = remoteEmvChipData.paymentCode
                emvChipData.supportDrl = remoteEmvChipData.supportDrl
                emvChipData.rid = remoteEmvChipData.rid
                emvChipData.riskManData = remoteEmvChipData.riskManData
                emvChipData.termTxnLimit = remoteEmvChipData.termTxnLimit
                emvChipData.termTxnLimitFlag = remoteEmvChipData.termTxnLimitFlag
                emvChipData.chipTxnLimit = remoteEmvChipData.chipTxnLimit
                emvChipDataList.add(emvChipData)
            }

            // The list is built as mutable but returned as a read-only List, so callers only see
            // the List interface.
            return emvChipDataList
        }
    }
}
