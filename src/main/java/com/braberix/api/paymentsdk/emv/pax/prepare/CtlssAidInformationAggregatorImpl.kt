/*
 * Loads contactless parameters into the PAX entry point in a fixed order: erase, register every
 * terminal AID, then adjust and register each preprocessing entry. Each preprocessing entry gets a
 * TTQ chosen by its RID, a CVM limit flag set by transaction type and a CVM limit from the
 * matching EmvCTLSData. Loading stops at the first non-zero code, which is returned to the caller.
 */
package com.braberix.api.paymentsdk.emv.pax.prepare

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.utils.CvmUtils
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.pax.jemv.clcommon.ClssTmAidList
import com.pax.jemv.clcommon.Clss_PreProcInfo
import java.util.Arrays

class CtlssAidInformationAggregatorImpl(
    private var isForceOnline: Boolean,
    private val tmAidList: Array<ClssTmAidList>,
    private val preProcInfo: Array<Clss_PreProcInfo>,
    private val emvCTLSDatas: List<EmvCTLSData>,
    private val transactionType: TransactionType,
    private val aidInformationEraser: AIDInformationEraser,
    private val aidListInformationAggregator: AidListInformationAggregator,
    private val preProcessingAIDInfoAggregator: PreProcessingAIDInfoAggregator
) : CtlssAidInformationAggregator {

    companion object {
        val AID_VISA = "A0000000031010"
        val AID_AE = "A00000002501"
        val AID_DPAS = "A0000001523010"

        val RID_TYPE_VISA = byteArrayOf(0xA0.toByte(), 0x00, 0x00, 0x00, 0x03)
        val RID_TYPE_DPAS = byteArrayOf(0xA0.toByte(), 0x00, 0x00, 0x01, 0x52)
        val RID_TYPE_QPBOC = byteArrayOf(0xA0.toByte(), 0x00, 0x00, 0x03, 0x33)
        val RID_TYPE_AMEX = byteArrayOf(0xA0.toByte(), 0x00, 0x00, 0x00, 0x25)
        val RID_TYPE_PURE = byteArrayOf(0xD9.toByte(), 0x99.toByte(), 0x99.toByte(), 0x99.toByte(), 0x99.toByte())

    }

    override fun aggregate(): Int {
        Logger.info("...Parameter loading...")

        /**** erase aid list */
        aidInformationEraser.erase()
        // An early return here skips preprocessing and leaves the SCA-restart flag set.
        val resultAID = addApplicationAids(tmAidList)
        if (resultAID != 0) {
            return resultAID
        }
        val result = setPreProcessingAids(
            InstancesManager.transactionData.scaRestartedTransaction,
            transactionType,
            isForceOnline,
            preProcInfo
        )
        Logger.info("isScaRestartedTxn : ${InstancesManager.transactionData.scaRestartedTransaction}")

        // Clearing the flag makes the zero Visa CVM limit apply only to this one load.
        InstancesManager.transactionData.scaRestartedTransaction = false

        return result
    }

    internal fun addApplicationAids(tmAidList: Array<ClssTmAidList>): Int {

        for (list in tmAidList) {
            val ret = aidListInformationAggregator.aggregate(list)
            if (ret != 0) {
                Logger.error("Clss_AddAidList_Entry ret = $ret")
                return ret
            }
        }
        return 0
    }

    internal fun setPreProcessingAids(
        isScaRestartedTxn: Boolean,
        transactionType: TransactionType,
        isForceOnline: Boolean,
        preProcInfo: Array<Clss_PreProcInfo>
    ): Int {
        // Each entry is mutated in place before it is registered, so the caller's array keeps the
        // adjusted values.
        for (procInfo in preProcInfo) {
            val aidPreprocInfo =
                setAIDPreprocessingValues(procInfo, transactionType, isForceOnline, isScaRestartedTxn)
            val ret = preProcessingAIDInfoAggregator.aggregate(aidPreprocInfo)
            if (ret != 0) {
                Logger.error("Clss_SetPreProcInfo_Entry ret = $ret")
                return ret
            }
        }
        return 0
    }

    internal fun setAIDPreprocessingValues(
        clssPreProcInfo: Clss_PreProcInfo,
        transactionType: TransactionType,
        isForceOnline: Boolean,
        isScaRestartedTxn: Boolean
    ): Clss_PreProcInfo {
        // When forcing online, ulRdClssFLmt is set to 0; otherwise its incoming value is kept.
        if (isForceOnline) {
            clssPreProcInfo.ulRdClssFLmt = 0
        }

        //Set reader TTQ
        clssPreProcInfo.aucReaderTTQ = getApplicationTTQ(clssPreProcInfo.aucAID)
        //Set reader CVM:
        if (transactionType == TransactionType.REFUND) {
            // Refunds clear the CVM limit flag and all other types set it; ulRdCVMLmt is filled in
            // either way.
            clssPreProcInfo.ucRdCVMLmtFlg = 0
        } else {
            clssPreProcInfo.ucRdCVMLmtFlg = 1
        }
        val aid = HexUtil.encodeHex(clssPreProcInfo.aucAID)

        clssPreProcInfo.ulRdCVMLmt = getCvmLimit(isScaRestartedTxn, aid)

        Logger.info("AID : $aid")
        Logger.sensitive("ulRdCVMLmt : ${clssPreProcInfo.ulRdCVMLmt}")


        return clssPreProcInfo
    }

    /**
     * Takes the AID's first five bytes as the RID, so input shorter than five bytes makes
     * arraycopy throw. Visa and DPAS read their TTQ from configuration. QPBOC and PURE get fixed
     * bytes. RID_TYPE_AMEX has no branch, so those AIDs fall through to the all-zero TTQ.
     */
    internal fun getApplicationTTQ(input: ByteArray): ByteArray {
        val ridType = ByteArray(5)
        System.arraycopy(input, 0, ridType, 0, 5)
        return when {
            Arrays.equals(RID_TYPE_VISA, ridType) ->
                HexUtil.decodeHex(findCtlsData(AID_VISA).ttq)
            Arrays.equals(RID_TYPE_DPAS, ridType) ->
                HexUtil.decodeHex(findCtlsData(AID_DPAS).ttq)
            Arrays.equals(RID_TYPE_QPBOC, ridType) -> // for UnionPay QuickPass
            byteArrayOf(0x36, 0x00, 0x00, 0x00)
            Arrays.equals(RID_TYPE_PURE, ridType) ->
                byteArrayOf(0xA0.toByte(), 0, 0, 0)
            else ->
                byteArrayOf(0, 0, 0, 0)
        }
    }

    /**
     * For example, an SCA-restarted transaction on an AID containing A0000000031010 gets
     * "00000000", which parses to 0. Every other case uses the currency-specific limit from the
     * matching config.
     */
    internal fun getCvmLimit(isScaRestartedTxn: Boolean, aid: String): Long {
        val cvmLimit =
            if (isScaRestartedTxn && aid.contains(AID_VISA)) "00000000"
            else CvmUtils.getContactlessCvmLimit(InstancesManager.transactionData.currency, findCtlsData(aid))
        return SafeParserUtil.parseToLong(cvmLimit)
    }

    /**
     * Returns the first config whose aid is a substring of the given AID, so a configured
     * A000000003 would match A0000000031010. A blank AID, a null config aid or no match yields a
     * default EmvCTLSData.
     */
    internal fun findCtlsData(aid: String): EmvCTLSData {
        if (aid.isBlank()) return EmvCTLSData()
        return emvCTLSDatas.firstOrNull { data -> data.aid?.let { dataAid -> aid.contains(dataAid) } == true }
            ?: EmvCTLSData()
    }
}
