/*
 * Runs a contactless DPAS transaction through the PAX DPAS kernel once entry-point selection has
 * finished. processTransaction first hands the final-select data to the kernel.
 * clssBaseParameterSet then loads terminal and transaction tags, and the application is initiated
 * on the stored transactionPath. processDpas reads the card, runs kernel processing and pulls the
 * outcome tags into sendOutcome, which genTransResult and getCVMResultDPAS decode into acType and
 * cvmType. processTransactionResult turns those into a TransResult code, and adds an issuer-update
 * round when the path value is 15.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.dpas

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransaction
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.paymentsdk.utils.CvmUtils
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.ByteArray as PaxByteArray
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.CvmType
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.clcommon.EMV_REVOCLIST
import com.pax.jemv.clcommon.TransactionPath
import com.pax.jemv.device.model.ApduRespL2
import com.pax.jemv.device.model.ApduSendL2
import com.pax.jemv.dpas.api.ClssDPASApi
import com.pax.jemv.entrypoint.api.ClssEntryApi
import java.util.Arrays
import kotlin.jvm.JvmStatic

/**
 * The constructor's outParam is copied into the overriding property in init, while interInfo,
 * emvCTLSData, emvCommonData, transParam and currency stay public vars that clssBaseParameterSet
 * reads when it fills the kernel's TLV store.
 */
