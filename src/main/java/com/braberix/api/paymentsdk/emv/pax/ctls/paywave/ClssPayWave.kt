/*
 * Runs a Visa contactless transaction through the PAX ClssWaveApi, with entry-point data coming in
 * through EntryOutParam. processTransaction first calls setTransactionParameters, which loads
 * reader parameters, final-select data, optional DRL data, the Visa AID parameters and transaction
 * data. It then calls Clss_Proctrans_Wave, which fills the shared transactionPath.
 * processTransactionResult branches on that path to the MSD, qVSDC or contactless handlers, which
 * may run offline data authentication after reloading CAPK and revocation data. The handlers write
 * TransResult.result, ddaFlag and cvmType, which handleProcessResponse and the dDAFlag and cVMType
 * getters read afterwards, while handleTransactionError maps kernel error codes.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.paywave

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransaction
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetter
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_ProgramID_II
import com.pax.jemv.clcommon.Clss_ReaderParam
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.Clss_VisaAidParam
import com.pax.jemv.clcommon.CvmType
import com.pax.jemv.clcommon.DDAFlag
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.clcommon.EMV_REVOCLIST
import com.pax.jemv.clcommon.TransactionPath
import com.pax.jemv.entrypoint.api.ClssEntryApi
import com.pax.jemv.paywave.api.ClssWaveApi

import java.util.Arrays

import kotlin.text.Charsets

/**
 * outParam and interInfo are stored in lateinit fields by init. The two config objects become
 * nullable properties, and later code dereferences them with !!.
 */
