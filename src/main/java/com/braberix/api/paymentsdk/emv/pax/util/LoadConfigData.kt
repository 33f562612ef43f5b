/*
 * Turns stored terminal configuration into PAX EMV kernel parameter structures, a CAPK table, two
 * DRL lists and an application list, and keeps the results in properties of one shared object.
 * parseEMVClcaDataFromConfig drives the load. It reads the contactless AID entries and the chip
 * entries from Persistence and runs one generate function per structure type. It publishes the new
 * contactless arrays together, then builds CAPKs, the American Express and Visa DRL lists and the
 * application list. Every contactless array is index-aligned with the contactless entry list, so
 * element i of each array describes the same AID. All properties are lateinit, so reading one
 * before parseEMVClcaDataFromConfig or its setter has assigned it throws
 * UninitializedPropertyAccessException.
 */
package com.braberix.api.paymentsdk.emv.pax.util

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.emv.pax.chip.EmvTestAID
import com.braberix.api.paymentsdk.emv.pax.ctls.jspeedy.model.Clss_JcbAidParam
import com.braberix.api.paymentsdk.emv.pax.ctls.pure.model.Clss_PureAidParam
import com.braberix.api.paymentsdk.enums.KernelType
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.CapkData
import com.braberix.api.shared.config.emv.DrlData
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvChipData
import com.pax.jemv.amex.model.CLSS_AEAIDPARAM
import com.pax.jemv.clcommon.ClssTmAidList
import com.pax.jemv.clcommon.Clss_MCAidParam
import com.pax.jemv.clcommon.Clss_PreProcInfo
import com.pax.jemv.clcommon.Clss_ProgramID_II
import com.pax.jemv.clcommon.EMV_APPLIST
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.qpboc.model.Clss_PbocAidParam
import kotlin.jvm.JvmStatic

/**
 * Singleton, so the tables below exist once per process; this object only ever replaces them as
 * whole arrays or lists, never element by element.
 */
object LoadConfigData : Constants() {

    @JvmStatic
    lateinit var tmAidLists: Array<ClssTmAidList>
        private set
    /**
     * Written by parseEMVClcaDataFromConfig or replaced through setPreProcInfos.
     */
    @JvmStatic
    lateinit var preProcInfos: Array<Clss_PreProcInfo>
        private set
    /**
     * Written by parseEMVClcaDataFromConfig or replaced through setMcAidParams.
     */
    @JvmStatic
    lateinit var mcAidParams: Array<Clss_MCAidParam>
        private set
    /**
     * Written only by parseEMVClcaDataFromConfig.
     */
    @JvmStatic
    lateinit var aeAidParams: Array<CLSS_AEAIDPARAM>
        private set
    /**
     * Written by parseEMVClcaDataFromConfig or replaced through setPbocAidParams.
     */
    @JvmStatic
    lateinit var pbocAidParams: Array<Clss_PbocAidParam>
        private set
    @JvmStatic
    lateinit var jcbAidParams: Array<Clss_JcbAidParam>
        private set
    lateinit var pureAidParams: Array<Clss_PureAidParam>
    /**
     * The JvmName gives Java callers getmEmvCapk instead of the default getter name; the array is
     * rebuilt on every parseEMVClcaDataFromConfig call, outside the contactless try block.
     */
    @JvmStatic
    @get:JvmName("getmEmvCapk")
    lateinit var mEmvCapk: Array<EMV_CAPK>
        private set
    /**
     * Filled by configEmvChipData from EmvTestAID, not from Persistence.
     */
    @JvmStatic
    lateinit var emvAppLists: List<EMV_APPLIST>
        private set

    /**
     * Holds only DRL entries whose AID contains the American Express RID, as filtered by
     * generateDrlList.
     */
    @JvmStatic
    lateinit var aeDrlDataList: List<Clss_ProgramID_II>
        private set
    lateinit var visaDrlDataList: List<Clss_ProgramID_II>
        private set

