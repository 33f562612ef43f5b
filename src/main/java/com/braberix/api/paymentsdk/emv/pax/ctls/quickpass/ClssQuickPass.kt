/*
 * Runs a contactless PBOC card transaction on the PAX ClssPbocApi kernel, keeping the kernel's
 * inputs and outputs in this object's fields. coreInit is static, and setPaymentParameters
 * configures the kernel before a card is read. processTransaction loads the transaction and
 * final-select data, runs torn-log recovery and lets procTrans fill transPath and the AC type.
 * handleProcessResponse and processTransactionResult then branch on transPath.path, so they depend
 * on procTrans having run first. getCvmType reads the kernel's CVM into the shared cvmType and may
 * rewrite it using the selected AID and the amount against procInfo.ulRdCVMLmt.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.quickpass

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.cardreader.CardReaderData
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransaction
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetter
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.Clss_PreProcInfo
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_ReaderParam
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.CvmType
import com.pax.jemv.clcommon.DDAFlag
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.clcommon.EMV_REVOCLIST
import com.pax.jemv.clcommon.TransactionPath
import com.pax.jemv.qpboc.api.ClssPbocApi
import com.pax.jemv.qpboc.model.Clss_PbocAidParam
import com.pax.jemv.qpboc.model.Clss_PbocTornConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import kotlin.jvm.JvmStatic

/**
 * Wraps each kernel call in a thin method and adds the ordering, torn-log and CVM handling around
 * them. The constructor values are stored in mutable properties by the init block.
 */