class ClssDPAS(
    outParam: EntryOutParam,
    var interInfo: Clss_PreProcInterInfo,
    var emvCTLSData: EmvCTLSData,
    var emvCommonData: EmvCommonData,
    var transParam: Clss_TransParam,
    var currency: Currency
) : TAGConstants(), CtlssTransaction {

    /**
     * Assigned in init from the constructor argument, so it is set before any method can read it.
     */
    override lateinit var outParam: EntryOutParam
    /**
     * Starts as a fresh TransactionPath, so setTransactionPath has to supply the kernel's path
     * before processTransaction. initiateApp uses this object, and processDpas, the track branch
     * and processTransactionResult all compare its path value.
     */
    private var transactionPath = TransactionPath()
    /**
     * Its buffers are filled only at the end of processDpas. genTransResult and getCVMResultDPAS
     * index into outcomeParamSet, so they reflect the card only after that step has run.
     */
    var sendOutcome = ClssDpassSendOutcome()
    /**
     * Overwritten by getCVMResultDPAS each time processTranResult runs.
     */
    override var cvmType: CvmType = CvmType()

    init {
        this.outParam = outParam
    }

    companion object {
        @JvmStatic
        fun coreInit(): Int {
            // Static, so the DPAS kernel core can be initialised before any ClssDPAS instance
            // exists; the kernel's status code is returned unchanged.
            return ClssDPASApi.Clss_CoreInit_DPAS()
        }
    }

    fun setTransactionPath(transactionPath: TransactionPath) {
        this.transactionPath = transactionPath
    }

    internal fun delCurrentApp(): Int {
        // Goes through the entry-point API rather than the DPAS API, dropping the current
        // candidate application from the entry point's list.
        return ClssEntryApi.Clss_DelCurCandApp_Entry()
    }

    internal fun initiateApp(transactionPath: TransactionPath): Int {
        return ClssDPASApi.Clss_InitiateApp_DPAS(transactionPath)
    }


    internal fun clssGetTrackMapData(
        trackType: Byte, track: PaxByteArray
    ): Int {
        return ClssDPASApi.Clss_GetTrackMapData_DPAS(trackType, track)
    }

    internal fun setTlvDataList(byteArray: ByteArray, length: Int): Int {
        return ClssDPASApi.Clss_SetTLVDataList_DPAS(byteArray, length)
    }

    internal fun getTlvDataList(input: ByteArray, length: Byte, maxLength: Int, outPut: PaxByteArray): Int {
        return ClssDPASApi.Clss_GetTLVDataList_DPAS(input, length, maxLength, outPut)
    }

    internal fun getReadData(): Int {
        return ClssDPASApi.Clss_ReadData_DPAS()
    }

    internal fun getTransProc(flag: Byte): Int {
        return ClssDPASApi.Clss_TransProc_DPAS(flag)
    }


    internal fun delAllRevocList() {
        ClssDPASApi.Clss_DelAllRevocList_DPAS()
    }

    internal fun delAllCapk() {
        ClssDPASApi.Clss_DelAllCAPK_DPAS()
    }

    internal fun addCapk(emvCapk: EMV_CAPK): Int {
        return ClssDPASApi.Clss_AddCAPK_DPAS(emvCapk)
    }

    internal fun addRevocList(emvRevoclist: EMV_REVOCLIST): Int {
        return ClssDPASApi.Clss_AddRevocList_DPAS(emvRevoclist)
    }

    internal fun clssIssuerUpdate(result: Int, bytes: ByteArray, length: Int): Int {
        return ClssDPASApi.Clss_IssuerUpdateProc_DPAS(result, bytes, length)

    }

    /**
     * Maps a kernel error code to the status the caller acts on. -35 removes the current candidate
     * and, if that succeeds, becomes -48. -40 shows the see-phone prompt and stays -40 unless the
     * prompt returns nonzero, which gives -7. 1 becomes 0, and every other code passes through
     * unchanged.
     */
    override fun handleTransactionError(errorCode: Int): Int {
        var status = errorCode
        when (status) {
            -35 -> {
                status = delCurrentApp()
                // If the candidate cannot be removed, that failure code is returned instead of
                // -48.
                if (status != 0) {
                    return status
                }
                status = -48
            }

            -40 -> {
                status = if (PleaseSeePhone().displaySeePhone() != 0) {
                    -7
                } else {
                    -40
                }
            }

            1 -> status = 0
        }
        return status
    }

    /**
     * Must run before initiateApp, which processTransaction ensures. Each setTlv return code is
     * ignored, so a blank or rejected value simply leaves that tag unset in the kernel.
     */
    fun clssBaseParameterSet() {
        val merchantName = SafeParserUtil.parseToBytes(emvCommonData.merchantName)
        // The contactless capability overrides the common one only when it is not blank.
        val capability = if (Util.isNotBlank(emvCTLSData.capability)) {
            HexUtil.decodeHex(emvCTLSData.capability)
        } else {
            HexUtil.decodeHex(emvCommonData.capability)
        }

        setTlv(0x9F09, HexUtil.decodeHex(emvCTLSData.version))
        setTlv(0xDF8120, HexUtil.decodeHex(emvCTLSData.tacDefault))
        setTlv(0xDF8121, HexUtil.decodeHex(emvCTLSData.tacDenial))
        setTlv(0xDF8122, HexUtil.decodeHex(emvCTLSData.tacOnline))
        setTlv(0xDF8123, HexUtil.decodeHex(emvCTLSData.floorLimit))
        setTlv(0xDF8124, HexUtil.decodeHex(emvCTLSData.txnLimit))
        // The CVM limit is computed by CvmUtils from the transaction currency and the contactless
        // data rather than read straight from one config field.
        setTlv(
            0xDF8126,
            HexUtil.decodeHex(CvmUtils.getContactlessCvmLimit(currency, emvCTLSData))
        )
        setTlv(0x9F33, capability)
        setTlv(0x9F01, HexUtil.decodeHex(emvCTLSData.acquirerId))
        setTlv(0x9F15, HexUtil.decodeHex(emvCommonData.merchantCategoryCode))
        setTlv(0x9F4E, merchantName)
        setTlv(0x9F1A, HexUtil.decodeHex(emvCommonData.countryCode))
        setTlv(0x9F35, HexUtil.decodeHex(emvCommonData.terminalType))
        // The currency code's digits are passed to decodeHex as a string, so the decimal digits
        // end up packed two per byte.
        setTlv(0x5F2A, HexUtil.decodeHex(currency.code.toString()))
        setTlv(0x5F36, HexUtil.decodeHex(emvCommonData.transCurrExp))

        setTlv(0x9F66, interInfo.aucReaderTTQ)
        // The TVR is read back first so bits already set by the kernel survive. Only bit 0x80 of
        // the fourth byte changes, so 0x04 becomes 0x84, and then the first five bytes are written
        // back.
        if (interInfo.ucRdCLFLmtExceed == 0x01.toByte()) {
            // Mark "transaction exceeds floor limit" in the TVR
            val sTVR = PaxByteArray()
            getTlv(0x95, sTVR)
            sTVR.data[3] = (sTVR.data[3].toInt() or 0x80).toByte()
            setTlv(0x95, Arrays.copyOfRange(sTVR.data, 0, 5), 5)
        }
        // Amounts are right-aligned into a 6-byte field
        val amount = HexUtil.decodeHex(transParam.ulAmntAuth.toString())
        val bAmount = ByteArray(6)
        System.arraycopy(amount, 0, bAmount, 6 - amount.size, amount.size)
        setTlv(0x9F02, bAmount, 6)
        // The other amount uses the same 6-byte right-aligned layout as the authorised amount.
        val amountOth = HexUtil.decodeHex(transParam.ulAmntOther.toString())
        val bAmountOth = ByteArray(6)
        System.arraycopy(amountOth, 0, bAmountOth, 6 - amountOth.size, amountOth.size)
        setTlv(0x9F03, bAmountOth, 6)
        // Explicit lengths send 1 byte of type and only the first 3 bytes of the date and time
        // arrays.
        setTlv(0x9C, byteArrayOf(transParam.ucTransType), 1)
        setTlv(0x9A, transParam.aucTransDate, 3)
        setTlv(0x9F21, transParam.aucTransTime, 3)
    }

    /**
     * Passes the raw final-select output from the entry point, which the kernel needs before
     * parameters are loaded and the application is initiated.
     */
    override fun setFinalSelectedData(outParam: EntryOutParam): Int {
        return ClssDPASApi.Clss_SetFinalSelectData_DPAS(outParam.sDataOut, outParam.iDataLen)
    }

    /**
     * DPAS takes no extra payment parameters here, so this reports success at once.
     */
    override fun setPaymentParameters(): Int = 0

    override fun fetchCtlsCardDetails(): CardDetails {
        return InstancesManager.getCardDetailsBuilder().generateEMVDataDPAS()
    }

    override fun isMSRContactlessTransactionMode(): Boolean {
        return false;
    }

    /**
     * Reads the issuer country code through the DPAS tag getter, hex-encodes it and parses the
     * result, so the value always follows whatever the getter holds for the current card.
     */
    override val countryCode: CountryCode get() {
        return CountryCode.parse(
            HexUtil.encodeHex(
                TlvTagGetterFactory.generateInstance(TlvTagGetterFactory.CardBrand.DPAS)
                    .getTlvTag(EmvTag.TAG_ISSUER_COUNTRY_CODE)
            )
        )
    }

    override val pan: Pan? get() {
        return CardDetailsBuilder().generatePanTag(
            TlvTagGetterFactory.generateInstance(
                TlvTagGetterFactory.CardBrand.DPAS
            )
        )
    }

    /**
     * Each of the first three steps returns its nonzero code immediately. On success the method
     * returns processDpas's result, which is 0 at that point.
     */
    override fun processTransaction(outParam: EntryOutParam, acType: ACType): Int {
        val ret = setFinalSelectedData(outParam)
        if (ret != 0) {
            Logger.error("ClssDPASApi.Clss_SetFinalSelectData_DPAS(outParam.sDataOut, outParam.iDataLen) error, ret = $ret")
            return ret
        }

        clssBaseParameterSet()
        val ret2 = initiateApp(transactionPath)
        if (ret2 != 0) {
            Logger.error("ClssDPASApi.Clss_InitiateApp_DPAS error, ret = $ret2")
            return ret2
        }

        val ret3 = processDpas(transactionPath)
        if (ret3 != 0) {
            Logger.error("processDpas error, ret = $ret3")
            return ret3
        }

        // Must come after processDpas, because it decodes the outcome parameter set fetched there.
        genTransResult(acType)
        if (acType.type == 2) {
            val sTrack1DataByte = PaxByteArray()
            val sTrack2DataByte = PaxByteArray()
            if (transactionPath.path == 14 || transactionPath.path == 16) {
                clssGetTrackMapData(1.toByte(), sTrack1DataByte)
                clssGetTrackMapData(2.toByte(), sTrack2DataByte)
            }
        }

        return ret3
    }

    /**
     * Maps the outcome into transResult first. A nonzero code, for example -27 on a decline, ends
     * the method before any issuer update.
     */
    override fun processTransactionResult(transResult: TransResult, acType: ACType): Int {
        val retTran = processTranResult(acType, transResult)
        if (retTran != 0) {
            Logger.error("processTranResult, ret = $retTran")
            return retTran
        }

        // The issuer update runs only on path value 15 when onIssScrCon returns 0. completeTrans
        // gets zero-filled buffers of 16, 256 and 256 bytes, and afterwards acType and transResult
        // are derived again so the caller sees the post-update state.
        if (transactionPath.path == 15 && onIssScrCon() == 0) {
            val ret = completeTrans(transResult, ByteArray(16), ByteArray(256), ByteArray(256))
            if (ret != 0) {
                Logger.error("completeTrans, ret = $ret")
                return ret
            }
            genTransResult(acType)
            val retTrans = processTranResult(acType, transResult)
            if (retTrans != 0) {
                Logger.error("processTranResult, ret = $retTrans")
                return retTrans
            }
        }

        return 0
    }


    /**
     * Card data is read first, CAPKs are loaded only on path value 15, and then the kernel
     * processes the transaction. The outcome is fetched only when processing returns 0.
     */
    fun processDpas(pathType: TransactionPath): Int {
        val re = getReadData()
        if (re != 0) {
            Logger.error("ClssDPASApi.Clss_ReadData_DPAS error, ret = $re")
            return re
        }
        // A setCAPK failure is only logged and processing continues, leaving the kernel to act on
        // the missing key.
        if (pathType.path == 15) {
            val ret2 = setCAPK()
            if (ret2 != 0) {
                Logger.info("setCAPK() ret = $ret2")
            }
        }

        val ret = getTransProc(0.toByte())
        if (ret != 0) {
            Logger.info("ClssDPASApi.Clss_TransProc_DPAS ret = $ret")
            return ret
        }
        // 0x07 sets all three flag bits, so the outcome parameter set, the user-interface request
        // data and the error indication are all fetched.
        sendOutcome.sendTransDataOutput(0x07.toByte())
        return ret
    }


    /**
     * Clears both kernel lists, then reads the AID (4F) and key index (8F) from the kernel. A key
     * is looked up only when PaxErrorUtils allows it, yet addCapk is called either way. An addCapk
     * failure is only logged, so the returned code comes from addRevocList.
     */
    fun setCAPK(): Int {
        val stEMVCapk = EMV_CAPK()
        val sAid = PaxByteArray()
        val ucKeyIndex = PaxByteArray()

        delAllRevocList()
        delAllCapk()
        var ret = getTlv(0x4F, sAid)
        if (ret != 0) {
            Logger.error("ClssDPASApi.Clss_GetTLVDataList_DPAS( 0x4F, sAid) error, ret = $ret")
            return ret
        }
        ret = getTlv(0x8F, ucKeyIndex)
        if (ret != 0) {
            Logger.error("ClssDPASApi.Clss_GetTLVDataList_DPAS (0x8F, ucKeyIndex) error, ret = $ret")
            return ret
        }

        if (PaxErrorUtils.isCapkLoadingPossible(ucKeyIndex.data)) {
            ret = getCapk(sAid.data, ucKeyIndex.data[0], stEMVCapk)
            if (ret != 0) {
                Logger.error("callback.getCapk error, ret = $ret")
                return ret
            }
        }
        ret = addCapk(stEMVCapk)
        if (ret != 0) {
            Logger.error("ClssDPASApi.Clss_AddCAPK_DPAS(stEMVCapk) error, ret = $ret")
        }
        // The revocation entry combines the AID, the default certificate serial number and the key
        // index.
        val tRevocList: EMV_REVOCLIST = TrackUtils.getRevocList(
            sAid.data, Constants.PAX_DEFAULT_CERT_SN,
            ucKeyIndex.data
        )
        ret = addRevocList(tRevocList)
        if (ret != 0) {
            Logger.error("ClssDPASApi.Clss_AddRevocList_DPAS(tRevocList) , ret = $ret")
        }
        return ret
    }

    /**
     * Bits 0x30 of the fourth outcome byte select the CVM. 0x20 gives 17, logged as online PIN,
     * and 0x10 gives 16, logged as signature. Both bits or neither give 0, so 0x35 & 0x30 = 0x30
     * maps to no CVM.
     */
    fun getCVMResultDPAS(cvmType: CvmType) {
        when (sendOutcome.outcomeParamSet.data[3].toInt() and 0x30) {
            0x20 -> {
                cvmType.type = 17
                Logger.info("CVM = online pin")
            }

            0x10 -> {
                cvmType.type = 16
                Logger.info("CVM = signature")
            }

            else -> {
                cvmType.type = 0
                Logger.info("CVM = no cvm")
            }
        }
    }

    /**
     * Only the high nibble of the first outcome byte counts, so 0x3F gives 0x30 and type 2. Only
     * 0x10 yields 1 and only 0x30 yields 2. Try-another-interface and unknown values both become
     * 0, the same as a decline.
     */
    fun genTransResult(acType: ACType) {
        when (sendOutcome.outcomeParamSet.data[0].toInt() and 0xF0) {
            0x10 -> {
                acType.type = 1
                Logger.info("genTransResult CLSS_OC_APPROVED")
            }

            0x30 -> {
                acType.type = 2
                Logger.info("genTransResult CLSS_OC_ONLINE_REQUEST")
            }

            0x20 -> {
                acType.type = 0
                Logger.info("genTransResult CLSS_OC_DECLINED")
            }

            0x60 -> {
                acType.type = 0
                Logger.info("genTransResult CLSS_OC_TRY_ANOTHER_INTERFACE")
            }

            else -> {
                acType.type = 0
                Logger.info("default genTransResult CLSS_OC_DECLINED")
            }
        }
    }

    /**
     * Builds one entry as the encoded tag bytes, one length byte from length.toByte(), then the
     * first length bytes of value. A null value gives the tag followed by 0x00. A 2-byte tag with
     * a 3-byte value makes a 6-byte buffer, and a length larger than value.size makes arraycopy
     * throw.
     */
    fun generateTagValueByteArray(tag: Int,value: ByteArray?,length: Int) : ByteArray {
         var tagByte = HexUtil.intToByteArray(tag)
         var  iterator = tagByte.size
        if(value != null){
            iterator +=length
        }
        // The extra byte holds the length byte whether or not a value is present.
        var buffer = ByteArray(iterator +1)
        var offset = 0
        System.arraycopy(tagByte,0,buffer,offset,tagByte.size)
        offset += tagByte.size
        if (value != null) {
            buffer[offset] = length.toByte()
            offset += 1
            System.arraycopy(value,0, buffer, offset, length)
        }else{
            buffer[offset] = 0x00
        }
        return buffer
    }

    /**
     * Uses the whole array as the length. Blank values are rejected with -9 before the kernel is
     * called.
     */
    fun setTlv(tag: Int, value: ByteArray?): Int {
        return if (Utils.isBlank(value)) {
            -9
        }else{
            setTlv(tag, value,value!!.size)
        }
    }

    /**
     * The explicit length lets callers send a prefix of a longer array, such as 3 bytes of the
     * date.
     */
    fun setTlv(tag: Int, value: ByteArray?,length :Int): Int {
        if (Utils.isBlank(value)) {
            return -9
        }
        val bufInput = generateTagValueByteArray(tag, value, length)
        val re = setTlvDataList(bufInput, bufInput.size)
        Logger.info("ClssDPASApi.Clss_SetTLVDataList_DPAS() ret = $re, buf = ${HexUtil.encodeHex(bufInput)}")
        return re
    }

    /**
     * value.length serves as the maximum size given to the kernel, which fills value in place. The
     * log shows the first value.length bytes as hex.
     */
    fun getTlv(tag: Int, value: PaxByteArray): Int {
        val bcdTag = HexUtil.intToByteArray(tag)
        val re = getTlvDataList(bcdTag, bcdTag.size.toByte(), value.length, value)
        val tagStr = Utils.toHexString(bcdTag).toString()
        val valueStr = HexUtil.encodeHex(value.data)
        Logger.sensitive("Dpas getTlv  tag : $tagStr, value : " + valueStr.substring(0, value.length * 2) + ", ret : $re, value.length = ${value.length}")
        return re
    }

    /**
     * TrackUtils.combine917172 merges the three buffers into one block, which goes to the kernel's
     * issuer-update step along with transResult.result. A nonzero result is logged and returned.
     */
    fun completeTrans(
        transResult: TransResult,
        bs: ByteArray?,
        bs1: ByteArray?,
        bs2: ByteArray?
    ): Int {
        val issuerScriptData: ByteArray = TrackUtils.combine917172(bs, bs1, bs2)
        val re = clssIssuerUpdate(transResult.result, issuerScriptData, issuerScriptData.size)
        if (re != 0) {
            Logger.info("ClssProcDpas Clss_IssuerUpdateProc_DPAS transResult.result = " + transResult.result + ", ret = " + re)
            return re
        }
        return 0
    }

    fun onIssScrCon(): Int {
        val selectSend = ApduSendL2()
        val selectResp = ApduRespL2()
        val appName = "1PAY.SYS.DDF01"
        val selCmd: ByteArray =
            byteArrayOf(0, 0xA4.toByte(), 0x04, 0x00)
        System.arraycopy(selCmd, 0, selectSend.command,0, 4)
        selectSend.lc = 14
        System.arraycopy(appName.toByteArray(),0,selectSend.dataIn,0, appName.toByteArray().size)
        selectSend.le = 256
        /** 假设这里取到简单的数据。。。 .使用 Apdu命令来实现*/
        if (selectResp.swa.toByte() == 0x90.toByte() && selectResp.swb == 0x00.toByte()) {
             var scriptSend  = ApduSendL2()
             var scriptResp = ApduRespL2()
            System.arraycopy(selCmd, 0, scriptSend.command,0, 4)
            scriptSend.lc = 14
            scriptSend.le = 256
            if (scriptResp.swa.toByte() != 0x90.toByte() || scriptResp.swb != 0x00.toByte()) {
                return -4
            }
        } else {
            return -4
        }
        return 0
    }

    /**
     * The CVM is refreshed from the outcome first, then acType is mapped: 2 gives result 7 and 1
     * gives 3, both returning 0. 0 gives 4 and returns -27, and any other value gives 6 and
     * returns -25.
     */
    fun processTranResult(acType: ACType, transResult: TransResult): Int {
        var retCode = 0
        getCVMResultDPAS(cvmType)
        if (acType.type == 2) {
            transResult.result = 7
        } else if (acType.type == 1) {
            transResult.result = 3
        } else if (acType.type == 0) {
            transResult.result = 4
            retCode = -27
        } else {
            transResult.result = 6
            retCode = -25
        }
        return retCode
    }


    /**
     * Inner, so its reads go through the outer getTlv into the same kernel store. The buffer sizes
     * 8, 22 and 6 set how many bytes each read may take.
     */
    inner class ClssDpassSendOutcome {
        var outcomeParamSet = PaxByteArray(8)
        var userInterReqData = PaxByteArray(22)
        var errIndication = PaxByteArray(6)
        /**
         * Each flag bit selects one tag: 0x01 reads DF8129, 0x04 reads DF8116 and 0x02 reads
         * DF8115. The getTlv codes are ignored, so a failed read leaves a buffer's earlier
         * contents in place.
         */
        fun sendTransDataOutput(flags: Byte) {
            if ((flags.toInt() and 0x01) != 0) {
                getTlv(0xDF8129, outcomeParamSet)
            }
            if ((flags.toInt() and 0x04) != 0) {
                getTlv(0xDF8116, userInterReqData)
            }
            if ((flags.toInt() and 0x02) != 0) {
                getTlv(0xDF8115, errIndication)
            }
        }
    }
}