    /** Whether parseEMVClcaDataFromConfig has assigned tmAidLists (a lateinit getter throws until then). */
    @JvmStatic
    fun isTmAidListsLoaded() = ::tmAidLists.isInitialized


    /**
     * Builds one ClssTmAidList per contactless entry, in input order. For each entry it copies the
     * first aidLen bytes of the decoded AID, derives the kernel type from the first ten hex
     * characters and stores the selection flag. A null aidLen, aid or selFlag throws
     * NullPointerException. An AID shorter than ten characters throws. An aidLen larger than the
     * decoded AID makes System.arraycopy throw IndexOutOfBoundsException. An empty list gives an
     * empty array.
     */
    fun generateClssTmAidList(emvCTLSData: List<EmvCTLSData>): Array<ClssTmAidList> {
        val size = emvCTLSData.size
        val tmAidLists = Array(size) { ClssTmAidList() }
        for (i in 0 until size) {
            // aidLen counts bytes, not hex characters: AID "A0000000031010" has 14 characters, so
            // it decodes to 7 bytes and needs aidLen 7.
            tmAidLists[i].ucAidLen = emvCTLSData[i].aidLen!!.toInt().toByte()
            System.arraycopy(
              HexUtil.decodeHex(emvCTLSData[i].aid),
              0,
              tmAidLists[i].aucAID,
              0,
              tmAidLists[i].ucAidLen.toInt()
            )
            // Ten hex characters are the first five bytes of the AID; substring throws
            // StringIndexOutOfBoundsException for a shorter string.
            val sRid = emvCTLSData[i].aid!!.substring(0, 10)
            val kernType = KernelType.getKernTypeByRid(sRid)
            tmAidLists[i].ucKernType = kernType
            tmAidLists[i].ucSelFlg = emvCTLSData[i].selFlag!!.toInt().toByte()
        }

        return tmAidLists
    }