class ClssQuickPass(
    procInfo: Clss_PreProcInfo,
    aidParam: Clss_PbocAidParam,
    outParam: EntryOutParam,
    interInfo: Clss_PreProcInterInfo,
    emvCTLSData: EmvCTLSData,
    emvCommonData: EmvCommonData,
    transParam: Clss_TransParam,
    currency: Currency
) : Constants(), CtlssTransaction {

    /**
     * Overrides the interface's property and is set in init. setFinalSelectedData and
     * processTransaction use their own outParam argument, while getCvmType reads this stored one.
     */
    override lateinit var outParam: EntryOutParam
    /**
     * procTrans fills this in place. Path 2 leads processTransactionResult to processQVSDC, and
     * path 3 leads to the shared emv flow and the magnetic-style card details.
     */
    var transPath = TransactionPath()
    /**
     * Only getDDAFlag reads this field. cardAuth calls in this class are given a fresh local
     * DDAFlag instead.
     */
    var ddaFlag = DDAFlag()
    /**
     * Holds the last value built by clssReaderParameterSet. It stays null until that method runs.
     */
    var clss_ReaderParam: Clss_ReaderParam? = null
        private set
    /**
     * These torn-log flags persist between calls. Nothing in this class resets isNeedDelTorn to
     * false once it is set.
     */
    var isNeedDelTorn = false
    var isNeedSaveTorn = false
    /**
     * These AID strings are compared with the selected AID as uppercase-free hex text in
     * getCvmType. A mismatch in case or length means neither isCredit nor isDebit applies.
     */
    val debit1 = "A000000333010101"
    val debit2 = "A000000333010106"
    val credit1 = "A000000333010102"
    val qCredit = "A000000333010103"
    /**
     * getCvmType fills this from the kernel and then may overwrite type. handleProcessResponse
     * resets it to 0 on path 3.
     */
    override var cvmType: CvmType = CvmType()
    var procInfo: Clss_PreProcInfo
    var aidParam: Clss_PbocAidParam
    /**
     * This is declared nullable, but every use below dereferences it with !!, so a null value
     * throws at the first transaction step.
     */
    var transParam: Clss_TransParam?
    var currency: Currency
    var emvCTLSData: EmvCTLSData
    var emvCommonData: EmvCommonData
    var interInfo: Clss_PreProcInterInfo

    /**
     * Copies the constructor arguments into the properties, which are declared without
     * initialisers.
     */
    init {
        this.procInfo = procInfo
        this.aidParam = aidParam
        this.outParam = outParam
        this.transParam = transParam
        this.currency = currency
        this.emvCTLSData = emvCTLSData
        this.emvCommonData = emvCommonData
        this.interInfo = interInfo
    }

    /**
     * Returns the flag of the field only, not of any cardAuth run inside this class.
     */
    fun getDDAFlag(): Int {
        return ddaFlag.flag
    }

    fun getCVMType(): Int {
        return cvmType.type
    }

    /**
     * Passes the optional PIN buffer straight to the kernel and returns its status unchanged.
     */
    fun executeGPO(Pin: ByteArray?): Int {
        return ClssPbocApi.Clss_GetGPOData_Pboc(Pin)
    }

    /**
     * The kernel reports into acTornLog's first byte. The loops below keep calling this while that
     * byte equals 1.
     */
    internal fun clearTornLog(index: Byte, acTornLog: ByteArray): Int {
        return ClssPbocApi.Clss_ClearTornLog_Pboc(index, acTornLog)
    }

    internal fun setReaderParam(Param: Clss_ReaderParam?): Int {
        return ClssPbocApi.Clss_SetReaderParam_Pboc(Param)
    }

    internal fun setQuickFlag(Flag: Byte): Int {
        return ClssPbocApi.Clss_SetQUICSFlag_Pboc(Flag)
    }

    internal fun tornSetConfig(Config: Clss_PbocTornConfig): Int {
        return ClssPbocApi.Clss_TornSetConfig_Pboc(Config)
    }

    internal fun delAllRevocList() {
        ClssPbocApi.Clss_DelAllRevocList_Pboc()
    }

    internal fun delAllCAPK() {
        ClssPbocApi.Clss_DelAllCAPK_Pboc()
    }

    internal fun setPbocAidParam(AIDList: Clss_PbocAidParam): Int {
        return ClssPbocApi.Clss_SetPbocAidParam_Pboc(AIDList)
    }

    internal fun getTLVData(Tag: Short, Value: ByteArray): Int {
        return ClssPbocApi.Clss_GetTLVData_Pboc(Tag, Value)
    }

    internal fun addCapk(pstCapk: EMV_CAPK): Int {
        return ClssPbocApi.Clss_AddCAPK_Pboc(pstCapk)
    }

    internal fun addRevocList(pstRevoc: EMV_REVOCLIST): Int {
        return ClssPbocApi.Clss_AddRevocList_Pboc(pstRevoc)
    }

    /**
     * The caller passes a 4-byte buffer, and wholeTornProcess reads byte 1 of it after the call.
     */
    internal fun tornProcessing(attr: Byte, tornBuffer: kotlin.ByteArray): Int {
        return ClssPbocApi.Clss_TornProcessing_Pboc(attr, tornBuffer)
    }

    internal fun getTornFailFlag(failFlag: ByteArray): Int {
        return ClssPbocApi.Clss_GetTornFailFlag_Pboc(failFlag)
    }

    /**
     * The kernel writes the DDA result into fddaFlag. Callers check it for the value 1 after a
     * zero return.
     */
    internal fun cardAuth(AcType: ACType, fddaFlag: DDAFlag): Int {
        return ClssPbocApi.Clss_CardAuth_Pboc(AcType, fddaFlag)
    }

    internal fun setTransData(transParam: Clss_TransParam?, interInfo: Clss_PreProcInterInfo?): Int {
        return ClssPbocApi.Clss_SetTransData_Pboc(transParam, interInfo)
    }

    internal fun getCvmType(CvmType: CvmType): Int {
        return ClssPbocApi.Clss_GetCvmType_Pboc(CvmType)
    }

    /**
     * Fills both Path and AcType in place. Later steps read them from transPath and the caller's
     * ACType.
     */
    internal fun procTrans(Path: TransactionPath, AcType: ACType): Int {
        return ClssPbocApi.Clss_Proctrans_Pboc(Path, AcType)
    }

    /**
     * Clears torn-log entries using mode 2. The loop ends only when a call returns -17 and the
     * output byte is not 1, so any other status keeps it calling.
     */
    fun ClearExpiredTornLog() {
        val acTornLog = ByteArray()
        var u_r_n = 0
        do {
            u_r_n = clearTornLog(2.toByte(), acTornLog)
        } while (u_r_n != -17 || acTornLog.data[0] == 1.toByte())
    }

    /**
     * Builds reader parameters from the merchant and terminal configuration plus this
     * transaction's currency. Blank or unparsable text goes through SafeParserUtil rather than
     * being checked here.
     */
    fun generateReaderParam(): Clss_ReaderParam {
        val param = Clss_ReaderParam()
        param.ulReferCurrCon = 0
        param.aucMchNameLoc = SafeParserUtil.parseToBytes(emvCommonData.merchantLocation)
        // The length is the encoded byte count, or 0 when the location is null or blank.
        param.usMchLocLen = param.aucMchNameLoc.size.toShort()
        param.aucMerchCatCode = HexUtil.decodeHex(emvCommonData.merchantCategoryCode)
        param.aucMerchantID =
            SafeParserUtil.parseToBytes(emvCommonData.merchantId)
        param.acquierId = SafeParserUtil.parseToBytes(emvCTLSData.acquirerId)
        param.aucTmID = SafeParserUtil.parseToBytes(emvCommonData.terminalId)
        param.ucTmType = SafeParserUtil.parseToByte(
            HexUtil.hexToDec(
                emvCommonData.terminalType
            )
        )
        param.aucTmCapAd =
            HexUtil.decodeHex(emvCommonData.additionalCapability)
        param.aucTmCntrCode = HexUtil.decodeHex(emvCommonData.countryCode)
        // The currency code's decimal text is handed to decodeHex unchanged.
        param.aucTmTransCur = HexUtil.decodeHex(currency.code.toString())
        // Both exponent fields here and below come from emvCommonData.transCurrExp, passed through
        // parseToInt, decToHex and parseToByte in that order.
        param.ucTmTransCurExp = SafeParserUtil.parseToByte(
            HexUtil.decToHex(
                SafeParserUtil.parseToInt(
                    emvCommonData.transCurrExp
                )
            )
        )
        param.aucTmRefCurCode =
            HexUtil.decodeHex(emvCommonData.transCurrCode)
        param.ucTmRefCurExp = SafeParserUtil.parseToByte(
            HexUtil.decToHex(
                SafeParserUtil.parseToInt(
                    emvCommonData.transCurrExp
                )
            )
        )
        // The contactless capability is preferred when it is not blank. Otherwise the common
        // terminal capability is used.
        param.aucTmCap = HexUtil.decodeHex(if (Util.isNotBlank(emvCTLSData.capability)) emvCTLSData.capability else emvCommonData.capability)
        return param
    }

    /**
     * Stores the generated parameters in clss_ReaderParam before sending them, so the field is set
     * even when the kernel rejects them.
     */
    fun clssReaderParameterSet(): Int {
        clss_ReaderParam = generateReaderParam()
        val i_r_n = setReaderParam(clss_ReaderParam)
        if (i_r_n != 0) Logger.error("ClssPbocApi.Clss_SetReaderParam_Pboc(szReaderParam) error, ret = $i_r_n")
        return i_r_n
    }

    /**
     * Configures the kernel in a fixed order: QUICS flag, torn config, expired torn-log cleanup,
     * reader parameters and then the AID parameters.
     */
    override fun setPaymentParameters(): Int {
        setQuickFlag(0x02.toByte())
        // The four constructor values go to the kernel unchanged.
        val pbocTornConfig = Clss_PbocTornConfig(300, 3, 1, kotlin.ByteArray(4))
        val i_r_n = tornSetConfig(pbocTornConfig)
        Logger.info("Pboc_ornSetConfig ret = $i_r_n")
        // A torn-config failure returns before log cleanup, reader parameters and AID parameters
        // are touched.
        if (i_r_n != 0) {
            return i_r_n
        }
        ClearExpiredTornLog()
        // The status returned here is only logged inside the method. Setup continues whatever it
        // is.
        clssReaderParameterSet()
        val i_r_n1 = setPbocAidParam(aidParam)
        Logger.info("Clss_SetPbocAidParam_Pboc = $i_r_n1")
        return i_r_n1
    }

    /**
     * Replaces the kernel's CA key and revocation lists with the key for the current card. It
     * reads the AID from tag 0x4F and the key index from tag 0x8F.
     */
    fun setCAPK(): Int {
        val capk = EMV_CAPK()
        val Data = ByteArray()
        val ucKeyIndex = ByteArray()
        val revoc: EMV_REVOCLIST
        // Both lists are emptied first, so an early return below leaves the kernel with no CA keys
        // at all.
        delAllRevocList()
        delAllCAPK()
        var u_r_n = getTLVData(0x4F.toShort(), Data)
        if (u_r_n != 0) {
            Logger.error("ClssPbocApi.Clss_GetTLVData_Pboc((short) 0x4F, sAid) error, ret = $u_r_n")
            return u_r_n
        }
        Logger.info("ClssPbocApi.Clss_GetTLVData_Pboc((short) 0x4F, sAid) = " + HexUtil.encodeHex(Data.data, 10))
        u_r_n = getTLVData(0x8F.toShort(), ucKeyIndex)
        if (u_r_n != 0) {
            Logger.error("ClssPbocApi.Clss_GetTLVData_Pboc((short) 0x8F, ucKeyIndex) error, ret = $u_r_n")
            return u_r_n
        }
        Logger.debug("ucKeyIndex.data[0] = " + HexUtil.encodeHex(ucKeyIndex.data, 1))
        // getCapk is only called when the key-index bytes pass this check.
        if (PaxErrorUtils.isCapkLoadingPossible(ucKeyIndex.data)) {
            u_r_n = getCapk(Data.data, ucKeyIndex.data.get(0), capk)
            if (u_r_n != 0) {
                Logger.error("callback.getCapk error, ret = $u_r_n")
                return u_r_n
            }
        }
        // addCapk still runs when the check fails, using the EMV_CAPK built above. Its failure is
        // only logged.
        u_r_n = addCapk(capk)
        if (u_r_n != 0) {
            Logger.error("ClssWaveApi.clssWaveAddCapk(stEMVCapk) error, ret = $u_r_n")
        }
        // PAX_DEFAULT_CERT_SN comes from the Constants superclass.
        revoc = TrackUtils.getRevocList(Data.data, PAX_DEFAULT_CERT_SN, ucKeyIndex.data)
        u_r_n = addRevocList(revoc)
        if (u_r_n != 0) {
            Logger.error("ClssWaveApi.Clss_AddRevocList_Wave(stEMVCapk) , ret = $u_r_n")
        }
        // The method returns the revocation-list status, so a failed addCapk followed by a
        // successful addRevocList returns 0.
        return u_r_n
    }

    /**
     * Asks the kernel for torn-transaction state and acts on byte 1 of the 4-byte buffer: 0 may
     * clear logs, 1 runs offline recovery, and any other value returns 0.
     */
    fun wholeTornProcess(acType: ACType): Int {
        val tornBuff = kotlin.ByteArray(4)
        var u_r_n: Int
        u_r_n = tornProcessing(0x00.toByte(), tornBuff)
        Logger.debug("tornBuff: " + HexUtil.encodeHex(tornBuff))
        if (u_r_n != 0) {
            Logger.error("Clss_TornProcessing_Pboc return $u_r_n")
            return u_r_n
        }
        // If the fail flag is 0x02 here, logs are cleared in mode 0 until the output byte is no
        // longer 1. The result is 0 either way.
        if (tornBuff[1].toInt() == 0) {
            val failFlag = ByteArray(1)
            u_r_n = getTornFailFlag(failFlag)
            if (u_r_n == 0 && failFlag.data[0] == 0x02.toByte()) {
                val _u_r_n = ByteArray(1)
                _u_r_n.data[0] = 0x01.toByte()
                while (_u_r_n.data[0] == 0x01.toByte()) {
                    clearTornLog(0x00.toByte(), _u_r_n)
                }
            }
            return 0
        } else if (tornBuff[1].toInt() == 1) {
            return offlineTornProcess(acType)
        }
        return 0
    }

    /**
     * Authenticates the card for a torn transaction and then saves or deletes the torn log
     * depending on the result. The status from setCAPK is ignored.
     */
    fun offlineTornProcess(acType: ACType): Int {
        var u_r_n: Int
        setCAPK()
        val ddaFlag = DDAFlag()
        u_r_n = cardAuth(acType, ddaFlag)
        Logger.info("clssPbocCardAuth ret = " + u_r_n + "acType = " + acType.type + "fddaFlag" + ddaFlag.flag)
        // On a nonzero result other than -0x17, the fail flag sets isNeedDelTorn (0x02) or
        // isNeedSaveTorn (0x01) for later. The auth error is returned without clearing any logs.
        if (u_r_n != 0) {
            if (u_r_n == -0x17) return u_r_n
            val failFlag = ByteArray(1)
            if (getTornFailFlag(failFlag) == 0) {
                if (failFlag.data[0] == 0x02.toByte()) isNeedDelTorn = true else if (failFlag.data[0] == 0x01.toByte()) isNeedSaveTorn =
                    true
            }
            return u_r_n
        }
        // A zero auth result with DDA flag 1 returns -0x19 before any log action.
        if (ddaFlag.flag == 1) {
            return -0x19
        }
        // AC types 0 and 2 cancel a pending save, and type 1 forces deletion. For example, type 1
        // with isNeedSaveTorn true runs both mode 1 and mode 0 clears on each pass.
        when (acType.type) {
            0 -> isNeedSaveTorn = false
            1 -> isNeedDelTorn = true
            2 -> isNeedSaveTorn = false
            else -> {
            }
        }
        val _u_r_n = ByteArray(1)
        _u_r_n.data[0] = 0x01.toByte()
        // Repeats while a flag is set and the kernel reports 1 in the shared output byte. Both
        // flag checks run on every pass.
        while ((isNeedSaveTorn || isNeedDelTorn) && _u_r_n.data[0] == 0x01.toByte()) {
            if (isNeedSaveTorn) clearTornLog(0x01.toByte(), _u_r_n)
            if (isNeedDelTorn) clearTornLog(0x00.toByte(), _u_r_n)
        }
        return 0
    }

    /**
     * Reads the kernel's CVM into cvmType and adjusts it for the listed credit and debit AIDs.
     * Example: a credit AID with type 17 and ulAmntAuth above ulRdCVMLmt sets isSignature in the
     * first block and becomes 33 in the third.
     */
    fun getCvmType(transResult: TransResult): Int {
        var u_r_n = getCvmType(cvmType)
        Logger.info("Clss_GetCvmType_Pboc CVMType = " + cvmType.type)
        // Any negative status returns before transParam is dereferenced. Status -30 also sets
        // transResult.result to 4.
        if (u_r_n < 0) {
            if (u_r_n == -30) transResult.result = 4
            return u_r_n
        }
        // This log line already needs transParam non-null.
        Logger.info("transParam.ulAmntAuth = " + transParam!!.ulAmntAuth
                + " procInfo.ulRdCVMLmt = " + procInfo.ulRdCVMLmt)
        val id = HexUtil.encodeHex(outParam.sAID, outParam.iAIDLen)
        val isCredit = id == credit1 || id == qCredit
        val isDebit = id == debit1 || id == debit2
        var isSignature = false
        // This block and the next only set isSignature, because type 17 is written back unchanged.
        // Debit sets it at any amount, credit only above the limit.
        if (isCredit && cvmType.type == 17) {
            if (transParam!!.ulAmntAuth > procInfo.ulRdCVMLmt) {
                cvmType.type = 17
                isSignature = true
                Logger.info("Credit card need PIN")
            }
        }
        if (isDebit && cvmType.type == 17) {
            cvmType.type = 17
            isSignature = true
            Logger.info("Debit card need PIN")
        }
        // Above the limit, 17 or 16 becomes 33 when isSignature is set and 16 otherwise. A debit
        // type 17 never enters the later debit block, so it stays 17.
        if (isCredit && (cvmType.type == 17 || cvmType.type == 16)) {
            if (transParam!!.ulAmntAuth > procInfo.ulRdCVMLmt) {
                if (isSignature) cvmType.type = 33 else cvmType.type =
                    16
            }
        }
        if (isDebit && cvmType.type == 16) {
            if (transParam!!.ulAmntAuth > procInfo.ulRdCVMLmt) {
                if (isSignature) cvmType.type = 33 else cvmType.type =
                    16
            }
        }
        return u_r_n
    }

    /**
     * Only a zero retValue continues. On path 3 the shared emv flow runs and cvmType is reset to 0
     * even if that flow fails, and successProcess runs only when the final status is 0.
     */
    override fun handleProcessResponse(retValue: Int, transResult: TransResult, panInputResult: Int): Int {
        var r = retValue
        if (retValue == 0) {
            if (transPath.path == 3) {
                r = startConlssPBOC(transResult)
                cvmType.type = 0
            }
            if(r == 0)
                successProcess(cvmType.type, transResult.result, panInputResult)
        }
        return r
    }

    /**
     * Copies the amounts, transaction number and type into the shared transaction's emv object
     * before delegating. Both that object and transParam must be non-null.
     */
    fun startConlssPBOC(transResult: TransResult): Int {
        val emv = InstancesManager.getTransactionData().emv
        emv!!.ulAmntAuth = transParam!!.ulAmntAuth
        emv.amount = transParam!!.ulAmntAuth.toString()
        emv.ulAmntOther = transParam!!.ulAmntOther
        emv.ulTransNo = transParam!!.ulTransNo
        emv.ucTransType = transParam!!.ucTransType
        // Passes this instance so the shared flow can call back into the kernel wrapper.
        return emv.startClssPBOC(transResult, transParam!!, this)
    }

    /**
     * The path-3 result step always succeeds here, because the real work happens in
     * startConlssPBOC.
     */
    fun processVSDC(): Int {
        return 0
    }

    /**
     * Sends the entry point's output data and length to the kernel as the final-select data.
     */
    override fun setFinalSelectedData(outParam: EntryOutParam): Int {
        return ClssPbocApi.Clss_SetFinalSelectData_Pboc(
            outParam.sDataOut,
            outParam.iDataLen
        )
    }

    /**
     * Runs the kernel steps in order: transaction data, final-select data, torn recovery and then
     * procTrans. Either of the first two failing returns its status at once.
     */
    override fun processTransaction(outParam: EntryOutParam, acType: ACType): Int {
        Logger.info("transParam.ucTransType ret = " + Integer.toHexString(transParam!!.ucTransType.toInt()))
        val amt = String.format("%012d", transParam!!.ulAmntAuth)
        Logger.info("transParam.ulAmntAuth ret = $amt")
        val u_r_n = setTransData(transParam, interInfo)
        if (u_r_n != 0) {
            Logger.error("PbocSetTransData ret = $u_r_n")
            return u_r_n
        }
        val u_r_n1 = setFinalSelectedData(outParam)
        if (u_r_n1 != 0) {
            Logger.error("PbocSetFinalSelectData ret = $u_r_n1")
            return u_r_n1
        }
        // The torn-recovery status is only logged, so procTrans runs even when recovery fails.
        Logger.debug("wholeTornProcess ret = " + wholeTornProcess(acType))
        // After this call transPath and acType hold the kernel's decision.
        val u_r_n2 = procTrans(transPath, acType)
        Logger.info("Clss_Proctrans_Pboc ret = $u_r_n2")
        if (u_r_n2 != 0) {
            if (u_r_n2 == -0x29) {
                return u_r_n2
            } else if (u_r_n2 == -0x17) {
                return u_r_n2
            }
        }
        Logger.info("Clss_Proctrans_Pboc TransPath = " + transPath.path + ", ACType = " + acType.type)
        return u_r_n2
    }

    /**
     * Picks the post-GPO step by path: 2 runs processQVSDC, 3 runs processVSDC, and any other path
     * gives -26. Only the path-3 failure returns early.
     */
    override fun processTransactionResult(transResult: TransResult, acType: ACType): Int {
        val u_r_n: Int
        if (transPath.path == 2) {
            u_r_n = processQVSDC(acType, transResult)
        } else if (transPath.path == 3) {
            u_r_n = processVSDC()
            if (u_r_n != 0) {
                return u_r_n
            }
        }else{
            u_r_n = -26
        }
        // Sets transResult.result from the AC type after processQVSDC, so for AC type 1 any result
        // it wrote is replaced by 3.
        if (acType.type == 1) {
            transResult.result = 3
        } else if (acType.type == 2) {
            transResult.result = 7
        }
        // Path 3 only shows a prompt to keep the card in place. Other paths block until the reader
        // reports removal.
        if (transPath.path == 3) {
            promptNotRemoveCardMessage()
        } else {
            removeCard()
        }
        // The CVM status is ignored, so the method returns the path step's status.
        getCvmType(transResult)
        Logger.info("qPbocFlowAfterGPO ret = $u_r_n")
        return u_r_n
    }

    /**
     * Runs offline card authentication only for AC type 1 when the transaction type is not 0x20.
     * AC type 0 returns -27, and any other case returns 0.
     */
    fun processQVSDC(acType: ACType, transResult: TransResult): Int {
        val i: Int
        // CA keys are reloaded before authentication, and the status from setCAPK is not checked.
        if (acType.type == 1 && transParam!!.ucTransType != 0x20.toByte()) {
            setCAPK()
            val ddaFlag = DDAFlag()
            i = cardAuth(acType, ddaFlag)
            Logger.info("clssPbocCardAuth ret = $i")
            // A nonzero auth result is returned. -0x17 also sets the result to 6.
            if (i != 0) {
                if (i == -0x17) {
                    transResult.result = 6
                    return i
                }
                return i
            } else if (ddaFlag.flag == 1) {
                transResult.result = 6
                return -0x1a
            }
            return 0
        }
        // This also applies when the transaction type is 0x20, because only AC type 1 took the
        // branch above.
        if (acType.type == 0) {
            return -27
        }
        return 0
    }

    /**
     * Path 3 builds magnetic-style card details, and every other path builds contactless ones.
     */
    override fun fetchCtlsCardDetails(): CardDetails {
        return if (transPath.path == 3)
            InstancesManager.getCardDetailsBuilder().generateEMVDataPBOCMag()
        else InstancesManager.getCardDetailsBuilder().generateEMVDataPBOCCtlss()
    }

    /**
     * Reads the issuer country code tag through the PBOC contactless getter and parses its hex
     * text.
     */
    override val countryCode: CountryCode get() {
        val countryCode = HexUtil.encodeHex(TlvTagGetterFactory.generateInstance(TlvTagGetterFactory.CardBrand.PBOCCtlss).getTlvTag(EmvTag.TAG_ISSUER_COUNTRY_CODE))
        return CountryCode.parse(countryCode)
    }

    override fun isMSRContactlessTransactionMode(): Boolean {
        return transPath.path == 3
    }

    /**
     * A new getter and builder are created on each read, so the value reflects the tags available
     * at that moment.
     */
    override val pan: Pan? get() {
        val pan: Pan?
        val getter: TlvTagGetter = TlvTagGetterFactory.generateInstance(TlvTagGetterFactory.CardBrand.PBOCCtlss)
        val builder: CardDetailsBuilder = CardDetailsBuilder()
        pan = builder.generatePanTag(getter)
        return pan
    }

    override fun handleTransactionError(ret: Int): Int {
        return ret
    }

    internal fun promptNotRemoveCardMessage() {
        Utils.showToastMessage(I18n.translate(I18nStrings.PROMPT_NOT_REMOVE_CARD))
    }

    /**
     * Blocks the calling thread on the IO dispatcher until the reader's removeCard(true) returns
     * its data.
     */
    internal fun removeCard(): CardReaderData {
        val cardReaderData: CardReaderData = runBlocking(Dispatchers.IO) {
            InstancesManager.getCardReader().removeCard(true)
        }
        return cardReaderData;
    }

    companion object {
        /**
         * Static so Java code can initialise the kernel before any instance exists.
         */
        @JvmStatic
        fun coreInit(): Int {
            return ClssPbocApi.Clss_CoreInit_Pboc()
        }
    }
}