class ClssPayWave(
    outParam: EntryOutParam,
    interInfo: Clss_PreProcInterInfo,
    emvCTLSData: EmvCTLSData,
    emvCommonData: EmvCommonData,
    val transParam: Clss_TransParam,
    private var currency: Currency
) : Constants(),
    CtlssTransaction {

    companion object {

        /**
         * JvmStatic lets Java callers use ClssPayWave.coreInit() without going through Companion;
         * the ClssWaveApi return code is passed back unchanged.
         */
        @JvmStatic
        fun coreInit(): Int {
            return ClssWaveApi.Clss_CoreInit_Wave()
        }
    }

    /**
     * Assigned in init, so it is always set once the object exists; setTransData passes it to the
     * kernel and handleTransactionError tests its TTQ byte.
     */
    lateinit var interInfo: Clss_PreProcInterInfo
    override lateinit var outParam: EntryOutParam
    /**
     * Written by Clss_Proctrans_Wave in initializeApplicationProcessing and read by
     * processTransactionResult; visaContactlessMSD overwrites its path with the MSD type.
     */
    var transactionPath = TransactionPath()
    /**
     * Passed to Clss_CardAuth_Wave in offlineDataAuthentication and read back afterwards through
     * dDAFlag.
     */
    private val ddaFlag = DDAFlag()
    /**
     * Refreshed from Clss_GetCvmType_Wave after a successful result step or card authentication;
     * handleProcessResponse reads it through cVMType.
     */
    override var cvmType: CvmType = CvmType()
    var emvCTLSData: EmvCTLSData? = emvCTLSData
    var emvCommonData: EmvCommonData? = emvCommonData
    /**
     * Built once at construction: termFloorLimit, domesticOnly and ddaVerNum are parsed from the
     * CTLS config by SafeParserUtil, and setTransactionParameters hands this object to the kernel.
     */
    val visaAidParam: Clss_VisaAidParam = Clss_VisaAidParam(
        SafeParserUtil.parseToLong(emvCTLSData.termFloorLimit),
        SafeParserUtil.parseToByte(emvCTLSData.domesticOnly),
        2,
        byteArrayOf(0x01, 0x02),
        SafeParserUtil.parseToByte(emvCTLSData.ddaVerNum)
    )

    init {
        this.interInfo = interInfo
        this.outParam = outParam
    }

    /**
     * Recomputed on every access: the issuer country code TLV is read from a PayWave tag getter,
     * hex-encoded, then parsed into a CountryCode.
     */
    override val countryCode: CountryCode
        get() {
            val countryCodeTlv = TlvTagGetterFactory.Companion.generateInstance(TlvTagGetterFactory.CardBrand.PayWave)
                .getTlvTag(EmvTag.TAG_ISSUER_COUNTRY_CODE)
            return CountryCode.parse(HexUtil.encodeHex(countryCodeTlv))
        }
    /**
     * Recomputed on every access from a fresh PayWave tag getter.
     */
    override val pan: Pan?
        get() {
            val tlvTagGetter: TlvTagGetter =
                TlvTagGetterFactory.Companion.generateInstance(TlvTagGetterFactory.CardBrand.PayWave)
            return CardDetailsBuilder().generatePanTag(tlvTagGetter)
        }

    override fun fetchCtlsCardDetails(): CardDetails {
        return InstancesManager.getCardDetailsBuilder().generateEMVDataVTS()
    }

    /**
     * Always false for this brand.
     */
    override fun isMSRContactlessTransactionMode(): Boolean {
        return false
    }

    /**
     * Does nothing and reports success with 0.
     */
    override fun setPaymentParameters(): Int {
        return 0
    }

    /**
     * Delete current app
     */
    internal fun delCurrentApp(): Int {
        // Calls the entry-point API, not the Wave API; handleTransactionError uses it on -35 to
        // drop the current candidate.
        return ClssEntryApi.Clss_DelCurCandApp_Entry()
    }

    /**
     * Fills nameAndValue, a jemv ByteArray whose data buffer can be longer than its length, so
     * callers must honour length.
     */
    internal fun getTlvData(nTag: Short, nameAndValue: ByteArray): Int {
        return ClssWaveApi.Clss_GetTLVData_Wave(nTag, nameAndValue)
    }

    internal fun setVisaAidParam(visaAidParam: Clss_VisaAidParam): Int {
        return ClssWaveApi.Clss_SetVisaAidParam_Wave(visaAidParam)
    }

    internal fun setTlvData(tlvTag: Short, sData: kotlin.ByteArray, iValLen: Int): Int {
        return ClssWaveApi.Clss_SetTLVData_Wave(tlvTag, sData, iValLen)
    }

    internal fun setTransData(
        transParam: Clss_TransParam,
        clssPreProcInterInfo: Clss_PreProcInterInfo
    ): Int {
        return ClssWaveApi.Clss_SetTransData_Wave(transParam, clssPreProcInterInfo)
    }

    internal fun setDrlParam(drlData: Clss_ProgramID_II): Int {
        return ClssWaveApi.Clss_SetDRLParam_II_Wave(drlData)
    }

    internal fun getReaderParam(readerParam: Clss_ReaderParam): Int {
        return ClssWaveApi.Clss_GetReaderParam_Wave(readerParam)
    }

    internal fun setReaderParam(readerParam: Clss_ReaderParam): Int {
        return ClssWaveApi.Clss_SetReaderParam_Wave(readerParam)
    }

    internal fun getCvmType(): Byte {
        return ClssWaveApi.Clss_GetCvmType_Wave()
    }

    internal fun getMsdType(): Byte {
        return ClssWaveApi.Clss_GetMSDType_Wave()
    }

    internal fun clssProcRestric(): Int {
        return ClssWaveApi.Clss_ProcRestric_Wave()
    }

    internal fun delAllRevocList() {
        ClssWaveApi.Clss_DelAllRevocList_Wave()
    }

    internal fun delAllCapk() {
        ClssWaveApi.Clss_DelAllCAPK_Wave()
    }

    internal fun clssCardAuth(actype: ACType, ddaFlag: DDAFlag): Int {
        return ClssWaveApi.Clss_CardAuth_Wave(actype, ddaFlag)
    }

    internal fun getDebugInfo(): Int {
        return ClssWaveApi.Clss_GetDebugInfo_Wave()
    }

    internal fun addCapk(emvCapk: EMV_CAPK): Int {
        return ClssWaveApi.Clss_AddCAPK_Wave(emvCapk)
    }

    internal fun addRevocList(emvRevoclist: EMV_REVOCLIST): Int {
        return ClssWaveApi.Clss_AddRevocList_Wave(emvRevoclist)
    }

    val dDAFlag: Int
        get() = ddaFlag.flag

    val cVMType: Int
        get() = cvmType.type

    /**
     * If response is 0, successProcess gets cVMType, the result and actype, and 0 is returned. If
     * response is -11 with result 4, which is exactly what processTransactionResult produces for
     * acType.type 0, the code becomes -27. Any other response passes through unchanged.
     */
    override fun handleProcessResponse(
        response: Int,
        transResult: TransResult,
        actype: Int
    ): Int {
        var result = response
        if (response == 0) {
            successProcess(cVMType, transResult.result, actype)
        } else if (transResult.result == 4 && response == -11) {
            result = -27
        }
        return result
    }

    /**
     * -35 drops the current candidate and returns that call's error if it is non-zero, otherwise
     * -35. -40 goes to processSeePhone only when bit 5 of the first TTQ byte is set; for example
     * 0x26 and 0x20 is 0x20, so the prompt is shown, while 0x06 falls through and -40 is returned.
     * A response of 1 becomes 0, and every other code is returned unchanged.
     */
    override fun handleTransactionError(response: Int): Int {
        when (response) {
            -35 -> {
                val errRemoveCandidateRet = delCurrentApp()
                Logger.info("Clss_DelCurCandApp_Entry : $errRemoveCandidateRet")
                return if (errRemoveCandidateRet != 0) errRemoveCandidateRet else -35
            }

            -40 -> if (interInfo.aucReaderTTQ[0].toInt() and (0x01 shl 5) == (0x01 shl 5)) {
                // Show PleaseSeePhone
                return processSeePhone(PleaseSeePhone())
            }

            1 -> return 0
        }
        return response
    }

    /**
     * Kernel processing is not started unless every parameter step succeeded, so it never runs on
     * partial configuration.
     */
    override fun processTransaction(outParam: EntryOutParam, acType: ACType): Int {
        var processTransactionResponse: Int
        processTransactionResponse = setTransactionParameters(outParam)
        if (processTransactionResponse != 0) {
            Logger.error("ClssBaseParameterSet error, ret = $processTransactionResponse")
            return processTransactionResponse
        }
        processTransactionResponse = initializeApplicationProcessing(acType)
        return processTransactionResponse
    }

    /**
     * -301 from the display passes through, any other non-zero value becomes -7, and success still
     * returns -40, so the caller keeps treating the outcome as a see-phone result.
     */
    internal fun processSeePhone(pleaseSeePhone: PleaseSeePhone): Int {
        val phoneResponse = pleaseSeePhone.displaySeePhone()
        if (phoneResponse == -301)
            return -301
        else if (phoneResponse != 0)
            return -7
        return -40
    }

    /**
     * Passes the entry-point selection output in sDataOut and iDataLen to the kernel.
     */
    override fun setFinalSelectedData(outParam: EntryOutParam): Int {
        return ClssWaveApi.Clss_SetFinalSelectData_Wave(
            outParam.sDataOut, outParam.iDataLen
        )
    }

    /**
     * Every step that fails returns early. The exceptions are the DRL load, whose result is only
     * logged, and the 0x9C TLV write, whose result is ignored. The setTransData result becomes the
     * method's result.
     */
    fun setTransactionParameters(outParam: EntryOutParam): Int {
        val clssParamSetRet = clssBaseParameterSet()
        if (clssParamSetRet != 0) {
            Logger.error("ClssBaseParameterSet error, ret = $clssParamSetRet")
            return clssParamSetRet
        }

        val setFinalSelectedDataRet: Int = setFinalSelectedData(outParam)
        if (setFinalSelectedDataRet != 0) {
            Logger.error(
                "ClssWaveApi.clssWaveSetFinalSelectData(outParam.sDataOut, outParam.iDataLen) error, ret = $setFinalSelectedDataRet"
            )
            return setFinalSelectedDataRet
        }

        // 0x9F5A: Application Program ID, used to select the DRL parameters
        val programIdData = ByteArray()
        // The return code is ignored; if the tag is absent, data stays null and DRL loading is
        // skipped. The tag is read only after final-select data has been passed in.
        getTlvData(0x9F5A.toShort(), programIdData)
        // Throws if emvCTLSData has been set to null.
        if (Util.stringFlagToBoolean(emvCTLSData!!.supportDrl) && programIdData.data != null) {
            // Only the first length bytes are encoded; for example length 4 gives 8 hex
            // characters.
            val pid = HexUtil.encodeHex(
                Arrays.copyOfRange(
                    programIdData.data, 0, programIdData.length
                )
            )

            // A -30 for no match is only logged, so the transaction continues without DRL
            // parameters.
            val loadWaveDrlDataRet = loadWaveDrlData(pid)
            Logger.info("loadWaveDrlData : $loadWaveDrlDataRet")
        }
        val setVisaAidParamRet = setVisaAidParam(visaAidParam)
        if (setVisaAidParamRet != 0) {
            Logger.error("Clss_SetVisaAidParam_Wave error, ret = $setVisaAidParamRet")
            return setVisaAidParamRet
        }

        // 0x9C: transaction type
        setTlvData(0x9C.toShort(), byteArrayOf(transParam.ucTransType), 1)

        // A failure is logged and returned as the method's result.
        val setTransDataRet = setTransData(transParam, interInfo)
        if (setTransDataRet != 0) {
            Logger.error(
                "ClssWaveApi.Clss_SetTransData_Wave(transParam, interInfo) error, ret = $setTransDataRet"
            )
        }
        return setTransDataRet
    }

    /**
     * Besides the return code, the call writes transactionPath, which processTransactionResult
     * depends on; type may be null and is passed through as is.
     */
    fun initializeApplicationProcessing(type: ACType?): Int {
        return ClssWaveApi.Clss_Proctrans_Wave(
            transactionPath, type
        )
    }

    /**
     * The match compares uppercase or lowercase exactly as HexUtil.encodeHex produces it on both
     * sides, so programId must come from the same encoder. An empty list or no match yields -30
     * without calling setDrlParam.
     */
    fun loadWaveDrlData(programId: String): Int {
        Logger.info("loadWaveDrlData PID : $programId")
        val drlList: List<Clss_ProgramID_II> = LoadConfigData.visaDrlDataList
        var matchedDrlData: Clss_ProgramID_II? = null
        if (!drlList.isEmpty()) {
            for (drlData in drlList) {
                val aucProgramId = HexUtil.encodeHex(drlData.aucProgramId)
                // This is an exact match on hex text, and the loop does not break, so the last
                // matching entry in the list wins.
                if (programId == aucProgramId) {
                    matchedDrlData = drlData
                }
            }
        }
        val setDrlParamRet: Int
        if (matchedDrlData != null) {
            setDrlParamRet = setDrlParam(matchedDrlData)
        } else {
            Logger.error("PID not matched")
            setDrlParamRet = -30
        }
        return setDrlParamRet
    }

    /**
     * Reader parameters are fetched first so that fields not overwritten below keep the kernel's
     * current values; the edited object is then written back.
     */
    fun clssBaseParameterSet(): Int {
        val readerParam = Clss_ReaderParam()
        val getReaderParamRet = getReaderParam(readerParam)
        if (getReaderParamRet != 0) {
            Logger.error("ClssWaveApi.WaveGetReaderParam(szReaderParam) error, ret = $getReaderParamRet")
            return getReaderParamRet
        }

        // acquirerId and later countryCode and capability are hex-decoded into bytes, and a null
        // config object throws here.
        readerParam.acquierId = HexUtil.decodeHex(emvCTLSData!!.acquirerId)
        readerParam.ucTmType =
            SafeParserUtil.parseToByte(HexUtil.hexToDec(emvCommonData!!.terminalType))
        readerParam.aucTmCntrCode = HexUtil.decodeHex(emvCommonData!!.countryCode)
        // The text form of currency.code is hex-decoded, not converted numerically.
        readerParam.aucTmTransCur = HexUtil.decodeHex(currency.code.toString())
        // A null exponent defaults to "0". For single-digit values such as 2, the hex and decimal
        // text match, so toByte yields 2.
        readerParam.ucTmTransCurExp =
            HexUtil.decToHex((emvCommonData!!.transCurrExp ?: "0").toInt()).toByte()
        // Null IDs become empty arrays; non-null ones are sent as their UTF-8 text bytes, not
        // hex-decoded.
        readerParam.aucTmID = emvCommonData!!.terminalId?.toByteArray(Charsets.UTF_8) ?: kotlin.ByteArray(0)
        readerParam.aucMerchantID = emvCommonData!!.merchantId?.toByteArray(Charsets.UTF_8) ?: kotlin.ByteArray(0)
        // The CTLS capability wins when it is not blank; otherwise the common capability is used.
        val capability = if (Util.isNotBlank(emvCTLSData!!.capability))
            emvCTLSData!!.capability
        else emvCommonData!!.capability
        readerParam.aucTmCap = HexUtil.decodeHex(capability)

        // A failure is logged and returned.
        val setReaderParamRet = setReaderParam(readerParam)
        if (setReaderParamRet != 0) {
            Logger.error(
                "ClssWaveApi.Clss_SetReaderParam_Wave(szReaderParam) error, ret = $setReaderParamRet"
            )
        }
        return setReaderParamRet
    }

    /**
     * acType.type 0 marks result 4 and returns -11 before the path is looked at. Path 1, 9 and 10
     * go to MSD handling, 2 to qVSDC, 7 to contactless, and any other path gives -25. cvmType is
     * refreshed only on success.
     */
    override fun processTransactionResult(
        transResultPayPass: TransResult,
        acType: ACType
    ): Int {
        val processTransactionResultRet: Int
        val transactionPathLocal: Int = transactionPath.path

        if (acType.type == 0) {
            transResultPayPass.result = 4
            return -11
        }

        processTransactionResultRet = when (transactionPathLocal) {
            1 -> visaContactlessMSD(transResultPayPass)
            2 -> visaQVSDC(acType, transResultPayPass)
            7 -> visaContactless(acType, transResultPayPass)
            9, 10 -> visaContactlessMSD(transResultPayPass)
            else -> -25
        }
        if (processTransactionResultRet == 0) {
            cvmType.type = getCvmType().toInt()
            Logger.info("processTransactionResult, cvmType = ${cvmType.type}")
        }
        return processTransactionResultRet
    }

    /**
     * A non-negative MSD type replaces transactionPath.path and sets result 7 with return 0; for
     * example 1 gives path 1 and return 0, while -5 is returned as the error.
     */
    fun visaContactlessMSD(transResultPayPass: TransResult): Int {
        Logger.info("visaContactlessMSD")
        var waveGetMsdTypeRet: Int = getMsdType().toInt()
        if (waveGetMsdTypeRet >= 0) {
            transactionPath.path = waveGetMsdTypeRet
            transResultPayPass.result = 7
            waveGetMsdTypeRet = 0
        }
        Logger.info("visaContactlessMSD -> Result = $waveGetMsdTypeRet")
        return waveGetMsdTypeRet
    }

    /**
     * Type 2 sets result 7, and type 1 runs offline data authentication. Any other type returns 0
     * without touching the result.
     */
    fun visaContactless(actype: ACType, transResultPayPass: TransResult): Int {
        Logger.info("PayWave -> visaContactless")
        var processTransactionResultRet = 0
        if (actype.type == 2) {
            transResultPayPass.result = 7
            return 0
        }
        if (actype.type == 1) processTransactionResultRet =
            offlineDataAuthentication(actype, transResultPayPass)
        Logger.info("visaContactless -> Result = $processTransactionResultRet")
        return processTransactionResultRet
    }

    /**
     * Type 2 sets result 7 immediately; otherwise restrictions are processed first, and any error
     * stops here.
     */
    fun visaQVSDC(acType: ACType, transResultPayPass: TransResult): Int {
        Logger.info("PayWave -> visaQVSDC")
        var processTransactionResultRet: Int
        if (acType.type == 2) {
            transResultPayPass.result = 7
            Logger.info("visaQVSDC -> Result = 0")
            return 0
        }
        processTransactionResultRet = clssProcRestric()
        if (processTransactionResultRet != 0) {
            return processTransactionResultRet
        }
        // Offline data authentication runs only for type 1 and a transaction type other than 32;
        // for example ucTransType 0x20 equals 32, so it is skipped.
        if (acType.type == 1 && transParam.ucTransType.toInt() != 32) {
            processTransactionResultRet = offlineDataAuthentication(acType, transResultPayPass)
        }
        Logger.info("visaQVSDC -> Result = $processTransactionResultRet")
        return processTransactionResultRet
    }

    /**
     * Revocation lists and CAPKs are cleared before setCAPK reloads them for the current card, and
     * a setCAPK error is returned directly.
     */
    fun offlineDataAuthentication(actype: ACType, transResultPayPass: TransResult): Int {
        delAllRevocList()
        delAllCapk()
        val setCapkRet = setCAPK()
        if (setCapkRet != 0) return setCapkRet
        // The result stays -25 unless card auth succeeds and dDAFlag is not 1. For example, auth 0
        // with type 1 and flag 0 returns 0, while the same case with flag 1 sets result 3 but
        // returns -25. A kernel failure is never passed through.
        var offlineDataAuthenticationRet = -25
        var clssCardAuthRet: Int = clssCardAuth(actype, ddaFlag)
        if (clssCardAuthRet == 0) {
            when (actype.type) {
                1 -> transResultPayPass.result = 3

                2 -> transResultPayPass.result = 7

                else -> {
                    getDebugInfo()
                    transResultPayPass.result = 4
                    clssCardAuthRet = -11
                }
            }
            if (1 != dDAFlag) {
                offlineDataAuthenticationRet = clssCardAuthRet
            }
            cvmType.type = getCvmType().toInt()
            Logger.info("waveFlowAfterGPO, cvmType = " + Integer.toHexString(cvmType.type))
        }
        return offlineDataAuthenticationRet
    }

    /**
     * The method reads the AID (0x4F) and key index (0x8F), loads the key and adds a revocation
     * entry. An addCapk failure is only logged, so the return value reflects addRevocList alone.
     */
    fun setCAPK(): Int {
        val emvCapk = EMV_CAPK()
        var setCapkRet: Int
        val sAID = ByteArray()
        val ucKeyIndex = ByteArray()

        // 0x4F: AID
        var getTlvDataRet: Int = getTlvData(0x4F.toShort(), sAID)
        if (getTlvDataRet != 0) {
            Logger.error(
                "ClssWaveApi.clssWaveGetTLVData((short) 0x4F, sAid) error, ret = $getTlvDataRet"
            )
            return getTlvDataRet
        }

        // 0x8F: CA public key index
        getTlvDataRet = getTlvData(0x8F.toShort(), ucKeyIndex)
        if (getTlvDataRet != 0) {
            Logger.error(
                "ClssWaveApi.clssWaveGetTLVData((short) 0x8F, ucKeyIndex) error, ret = $getTlvDataRet"
            )
            return getTlvDataRet
        }

        // When loading is not possible, the default-constructed emvCapk is still passed to
        // addCapk.
        if (PaxErrorUtils.isCapkLoadingPossible(ucKeyIndex.data)) {
            Logger.debug("ucKeyIndex.data[0] = " + HexUtil.encodeHex(ucKeyIndex.data))
            // Only the first byte of the 0x8F value is used as the index.
            setCapkRet = getCapk(sAID.data, ucKeyIndex.data[0], emvCapk)
            if (setCapkRet != 0) {
                Logger.error("callback.getCapk error, ret = $setCapkRet")
                return setCapkRet
            }
        }

        setCapkRet = addCapk(emvCapk)
        if (setCapkRet != 0) {
            Logger.error("ClssWaveApi.clssWaveAddCapk(stEMVCapk) error, ret = $setCapkRet")
        }

        // The entry pairs the AID and key index with Constants.PAX_DEFAULT_CERT_SN.
        val emvRevoclist: EMV_REVOCLIST = TrackUtils.getRevocList(
            sAID.data, Constants.PAX_DEFAULT_CERT_SN, ucKeyIndex.data
        )

        setCapkRet = addRevocList(emvRevoclist)
        if (setCapkRet != 0) {
            Logger.error("ClssWaveApi.Clss_AddRevocList_Wave(stEMVCapk) , ret = $setCapkRet")
        }
        return setCapkRet
    }

    /**
     * Copies exactly 5 bytes of rid and 3 bytes of cardPun; a null argument throws, and a shorter
     * source or destination array throws from System.arraycopy.
     */
    fun generateEmvRevoclist(
        rid: kotlin.ByteArray?,
        ucIndex: Byte,
        cardPun: kotlin.ByteArray?
    ): EMV_REVOCLIST {
        val emvRevoclist = EMV_REVOCLIST()
        System.arraycopy(rid!!, 0, emvRevoclist.ucRid, 0, 5)
        emvRevoclist.ucIndex = ucIndex
        System.arraycopy(cardPun!!, 0, emvRevoclist.ucCertSn, 0, 3)
        return emvRevoclist
    }

}