    /**
     * Builds the pre-processing limits and flags for each contactless entry, index-aligned with
     * the input. Flags are narrowed to bytes from the entry's flag values, and limits are parsed
     * to longs through SafeParserUtil. Any flag left null throws NullPointerException and ends the
     * whole build.
     */
    fun generateClssPreProcInfo(emvCTLSData: List<EmvCTLSData>): Array<Clss_PreProcInfo> {
        val size = emvCTLSData.size
        val preProcInfos = Array(size) { Clss_PreProcInfo() }
        for (i in 0 until size) {
            // A null AID throws NullPointerException here, before any field of this entry is set.
            val sRid = emvCTLSData[i].aid!!.substring(0, 10)
            val kernType = KernelType.getKernTypeByRid(sRid)
            preProcInfos[i].ucAidLen = emvCTLSData[i].aidLen!!.toInt().toByte()
            preProcInfos[i].ucKernType = kernType
            if (emvCTLSData[i].aid != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].aid),
                  0,
                  preProcInfos[i].aucAID,
                  0,
                  preProcInfos[i].ucAidLen.toInt()
                )
            }
            preProcInfos[i].ucRdClssFLmtFlg = emvCTLSData[i].floorLimitFlag!!.toInt().toByte()
            preProcInfos[i].ucRdClssTxnLmtFlg = emvCTLSData[i].txnLimitFlag!!.toInt().toByte()
            preProcInfos[i].ucRdCVMLmtFlg = emvCTLSData[i].cvmLimitFlag!!.toInt().toByte()
            preProcInfos[i].ucStatusCheckFlg = emvCTLSData[i].statusCheckFlag!!.toInt().toByte()
            preProcInfos[i].ucTermFLmtFlg = emvCTLSData[i].floorLimitFlag!!.toInt().toByte()
            preProcInfos[i].ucZeroAmtNoAllowed = emvCTLSData[i].zeroAmtNotAllowed!!.toInt().toByte()
            preProcInfos[i].ulRdClssFLmt = SafeParserUtil.parseToLong(emvCTLSData[i].floorLimit).toLong()
            // When Util.isNotBlank rejects txnLimit, the reader transaction limit comes from
            // consumerDeviceClessTxnLimit instead; only one of the two is read per entry.
            preProcInfos[i].ulRdClssTxnLmt = if (Util.isNotBlank(emvCTLSData[i].txnLimit)) {
                SafeParserUtil.parseToLong(emvCTLSData[i].txnLimit)
            } else {
                SafeParserUtil.parseToLong(emvCTLSData[i].consumerDeviceClessTxnLimit)
            }
            preProcInfos[i].ulRdCVMLmt = SafeParserUtil.parseToLong(emvCTLSData[i].cvmLimit).toLong()
            preProcInfos[i].ulTermFLmt = SafeParserUtil.parseToLong(emvCTLSData[i].termFloorLimit).toLong()
        }

        return preProcInfos
    }

    /**
     * Builds a Clss_MCAidParam for each contactless entry and pairs it with chip data through
     * getEmvChipDataByAID. Hex fields (acquirer ID, DOLs, TACs, version) are decoded and copied
     * only when non-null, so a null field leaves the default array untouched. Chip-derived values
     * come from the matched chip entry, so an entry without a match throws and ends the whole
     * build.
     */
    fun generateClssMcAidParam(
      emvCTLSData: List<EmvCTLSData>,
      emvChipDataList: List<EmvChipData>
    ): Array<Clss_MCAidParam> {
        val size = emvCTLSData.size
        val mcAidParams = Array(size) { Clss_MCAidParam() }
        for (i in 0 until size) {
            val sRid = emvCTLSData[i].aid!!.substring(0, 10)
            val emvChipData = getEmvChipDataByAID(emvChipDataList, emvCTLSData[i].aid)
            if (emvCTLSData[i].acquirerId != null) {
                // The byte count is half the hex length: "000000123456" has 12 characters, so 6
                // bytes are copied; a destination shorter than that makes arraycopy throw.
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].acquirerId),
                  0,
                  mcAidParams[i].acquierId,
                  0,
                  emvCTLSData[i].acquirerId!!.length / 2
                )
            }
            if (emvCTLSData[i].tDol != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tDol),
                  0,
                  mcAidParams[i].dDOL,
                  0,
                  emvCTLSData[i].tDol!!.length / 2
                )
            }
            mcAidParams[i].floorLimit = SafeParserUtil.parseToLong(emvCTLSData[i].floorLimit).toLong()
            mcAidParams[i].floorLimitCheck = emvCTLSData[i].floorLimitFlag!!.toInt().toByte()
            // emvChipData!! throws NullPointerException when no chip entry's AID is contained in
            // this contactless AID; parseEMVClcaDataFromConfig catches it and keeps the previous
            // tables.
            mcAidParams[i].maxTargetPer = emvChipData!!.maxTargetPer!!.toInt().toByte()
            mcAidParams[i].randTransSel = emvChipData.maxTargetPer!!.toInt().toByte()
            if (emvCTLSData[i].tacDefault != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDefault),
                  0,
                  mcAidParams[i].tacDefault,
                  0,
                  emvCTLSData[i].tacDefault!!.length / 2
                )
            }
            if (emvCTLSData[i].tacDenial != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDenial),
                  0,
                  mcAidParams[i].tacDenial,
                  0,
                  emvCTLSData[i].tacDenial!!.length / 2
                )
            }
            if (emvCTLSData[i].tacOnline != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacOnline),
                  0,
                  mcAidParams[i].tacOnline,
                  0,
                  emvCTLSData[i].tacOnline!!.length / 2
                )
            }
            // targetPer and threshold are copied only when the RID resolves to American Express or
            // JCB; for any other kernel they keep the constructor values.
            if (isAEOrJcbConfig(sRid)) {
                mcAidParams[i].targetPer = emvChipData.targetPer!!.toInt().toByte()
            }
            if (isAEOrJcbConfig(sRid)) {
                mcAidParams[i].threshold = emvChipData.threshold!!.toInt().toByte()
            }
            if (emvCTLSData[i].tDol != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tDol),
                  0,
                  mcAidParams[i].tDOL,
                  0,
                  emvCTLSData[i].tDol!!.length / 2
                )
            }
            mcAidParams[i].velocityCheck = emvChipData.velocityCheck!!.toInt().toByte()
            if (emvCTLSData[i].version != null) {
                val version = emvCTLSData[i].version
                System.arraycopy(
                  HexUtil.decodeHex(version),
                  0,
                  mcAidParams[i].version,
                  0,
                  version!!.length / 2
                )
            }
        }

        return mcAidParams
    }

    /**
     * Builds CLSS_AEAIDPARAM entries from the contactless list alone, with no chip lookup, so a
     * missing chip entry cannot make this builder fail. Each optional hex field is copied only
     * when non-null, with a byte count of half its hex length, e.g. a 10-character TAC gives 5
     * bytes.
     */
    fun generateClssAeAidParam(emvCTLSData: List<EmvCTLSData>): Array<CLSS_AEAIDPARAM> {
        val size = emvCTLSData.size
        val aeAidParams = Array(size) { CLSS_AEAIDPARAM() }
        for (i in 0 until size) {
            if (emvCTLSData[i].acquirerId != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].acquirerId),
                  0,
                  aeAidParams[i].AcquierId,
                  0,
                  emvCTLSData[i].acquirerId!!.length / 2
                )
            }
            if (emvCTLSData[i].tDol != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tDol),
                  0,
                  aeAidParams[i].dDOL,
                  0,
                  emvCTLSData[i].tDol!!.length / 2
                )
            }
            aeAidParams[i].FloorLimit = SafeParserUtil.parseToLong(emvCTLSData[i].floorLimit).toLong()
            aeAidParams[i].FloorLimitCheck = emvCTLSData[i].floorLimitFlag!!.toInt().toByte()
            if (emvCTLSData[i].tacDefault != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDefault),
                  0,
                  aeAidParams[i].TACDefault,
                  0,
                  emvCTLSData[i].tacDefault!!.length / 2
                )
            }
            if (emvCTLSData[i].tacDenial != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDenial),
                  0,
                  aeAidParams[i].TACDenial,
                  0,
                  emvCTLSData[i].tacDenial!!.length / 2
                )
            }
            if (emvCTLSData[i].tacOnline != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacOnline),
                  0,
                  aeAidParams[i].TACOnline,
                  0,
                  emvCTLSData[i].tacOnline!!.length / 2
                )
            }
            if (emvCTLSData[i].tDol != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tDol),
                  0,
                  aeAidParams[i].tDOL,
                  0,
                  emvCTLSData[i].tDol!!.length / 2
                )
            }
            if (emvCTLSData[i].version != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].version),
                  0,
                  aeAidParams[i].Version,
                  0,
                  emvCTLSData[i].version!!.length / 2
                )
            }
            // Only the first decoded byte is kept: "C8" gives 0xC8, and any further bytes of a
            // longer string are dropped.
            if (Util.isNotBlank(emvCTLSData[i].ucAETermCap)) {
                aeAidParams[i].ucAETermCap = HexUtil.decodeHex(emvCTLSData[i].ucAETermCap)[0]
            }
        }

        return aeAidParams
    }

    /**
     * Fills only the terminal floor limit; every other Clss_PbocAidParam field keeps its
     * constructor value. The array still has one element per contactless entry, which keeps it
     * aligned with the other tables.
     */
    fun generateClssPbocAidParam(emvCTLSData: List<EmvCTLSData>): Array<Clss_PbocAidParam> {
        val size = emvCTLSData.size
        val pbocAidParams = Array(size) { Clss_PbocAidParam() }
        for (i in 0 until size) {
            pbocAidParams[i].ulTermFLmt = SafeParserUtil.parseToLong(emvCTLSData[i].floorLimit).toLong()
        }

        return pbocAidParams
    }

    /**
     * Builds Clss_JcbAidParam entries, matching each contactless AID to chip data the same way as
     * generateClssMcAidParam. It copies the acquirer ID, the TACs and maxTargetPer for every
     * entry, but targetPer and threshold only for American Express or JCB RIDs. No DOL or version
     * is set here.
     */
    fun generateClssJcbAidParam(
      emvCTLSData: List<EmvCTLSData>,
      emvChipDataList: List<EmvChipData>
    ): Array<Clss_JcbAidParam> {
        val size = emvCTLSData.size
        val jcbAidParams = Array(size) { Clss_JcbAidParam() }
        for (i in 0 until size) {
            val emvChipData = getEmvChipDataByAID(emvChipDataList, emvCTLSData[i].aid)
            val sRid = emvCTLSData[i].aid!!.substring(0, 10)
            if (emvCTLSData[i].acquirerId != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].acquirerId),
                  0,
                  jcbAidParams[i].acquierId,
                  0,
                  emvCTLSData[i].acquirerId!!.length / 2
                )
            }
            // Throws NullPointerException when getEmvChipDataByAID found no chip entry or
            // maxTargetPer is null.
            jcbAidParams[i].maxTargetPer = emvChipData!!.maxTargetPer!!.toInt().toByte()
            if (emvCTLSData[i].tacDefault != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDefault),
                  0,
                  jcbAidParams[i].tacDefault,
                  0,
                  emvCTLSData[i].tacDefault!!.length / 2
                )
            }
            if (emvCTLSData[i].tacDenial != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDenial),
                  0,
                  jcbAidParams[i].tacDenial,
                  0,
                  emvCTLSData[i].tacDenial!!.length / 2
                )
            }
            if (emvCTLSData[i].tacOnline != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacOnline),
                  0,
                  jcbAidParams[i].tacOnline,
                  0,
                  emvCTLSData[i].tacOnline!!.length / 2
                )
            }
            if (isAEOrJcbConfig(sRid)) {
                jcbAidParams[i].targetPer = emvChipData.targetPer!!.toInt().toByte()
            }
            if (isAEOrJcbConfig(sRid)) {
                jcbAidParams[i].threshold = emvChipData.threshold!!.toInt().toByte()
            }
        }

        return jcbAidParams
    }

    /**
     * Builds Clss_PureAidParam entries from the contactless list only. Besides copying the hex
     * fields, it records the byte counts in dDolLen, mtDolLen and atdTolLen next to the copied
     * data.
     */
    fun generateClssPureAidParam(emvCTLSData: List<EmvCTLSData>): Array<Clss_PureAidParam> {
        val size = emvCTLSData.size
        val pureAidParams = Array(size) { Clss_PureAidParam() }
        for (i in 0 until size) {
            if (emvCTLSData[i].acquirerId != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].acquirerId),
                  0,
                  pureAidParams[i].acquierId,
                  0,
                  emvCTLSData[i].acquirerId!!.length / 2
                )
            }
            if (emvCTLSData[i].tDol != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tDol),
                  0,
                  pureAidParams[i].dDOL,
                  0,
                  emvCTLSData[i].tDol!!.length / 2
                )
                // The length is in bytes and matches the copy: a 12-character tDol gives dDolLen
                // 6.
                pureAidParams[i].dDolLen = emvCTLSData[i].tDol!!.length / 2
            }
            if (emvCTLSData[i].tacDefault != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDefault),
                  0,
                  pureAidParams[i].tacDefault,
                  0,
                  emvCTLSData[i].tacDefault!!.length / 2
                )
            }
            if (emvCTLSData[i].tacDenial != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacDenial),
                  0,
                  pureAidParams[i].tacDenial,
                  0,
                  emvCTLSData[i].tacDenial!!.length / 2
                )
            }
            if (emvCTLSData[i].tacOnline != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tacOnline),
                  0,
                  pureAidParams[i].tacOnline,
                  0,
                  emvCTLSData[i].tacOnline!!.length / 2
                )
            }
            // The same tDol bytes fill mtDOL as well, so within this method dDOL and mtDOL always
            // hold identical content and lengths.
            if (emvCTLSData[i].tDol != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].tDol),
                  0,
                  pureAidParams[i].mtDOL,
                  0,
                  emvCTLSData[i].tDol!!.length / 2
                )
                pureAidParams[i].mtDolLen = emvCTLSData[i].tDol!!.length / 2
            }
            if (emvCTLSData[i].version != null) {
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].version),
                  0,
                  pureAidParams[i].Version,
                  0,
                  emvCTLSData[i].version!!.length / 2
                )
            }
            // capability is decoded once to learn its size and again for the copy; the decoded
            // byte count, not the hex length, goes into atdTolLen.
            if (Util.isNotBlank(emvCTLSData[i].capability)) {
                val cap: ByteArray =
                    HexUtil.decodeHex(emvCTLSData[i].capability)
                System.arraycopy(
                  HexUtil.decodeHex(emvCTLSData[i].capability),
                  0,
                  pureAidParams[i].atdTOL,
                  0,
                  cap.size
                )
                pureAidParams[i].atdTolLen = cap.size
            }
        }

        return pureAidParams
    }

    /**
     * Returns the first chip entry, in list order, whose AID is a substring of the given AID. It
     * returns null when none matches or when aid is blank. Because it uses contains, chip AID
     * "A0000000031010" matches contactless AID "A000000003101001", and a shorter chip AID listed
     * earlier wins over an exact match listed later. A chip entry with a null AID throws
     * NullPointerException once a non-blank aid reaches it.
     */
    private fun getEmvChipDataByAID(
      emvChipDataList: List<EmvChipData>,
      aid: String?
    ): EmvChipData? {
        for (chip in emvChipDataList) {
            if (Util.isNotBlank(aid) && aid!!.contains(chip.aid!!))
                return chip
        }
        return null
    }

    /**
     * Reloads every table from Persistence. The contactless tables are built into locals and
     * assigned only after all seven builders have returned. CAPKs, the DRL lists and the
     * application list follow. Exceptions from getCapkData, getDrlData or generateDrlList are not
     * caught here and reach the caller, leaving earlier assignments in place.
     * Persistence.getEmvChipData is read twice, once for the MC builder and once for the JCB
     * builder.
     */
    @JvmStatic
    fun parseEMVClcaDataFromConfig() {
        // Only the contactless tables are inside this try. If one generator throws, the error is
        // logged. No contactless table is replaced, so all keep earlier values or stay
        // uninitialized on a first run. CAPK and DRL loading still goes
        // ahead.
        try {
            // One read of the contactless list feeds every builder, so all the arrays share its
            // order and length.
            val emvCTLSData = Persistence.getEmvCTLSData()
            val newTmAidLists = generateClssTmAidList(emvCTLSData)
            val newPreProcInfos = generateClssPreProcInfo(emvCTLSData)
            /**
             * @see Clss_MCAidParam
             */
            val emvChipData = Persistence.getEmvChipData()
            val newMcAidParams = generateClssMcAidParam(emvCTLSData, emvChipData)
            /**
             * @see CLSS_AEAIDPARAM
             */
            val newAeAidParams = generateClssAeAidParam(emvCTLSData)
            /**
             * @see Clss_PbocAidParam
             */
            val newPbocAidParams = generateClssPbocAidParam(emvCTLSData)
            /**
             * @see Clss_JcbAidParam
             */
            val jcbChipData: List<EmvChipData> = Persistence.getEmvChipData()
            val newJcbAidParams = generateClssJcbAidParam(emvCTLSData, jcbChipData)
            /**
             * @see Clss_PureAidParam
             */
            val newPureAidParams = generateClssPureAidParam(emvCTLSData)
            // From here on, index i in tmAidLists, preProcInfos and the five parameter arrays
            // refers to the same emvCTLSData entry.
            tmAidLists = newTmAidLists
            preProcInfos = newPreProcInfos
            mcAidParams = newMcAidParams
            aeAidParams = newAeAidParams
            pbocAidParams = newPbocAidParams
            jcbAidParams = newJcbAidParams
            pureAidParams = newPureAidParams
        } catch (e: Exception) {
            // Only the exception message is logged; the caller gets no signal that the contactless
            // tables were left unchanged.
            Logger.error("parseAidFromAssets" + e.message)
        }
        /**
         * @see EMV_CAPK
         */
        val capkData = Persistence.getCapkData()
        // generateEmvCapkList catches its own errors, so this assignment happens whenever
        // getCapkData returns.
        mEmvCapk = generateEmvCapkList(capkData)

        /**
         * @see DrlData -> Clss_ProgramID_II
         */
        val drl: List<DrlData> = Persistence.getDrlData()
        // The same DRL list is filtered twice, by the American Express RID and by the Visa RID;
        // entries matching neither are dropped.
        aeDrlDataList = generateDrlList(drl, KernelType.AMERICAN_EXPRESS.rid)
        visaDrlDataList = generateDrlList(drl, KernelType.VISA.rid)
        // The application list is rebuilt last and does not depend on the Persistence data read
        // above.
        configEmvChipData()
    }


    /**
     * Converts each stored CAPK into an EMV_CAPK, decoding hex fields with HexUtil and numeric
     * fields with SafeParserUtil, and logs each value through Logger.sensitive. keyID keeps only
     * the first decoded byte. The whole loop is inside one try, so the first failing entry stops
     * it. That entry may be half filled, and all later entries stay as freshly constructed
     * EMV_CAPK objects, yet the array is still returned at full size.
     */
    internal fun generateEmvCapkList(capkList: List<CapkData>): Array<EMV_CAPK> {
        val size = capkList.size
        val mEmvCapk = Array(size) { EMV_CAPK() }
        try {
            for (i in 0 until size) {
                Logger.sensitive("Value i : " + i)
                mEmvCapk[i].rID =
                    HexUtil.decodeHex(capkList[i].rId)
                Logger.sensitive("RID : " + Utils.toHexString(mEmvCapk[i].rID))

                mEmvCapk[i].keyID =
                    HexUtil.decodeHex(capkList[i].keyId)[0]
                // %02x prints two lowercase hex digits, and Java's Formatter treats a negative
                // Byte as unsigned, so keyID 0xF1 prints "f1" rather than a negative number.
                val strKeyID = String.format("%02x", mEmvCapk[i].keyID)
                Logger.sensitive("KeyID : $strKeyID")

                mEmvCapk[i].hashInd = SafeParserUtil.parseToByte(capkList[i].hashInd)
                Logger.sensitive("HashInd :" + mEmvCapk[i].hashInd)

                mEmvCapk[i].arithInd = SafeParserUtil.parseToByte(capkList[i].arithInd)
                Logger.sensitive("ArithInd :" + mEmvCapk[i].arithInd)

                mEmvCapk[i].modul =
                    HexUtil.decodeHex(capkList[i].modul)
                Logger.sensitive("Modul : " + Utils.toHexString(mEmvCapk[i].modul))

                // modulLen comes from its own stored field and is not checked against the size of
                // the decoded modul; exponentLen is handled the same way.
                mEmvCapk[i].modulLen = SafeParserUtil.parseToShort(capkList[i].modulLen)
                Logger.sensitive("ModulLen :" + mEmvCapk[i].modulLen)

                mEmvCapk[i].exponent =
                    HexUtil.decodeHex(capkList[i].exponent)
                Logger.sensitive("Exponent : " + Utils.toHexString(mEmvCapk[i].exponent))

                mEmvCapk[i].exponentLen = SafeParserUtil.parseToByte(capkList[i].exponentLen)
                Logger.sensitive("ExponentLen :" + mEmvCapk[i].exponentLen)

                mEmvCapk[i].expDate =
                    HexUtil.decodeHex(capkList[i].expDate)
                Logger.sensitive("ExpDate : " + Utils.toHexString(mEmvCapk[i].expDate))

                mEmvCapk[i].checkSum =
                    HexUtil.decodeHex(capkList[i].checksum)
                Logger.sensitive("Checksum : " + Utils.toHexString(mEmvCapk[i].checkSum))

            }
        } catch (e: Exception) {
            Logger.sensitive("configCapk : " + e.message)
        }

        return mEmvCapk
    }

    /**
     * Keeps the DRL entries whose AID is non-blank and contains rid anywhere, not only at the
     * start, and converts each to a Clss_ProgramID_II in input order. Limits and the program ID
     * are decoded from hex, while flags and the program ID length are parsed to bytes. Empty input
     * or no match yields an empty list. An exception from any conversion is not caught and ends
     * the whole call.
     */
    internal fun generateDrlList(
      drlDataList: List<DrlData>,
      rid: String
    ): List<Clss_ProgramID_II> {
        val results = mutableListOf<Clss_ProgramID_II>()
        for (drlData in drlDataList) {
            if (Util.isNotBlank(drlData.aid) && (drlData.aid ?: "").contains(rid)) {
                val drlParameter = Clss_ProgramID_II().apply {
                    aucRdClssTxnLmt = HexUtil.decodeHex(drlData.txnLimit)
                    aucRdCVMLmt = HexUtil.decodeHex(drlData.cvmLimit)
                    aucRdClssFLmt = HexUtil.decodeHex(drlData.floorLimit)
                    aucTermFLmt = HexUtil.decodeHex(drlData.termFloorLimit)
                    aucProgramId = HexUtil.decodeHex(drlData.programId)
                    ucPrgramIdLen = SafeParserUtil.parseToByte(drlData.programIdLen)
                    ucRdClssFLmtFlg = SafeParserUtil.parseToByte(drlData.floorLimitFlag)
                    ucRdClssTxnLmtFlg = SafeParserUtil.parseToByte(drlData.txnLimitFlag)
                    ucRdCVMLmtFlg = SafeParserUtil.parseToByte(drlData.cvmLimitFlag)
                    ucTermFLmtFlg = SafeParserUtil.parseToByte(drlData.termFloorLimitFlag)
                    ucStatusCheckFlg = SafeParserUtil.parseToByte(drlData.statusCheckFlag)
                    ucAmtZeroNoAllowed = SafeParserUtil.parseToByte(drlData.zeroAmtNotAllowed)
                    ucRFU = SafeParserUtil.parseToByte(drlData.ucRFU)
                    // dynamicLimitSet is parsed as a decimal Int and narrowed to a byte: "3"
                    // becomes 3 and "200" wraps to -56. Null or blank leaves the constructor
                    // value, and non-numeric text throws NumberFormatException.
                    drlData.dynamicLimitSet?.takeIf { it.isNotBlank() }?.let {
                        ucDynamicLimitSet = it.toInt().toByte()
                    }
                }
                results.add(drlParameter)
            }
        }
        return results
    }


    /**
     * Replaces emvAppLists with the list from EmvTestAID.genApplists; it runs only at the end of
     * parseEMVClcaDataFromConfig.
     */
    private fun configEmvChipData() {
        emvAppLists = EmvTestAID.genApplists()
    }

    /**
     * True only when KernelType.parse maps the RID to American Express or JCB; any other kernel
     * type gives false.
     */
    fun isAEOrJcbConfig(sRid: String?): Boolean {
        val type = KernelType.parse(sRid)
        return KernelType.AMERICAN_EXPRESS == type || KernelType.JCB == type
    }

    /**
     * Public writer for the privately set mcAidParams; the array reference is stored as given, so
     * later changes the caller makes to it show through here.
     */
    fun setMcAidParams(mcAidParams: Array<Clss_MCAidParam>) {
        LoadConfigData.mcAidParams = mcAidParams
    }

    /**
     * Public writer for pbocAidParams; like setMcAidParams it stores the caller's array reference
     * without copying.
     */
    fun setPbocAidParams(pbocAidParams: Array<Clss_PbocAidParam>) {
        LoadConfigData.pbocAidParams = pbocAidParams
    }

    /**
     * Public writer for preProcInfos, storing the caller's array reference without copying.
     */
    fun setPreProcInfos(preProcInfos: Array<Clss_PreProcInfo>) {
        LoadConfigData.preProcInfos = preProcInfos
    }

}
