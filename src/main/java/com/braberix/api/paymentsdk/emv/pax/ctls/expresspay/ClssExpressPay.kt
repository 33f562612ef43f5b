/*
 * Runs a contactless card transaction through the ClssAmexApi kernel once entry-point selection
 * has produced an EntryOutParam. processTransaction is the main path. In order it enables the
 * optional DRL extension, sets reader, additional-reader and AID parameters, then final-select and
 * transaction data, runs kernel processing and record reading, loads the CAPK and revocation list,
 * authenticates the card and loads DRL limits, and finally calls startTransaction, which maps the
 * kernel result onto the shared ACType. After an online response, amexFlowComplete builds an
 * ONLINE_PARAM and completes the transaction in the kernel. processTransaction creates the
 * transactionMode that getTransPath, startTransaction and the card-detail accessors dereference,
 * so those calls must come after it.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls.expresspay

import android.os.ConditionVariable

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransaction
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.store.Persistence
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
import com.pax.jemv.amex.api.ClssAmexApi
import com.pax.jemv.amex.model.CLSS_AEAIDPARAM
import com.pax.jemv.amex.model.Clss_AddReaderParam_AE
import com.pax.jemv.amex.model.Clss_ReaderParam_AE
import com.pax.jemv.amex.model.ONLINE_PARAM
import com.pax.jemv.amex.model.TransactionMode
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_ProgramID_II
import com.pax.jemv.clcommon.Clss_ReaderParam
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.CvmType
import com.pax.jemv.clcommon.DDAFlag
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.clcommon.EMV_REVOCLIST
import com.pax.jemv.entrypoint.api.ClssEntryApi

import java.util.Arrays

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

/**
 * The constructor's aidParam, outParam and transParam are stored in mutable properties, and the
 * other arguments become properties directly; each instance serves one card tap.
 */
class ClssExpressPay(aidParam: CLSS_AEAIDPARAM, outParam: EntryOutParam,
                     var interInfo: Clss_PreProcInterInfo, var emvCTLSData: EmvCTLSData,
                     var emvCommonData: EmvCommonData, transParam: Clss_TransParam,
                     var currency: Currency) : Constants(), CtlssTransaction {
    private val ddaFlag: DDAFlag = DDAFlag()

    /**
     * get aidParam
     *
     * @return aidParam
     */
    /**
     * set aidParam
     *
     * @param aidParam aidParam
     */
    var aidParam: CLSS_AEAIDPARAM
    /**
     * Nothing in this class assigns cv, so setResult has no effect unless something else sets it.
     */
    private var cv: ConditionVariable? = null
    /**
     * Stays null until processTransaction creates it. getTransPath and startTransaction
     * dereference it with !!, so calling them earlier throws NullPointerException.
     */
    var transactionMode: TransactionMode? = null
    var transParam: Clss_TransParam? = transParam

    /**
     * get fullOnline
     *
     * @return fullOnline
     */
    /**
     * set fullOnline value
     *
     * @param fullOnline fullOnline
     */
    var isFullOnline = false

    /**
     * get isSupportDRL
     *
     * @return isSupportDRL
     */
    /**
     * set isSupportDRL value
     *
     * @param isSupportDRL isSupportDRL
     */
    var isSupportDRL = false

    /**
     * get cvmType
     *
     * @return cvmType
     */
    override var cvmType: CvmType = CvmType()
    /**
     * Declared lateinit because the override has no initializer; the init block assigns it right
     * away, so it is never read uninitialised.
     */
    override lateinit var outParam: EntryOutParam

    /**
     * Built only in startTransaction, and only when the kernel's delayed-authorisation flag is 1.
     */
    private var ptOnlineParam: ONLINE_PARAM? = null

    /**
     * Needed because aidParam and outParam are declared without initializers and must be set
     * before any method runs.
     */
    init {
        this.aidParam = aidParam
        this.outParam = outParam
    }

    /**
     * Releases any thread blocked on cv; with cv null the safe call does nothing.
     */
    fun setResult() {
        cv?.open()
    }

    fun getTransPath(): Int {
        return transactionMode!!.mode
    }

    fun getDDAFlag(): Int {
        return ddaFlag.flag
    }

    /**
     * Returns the value that processTransactionResult last copied from the kernel, or the default
     * of a new CvmType before that.
     */
    fun getCVMType(): Int {
        return cvmType.type.toInt()
    }

    /**
     * Passes the entry point's final-select output and its length straight to the kernel; any
     * non-zero code is logged and returned unchanged.
     */
    override fun setFinalSelectedData(outParam: EntryOutParam): Int {
        val ret = setFinalSelectData(outParam.sDataOut, outParam.iDataLen)
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_SetFinalSelectData_AE(outParam.sDataOut, outParam.iDataLen) error, ret = $ret")
            return ret
        }
        return 0
    }

    /**
     * A -35 result deletes the current candidate application. If the deletion itself fails, its
     * code is returned, otherwise -48. A result of 1 becomes 0 and every other code passes
     * through. Example: -35 followed by a deletion returning 0 yields -48.
     */
    override fun handleTransactionError(transactionResult: Int): Int {
        if (-35 == transactionResult) {
            val errorCode = delCurrentApp()
            return if (errorCode != 0) {
                errorCode
            } else -48
        } else if (transactionResult == 1) {
            return 0
        }
        return transactionResult
    }

    /**
     * Copies the kernel's CVM type first so getCVMType reflects this card. ACType 0 sets result 4
     * and returns -11; ACType 2 sets result 7; any other ACType sets result 3. The last two cases
     * return 0.
     */
    override fun processTransactionResult(transResult: TransResult, acType: ACType): Int {
        cvmType.type = getCvmType().toInt()
        if (acType.type == 0) {
            transResult.setResult(4)
            return -11
        }
        if (acType.type == 2) {
            transResult.setResult(7)
        } else {
            transResult.setResult(3)
        }
        return 0
    }

    /**
     * Each kernel step depends on the state set by the previous one, so the order is fixed. The
     * first non-zero code stops the flow and is returned, with no later step run.
     */
    override fun processTransaction(outParam: EntryOutParam, actype: ACType): Int {
        var ret: Int
        var data: Byte
        // The DRL flag is read from configuration on every call. When it is true, the extend
        // function must be switched on with 0x01 before any parameters are set.
        isSupportDRL = Util.stringFlagToBoolean(emvCTLSData.supportDrl)
        if (isSupportDRL) {
            ret = setExtendFunction(byteArrayOf(0x01))
            if (ret != 0) {
                return ret
            }
        }
        ret = clssBaseParameterSet(emvCTLSData)
        if (ret != 0) {
            Logger.error("clssBaseParameterSet error, ret = $ret")
            return ret
        }
        ret = setFinalSelectedData(outParam)
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_SetFinalSelectData_AE(outParam.sDataOut, outParam.iDataLen) error, ret = $ret")
            return ret
        }
        ret = setTransData(transParam, interInfo)
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_SetTransData_AE(transParam, interInfo) error, ret = $ret")
            return ret
        }
        // A fresh TransactionMode is filled by the kernel during procTrans, and its mode later
        // selects the magstripe or EMV card-detail path.
        transactionMode = TransactionMode()
        ret = procTrans(transactionMode!!)
        if (ret != 0) {
            // Uses the same -35 to candidate-deletion mapping as handleTransactionError, so a -35
            // never reaches the caller directly.
            if (ret == -35) {
                ret = delCurrentApp()
                if (ret == 0) {
                    ret = -48
                }
            }
            Logger.error("ClssAmexApi.Clss_DelCurCandApp_Entry() error, ret = $ret")
            return ret
        }
        val optimizeFlag = ByteArray()
        // readRecord returns a Byte, so it is compared with a zero byte and widened to Int before
        // being returned.
        data = readRecord(optimizeFlag)
        if (data != 0.toByte()) {
            Logger.error("ClssAmexApi.Clss_ReadRecord_AE(optimizeFlag) error, ret = $data")
            return data.toInt()
        }
        ret = setCAPK()
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_ReadRecord_AE(optimizeFlag) error, ret = $ret")
            return ret
        }
        ret = cardAuth()
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_CardAuth_AE() error, ret = $ret")
            return ret
        }
        // DRL limits are loaded after card authentication and before the transaction starts, and
        // only when DRL support was enabled above.
        if (isSupportDRL) {
            expressPaySetDRLParam()
        }
        return startTransaction(actype)
    }

    /**
     * The tag is narrowed to Short for the kernel, and the kernel's code is only logged, not
     * returned.
     */
    fun setTlv(tag: Int, value: kotlin.ByteArray) {
        val ret = ClssAmexApi.Clss_SetTLVData_AE(tag.toShort(), value, value.size)
        Logger.info("setTlv, ret : $ret, tag : $tag, data : ${HexUtil.encodeHex(value)}, dataLength : ${value.size}")
    }

    /**
     * Starts the kernel transaction with op code 0. The first byte of onlineFlag marks full online
     * when it equals 0x01, and bit 0x20 of tag 9F6E's first byte, read into temp, steers the
     * branches below.
     */
    fun startTransaction(actype: ACType): Int {
        val listenerParam = ByteArray()
        val onlineFlag = ByteArray()
        var ret = startTrans(0, listenerParam, onlineFlag)
        Logger.info("ClssAmexApi.Clss_StartTrans_AE() ret = $ret")

        Logger.info("Clss_GetDebugInfo_AE, Clss_StartTrans_AE : ${getDebugInfo()}")

        val temp = ByteArray()
        getTLVData(0x9F6E.toShort(), temp)

        // This local shadows the isFullOnline property, which changes only in the block at the
        // end.
        val isFullOnline = (onlineFlag.data[0].toInt() == 0x01)
        when (ret) {
            -40 -> {
                if (isFullOnline) {
                    if (transactionMode!!.mode != 1 && (temp.data[0].toInt() and 0x20) != 0) {
                        Logger.error("See phone not displayed")
                        actype.type = 0
                        return -40
                    }
                }

                val res = PleaseSeePhone().displaySeePhone()
                Logger.info("displaySeePhone, ret : $res, onlineFlag : $isFullOnline")
                if (res != 0) {
                    actype.type = 0
                    return -7
                }

                actype.type = 0
                return -40
            }
            -39, -11 -> {
                actype.type = 0
                return -27
            }
            // Success maps to ACType 2 for full online and 1 otherwise, then continues to the
            // completion block below instead of returning.
            0 -> actype.type = if (isFullOnline) 2 else 1
            else -> if (isFullOnline) {
                if (transactionMode!!.mode == 1 || (temp.data[0].toInt() and 0x20) == 0) {
                    Logger.info("full online not supported")
                }
            } else {
                Logger.info("full online not supported")
            }
        }

        // For full online the current additional reader parameters are read back. If delayed
        // authorisation is on, the transaction is completed at once with a zeroed response code,
        // six zero auth-code bytes and empty issuer data and script, and ret becomes that
        // completion's code.
        if (isFullOnline) {
            val addParam = Clss_AddReaderParam_AE(kotlin.ByteArray(4), 0, kotlin.ByteArray(27))
            getAddReaderParam(addParam)

            if (addParam.ucDelayAuthFlag.toInt() == 1) {
                ptOnlineParam = ONLINE_PARAM()
                // Two zero bytes, copied into the first two bytes of aucRspCode.
                val rspCode = HexUtil.decodeHex("0000")
                System.arraycopy(rspCode, 0, ptOnlineParam!!.aucRspCode, 0, 2)
                ptOnlineParam!!.nAuthCodeLen = 6         // Length of onlineParam.aucAuthCode
                ptOnlineParam!!.aucAuthCode = byteArrayOf(0, 0, 0, 0, 0, 0)
                ptOnlineParam!!.aucIAuthData = byteArrayOf(0)
                ptOnlineParam!!.nIAuthDataLen = 0           // Length of onlineParam.aucIAuthData
                ptOnlineParam!!.aucScript = byteArrayOf(0)
                ptOnlineParam!!.nScriptLen = 0               // Length of onlineParam.aucScript
                ret = completeTrans(0, 5, ptOnlineParam!!, listenerParam)
            }

            // The property is cleared only when bit 0x20 is set and the mode is 2, which later
            // makes amexFlowComplete choose completion type 4.
            if ((temp.data[0].toInt() and 0x20) != 0 && transactionMode!!.mode == 2) {
                this.isFullOnline = false
            }
        }
        return ret
    }

    /**
     * Combines merchant, terminal and currency settings with the AID's acquirer ID. A null
     * merchant location becomes an empty name, and a null merchant or terminal ID becomes an empty
     * array. The terminal type is converted from hex to decimal before being parsed to a byte.
     */
    fun generateReaderParam(emvCTLSData: EmvCTLSData): Clss_ReaderParam_AE {
        val readerParam = Clss_ReaderParam_AE()
        val aeMerchantName: String = emvCommonData.merchantLocation ?: ""

        readerParam.stReaderParam = Clss_ReaderParam()
        readerParam.stReaderParam.ulReferCurrCon = 0
        readerParam.stReaderParam.aucMchNameLoc = aeMerchantName.toByteArray(Charsets.UTF_8)
        readerParam.stReaderParam.usMchLocLen = readerParam.stReaderParam.aucMchNameLoc.size.toShort()
        readerParam.stReaderParam.aucMerchCatCode = HexUtil.decodeHex(emvCommonData.merchantCategoryCode)
        readerParam.stReaderParam.aucMerchantID = emvCommonData.merchantId?.toByteArray(Charsets.UTF_8) ?: kotlin.ByteArray(0)
        readerParam.stReaderParam.acquierId = aidParam.AcquierId
        readerParam.stReaderParam.aucTmID = emvCommonData.terminalId?.toByteArray(Charsets.UTF_8) ?: kotlin.ByteArray(0)
        readerParam.stReaderParam.ucTmType = SafeParserUtil.parseToByte(HexUtil.hexToDec(emvCommonData.terminalType))
        readerParam.stReaderParam.aucTmCapAd = HexUtil.decodeHex(emvCommonData.additionalCapability)
        readerParam.stReaderParam.aucTmCntrCode = HexUtil.decodeHex(emvCommonData.countryCode)
        // The decimal digits of currency.code are treated as hex characters when decoded.
        readerParam.stReaderParam.aucTmTransCur = HexUtil.decodeHex(currency.code.toString())
        // A missing exponent defaults to "0", and the same exponent is reused for the reference
        // currency below.
        readerParam.stReaderParam.ucTmTransCurExp = HexUtil.decToHex((emvCommonData.transCurrExp ?: "0").toInt()).toByte()
        readerParam.stReaderParam.aucTmRefCurCode = HexUtil.decodeHex(emvCommonData.transCurrCode)
        readerParam.stReaderParam.ucTmRefCurExp = HexUtil.decToHex((emvCommonData.transCurrExp ?: "0").toInt()).toByte()
        readerParam.aucUNRange = HexUtil.decodeHex(emvCTLSData.unRange)
        // A null optional-mode flag becomes 0.
        readerParam.ucTmSupOptTrans = emvCTLSData.supportOptModeTransFlag?.toByte() ?: 0
        // A non-blank contactless capability takes precedence over the common terminal capability.
        val capability: String? =
                if (Util.isNotBlank(emvCTLSData.capability))
                    emvCTLSData.capability
                else
                    emvCommonData.capability
        readerParam.stReaderParam.aucTmCap = HexUtil.decodeHex(capability)

        return readerParam
    }

    /**
     * The additional reader parameters are first read from the kernel so that fields not
     * overwritten here keep their defaults. Only TTQ and the delayed-authorisation flag are
     * replaced before writing them back. The additional-parameter result is only logged, and the
     * value returned is the AID parameter call's code.
     */
    fun clssBaseParameterSet(emvCTLSData: EmvCTLSData): Int {
        val readerParam = generateReaderParam(emvCTLSData)
        var ret = setReaderParam(readerParam)
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_SetReaderParam_AE(szReaderParam) error, ret = $ret")
            return ret
        }

        val addReaderParam = Clss_AddReaderParam_AE(kotlin.ByteArray(4), 0, kotlin.ByteArray(27))
        getAddReaderParam(addReaderParam) // keep default value

        addReaderParam.aucTmTransCapa = HexUtil.decodeHex(emvCTLSData.ttq)
        // startTransaction later reads this flag back from the kernel to decide whether to
        // complete immediately.
        addReaderParam.ucDelayAuthFlag = SafeParserUtil.parseToByte(emvCTLSData.delayAuthFlag)

        ret = setAddReaderParam(addReaderParam)
        Logger.info("Clss_SetAddReaderParam_AE = $ret")
        Logger.info("aucTmTransCapa : ${HexUtil.encodeHex(addReaderParam.aucTmTransCapa)}")

        if (aidParam != null) {
            ret = setAEAidParam(aidParam)
        }
        return ret
    }

    /**
     * Clears every revocation list and CAPK first, so only the key for this card is loaded. It
     * then reads the card's AID (9F06) and CA key index (8F) from the kernel. A failing read
     * returns early.
     */
    fun setCAPK(): Int {
        val capK = EMV_CAPK()
        val sAid = ByteArray()
        val ucKeyIndex = ByteArray()
        var ret: Int
        delAllRevocList()
        delAllCAPK()
        ret = getTLVData(0x9F06.toShort(), sAid)
        if (ret != 0) {
            Logger.error("ClssAmexApi.Clss_GetTLVData_AE((short) 0x9F06, sAid) error, ret = $ret")
            return ret
        }
        ret = getTLVData(0x8F.toShort(), ucKeyIndex)
        if (ret != 0) {
            Logger.error("ClssWaveApi.clssWaveGetTLVData((short) 0x8F, ucKeyIndex) error, ret = $ret")
            return ret
        }

        // The key is fetched only when PaxErrorUtils accepts the key index; otherwise capK stays
        // as newly constructed.
        if (PaxErrorUtils.isCapkLoadingPossible(ucKeyIndex.data)) {
            ret = getCapk(sAid.data, ucKeyIndex.data[0], capK)
            if (ret != 0) {
                Logger.error("callback.getCapk error, ret = $ret")
                return ret
            }
        }

        // A failure here is only logged. ret is then overwritten by the revocation-list result,
        // which is what the method returns.
        ret = addCAPK(capK)
        if (ret != 0) {
            Logger.error("ClssWaveApi.clssWaveAddCapk(stEMVCapk) error, ret = $ret")
        }

        // The revocation list is keyed by AID, the default certificate serial constant and the key
        // index.
        val revocList = TrackUtils.getRevocList(sAid.data, Constants.PAX_DEFAULT_CERT_SN, ucKeyIndex.data)
        ret = addRevocList(revocList)
        if (ret != 0) Logger.error("ClssWaveApi.Clss_AddRevocList_Wave(stEMVCapk) , ret = $ret")

        return ret
    }

    /**
     * Action 6 maps to 1 and action 1 to 0. Any other action compares the first two response-code
     * bytes with ASCII "89": a match gives 3, anything else 4. Example: action 2 with response
     * "00" gives 4. A one-byte code is zero-padded before the comparison.
     */
    fun getOnlineResult(action: Int, respCode: kotlin.ByteArray?): Int {
        val onlineResult: Int

        onlineResult = if (action == 6) {
            1
        } else if (action == 1) {
            0
        } else {
            // only the first two bytes of the response code are compared
            if (Arrays.copyOf(respCode, 2).contentEquals("89".toByteArray(Charsets.UTF_8))) {
                3
            } else {
                4
            }
        }
        return onlineResult
    }

    /**
     * Copies exactly 2 response-code bytes and 6 auth-code bytes, while nAuthCodeLen records the
     * full auth-code size. The issuer data and script copies use the given lengths. Shorter source
     * arrays make System.arraycopy throw, and null arrays throw at !!.
     */
    fun getOnlineParameters(
            respCode: kotlin.ByteArray?,
            aucAuthCode: kotlin.ByteArray,
            issuerAuthData: kotlin.ByteArray?,
            issuerAuthDataLen: Int,
            issuerScript: kotlin.ByteArray?,
            issuerScriptLen: Int): ONLINE_PARAM {
        val onlineParam = ONLINE_PARAM()

        //rsp code
        System.arraycopy(respCode!!, 0, onlineParam.aucRspCode, 0, 2)

        //auth code
        onlineParam.nAuthCodeLen = aucAuthCode.size
        System.arraycopy(aucAuthCode, 0, onlineParam.aucAuthCode, 0, 6)

        //issuer authData
        System.arraycopy(issuerAuthData!!, 0, onlineParam.aucIAuthData, 0, issuerAuthDataLen)
        onlineParam.nIAuthDataLen = issuerAuthDataLen

        //script
        System.arraycopy(issuerScript!!, 0, onlineParam.aucScript, 0, issuerScriptLen)
        onlineParam.nScriptLen = issuerScriptLen

        return onlineParam
    }

    /**
     * Returns -17 without calling the kernel when both issuer auth data and script lengths are
     * zero. Otherwise it completes the transaction with type 3 when bit 0x20 of tag 9F6E is set
     * and the isFullOnline property is true, and with type 4 in all other cases.
     */
    fun amexFlowComplete(action: Int, respCode: kotlin.ByteArray?, aucAuthCode: kotlin.ByteArray,
                         issuerAuthData: kotlin.ByteArray?, issuerAuthDataLen: Int,
                         issuerScript: kotlin.ByteArray?, issuerScriptLen: Int): Int {
        if (issuerAuthDataLen == 0 && issuerScriptLen == 0) {
            return -17

        } else {
            val onlineResult = getOnlineResult(action, respCode)
            val onlineFlag = ByteArray()
            getTLVData(0x9F6E.toShort(), onlineFlag)
            val completeOnlineType: Byte = if ((onlineFlag.data[0].toInt() and 0x20) != 0 && isFullOnline) 3 else 4

            val onlineParam = getOnlineParameters(respCode, aucAuthCode, issuerAuthData, issuerAuthDataLen, issuerScript, issuerScriptLen)
            val outData = ByteArray()
            return completeTrans(onlineResult.toByte(), completeOnlineType, onlineParam, outData)
        }

    }

    /**
     * These internal wrappers each forward one kernel call unchanged, which keeps the kernel
     * behind overridable seams.
     */
    internal fun getCvmType(): Byte {
        return ClssAmexApi.Clss_GetCvmType_AE()
    }

    internal fun delCurrentApp(): Int {
        return ClssEntryApi.Clss_DelCurCandApp_Entry()
    }

    internal fun setFinalSelectData(data: kotlin.ByteArray, finalSelectDataLen: Int): Int {
        return ClssAmexApi.Clss_SetFinalSelectData_AE(data, finalSelectDataLen)
    }

    internal fun setExtendFunction(input: kotlin.ByteArray): Int {
        return ClssAmexApi.Clss_SetExtendFunction_AE(input)
    }

    internal fun setTransData(transParam: Clss_TransParam?, interInfo: Clss_PreProcInterInfo): Int {
        return ClssAmexApi.Clss_SetTransData_AE(transParam, interInfo)
    }

    internal fun procTrans(transactionMode: TransactionMode): Int {
        return ClssAmexApi.Clss_Proctrans_AE(transactionMode)
    }

    /**
     * Unlike the other wrappers, this one returns the kernel's Byte code.
     */
    internal fun readRecord(input: ByteArray): Byte {
        return ClssAmexApi.Clss_ReadRecord_AE(input)
    }

    internal fun cardAuth(): Int {
        return ClssAmexApi.Clss_CardAuth_AE()
    }

    internal fun startTrans(op_code: Byte, adviceFlag: ByteArray, onlineFlag: ByteArray): Int {
        return ClssAmexApi.Clss_StartTrans_AE(op_code, adviceFlag, onlineFlag)
    }

    internal fun completeTrans(operation: Byte, cardAction: Byte, onlineParam: ONLINE_PARAM, adviceFlag: ByteArray): Int {
        return ClssAmexApi.Clss_CompleteTrans_AE(operation, cardAction, onlineParam, adviceFlag)
    }

    internal fun nGetTrackMapData(format: Byte, byteArray: ByteArray): Int {
        return ClssAmexApi.Clss_nGetTrackMapData_AE(format, byteArray)
    }

    internal fun getTLVData(tag: Short, byteArray: ByteArray): Int {
        return ClssAmexApi.Clss_GetTLVData_AE(tag, byteArray)
    }

    internal fun setReaderParam(readerParam: Clss_ReaderParam_AE): Int {
        return ClssAmexApi.Clss_SetReaderParam_AE(readerParam)
    }

    internal fun setAEAidParam(aidParam: CLSS_AEAIDPARAM): Int {
        return ClssAmexApi.Clss_SetAEAidParam_AE(aidParam)
    }

    internal fun setAddReaderParam(addReaderParam: Clss_AddReaderParam_AE): Int {
        return ClssAmexApi.Clss_SetAddReaderParam_AE(addReaderParam)
    }

    internal fun addCAPK(emvCapk: EMV_CAPK): Int {
        return ClssAmexApi.Clss_AddCAPK_AE(emvCapk)
    }

    internal fun addRevocList(emvRevocList: EMV_REVOCLIST): Int {
        return ClssAmexApi.Clss_AddRevocList_AE(emvRevocList)
    }

    internal fun addDRL(programId: Clss_ProgramID_II): Int {
        return ClssAmexApi.Clss_AddDRL_AE(programId)
    }

    internal fun getAddReaderParam(addReaderParam: Clss_AddReaderParam_AE): Int {
        return ClssAmexApi.Clss_GetAddReaderParam_AE(addReaderParam)
    }

    /**
     * Both deletion wrappers discard the kernel's return code.
     */
    internal fun delAllRevocList() {
        ClssAmexApi.Clss_DelAllRevocList_AE()
    }

    internal fun delAllCAPK() {
        ClssAmexApi.Clss_DelAllCAPK_AE()
    }

    internal fun getDebugInfo(): Int {
        return ClssAmexApi.Clss_GetDebugInfo_AE()
    }

    /**
     * Path 1 is treated as the magstripe contactless mode; calling this before processTransaction
     * throws because transactionMode is still null.
     */
    override fun isMSRContactlessTransactionMode(): Boolean =
        getTransPath() == 1

    /**
     * Reads the issuer country code tag through the AECtlss tag getter and parses its hex encoding
     * on every access.
     */
    override val countryCode: CountryCode
        get() {
            val generateInstance = TlvTagGetterFactory.generateInstance(TlvTagGetterFactory.CardBrand.AECtlss)
            return CountryCode.parse(HexUtil.encodeHex(generateInstance.getTlvTag(EmvTag.TAG_ISSUER_COUNTRY_CODE)))
        }

    override val pan: Pan?
        get() {
            val tagGetter: TlvTagGetter = TlvTagGetterFactory.generateInstance(TlvTagGetterFactory.CardBrand.AECtlss)
            return CardDetailsBuilder().generatePanTag(tagGetter)
        }

    /**
     * Path 1 selects the magstripe card-detail builder, and any other path the contactless EMV
     * builder.
     */
    override fun fetchCtlsCardDetails(): CardDetails {
        return if (getTransPath() == 1) InstancesManager.getCardDetailsBuilder().generateEmvDataAEMag() else InstancesManager.getCardDetailsBuilder().generateEmvDataAECtlss()
    }

    /**
     * For each configured DRL entry, a non-blank CVM limit from the currency block replaces the
     * entry's reader CVM limit before it is added. Only the last addDRL code is returned. Example:
     * three entries returning 0, 1, 0 give 0, and an empty list gives 0.
     */
    fun expressPaySetDRLParam(): Int {
        val clssDrlData = LoadConfigData.aeDrlDataList
        val cvmLimit = Persistence.getCvmLimitFromCurrencyBlock(currency.code)
        var ret = 0

        if (clssDrlData.isNotEmpty()) {
            for (drlParam in clssDrlData) {
                if (Util.isNotBlank(cvmLimit)) {
                    val decodedCvmLimit = HexUtil.decodeHex(cvmLimit)
                    drlParam.aucRdCVMLmt = decodedCvmLimit
                }
                ret = addDRL(drlParam)
                Logger.sensitive("cvmLimit : ${HexUtil.encodeHex(drlParam.aucRdCVMLmt)}")
                Logger.sensitive("Clss_AddDRL_AE, ret : $ret")
            }
        }
        Logger.sensitive("expressPaySetDRLParam, ret : $ret")
        return ret
    }

    companion object {
        /**
         * Static so Java callers can initialise the kernel without an instance.
         */
        @JvmStatic
        fun coreInit(): Int {
            return ClssAmexApi.Clss_CoreInit_AE()
        }
    }

    /**
     * Returns 0 without setting anything.
     */
    override fun setPaymentParameters(): Int {
        return 0
    }
}
