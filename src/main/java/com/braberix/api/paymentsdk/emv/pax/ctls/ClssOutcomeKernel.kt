package com.braberix.api.paymentsdk.emv.pax.ctls

import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.paymentsdk.utils.CvmUtils
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.SafeParserUtil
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
import com.pax.jemv.entrypoint.api.ClssEntryApi
import java.util.Arrays

/**
 * The flow of the contactless kernels that report through the outcome parameter set (DF8129), as
 * ClssDPAS runs it: final select data, terminal and AID parameters as TLVs, application
 * initiation, read, the CA public key, transaction processing, then the outcome mapped to the AC
 * type and the CVM. ClssPayPass, ClssJSpeedy and ClssPure supply their kernel's calls and AID
 * parameters.
 */
abstract class ClssOutcomeKernel(
    outParam: EntryOutParam,
    var interInfo: Clss_PreProcInterInfo,
    var emvCTLSData: EmvCTLSData,
    var emvCommonData: EmvCommonData,
    var transParam: Clss_TransParam,
    var currency: Currency,
    private val cardBrand: TlvTagGetterFactory.CardBrand
) : CtlssTransaction {

    override var outParam: EntryOutParam = outParam
    override var cvmType: CvmType = CvmType()
    private val outcomeParamSet = PaxByteArray(8)

    protected abstract fun setFinalSelectData(data: ByteArray, length: Int): Int
    protected abstract fun setTlvDataList(data: ByteArray, length: Int): Int
    protected abstract fun getTlvDataList(tag: ByteArray, tagLength: Byte, maxLength: Int, value: PaxByteArray): Int
    protected abstract fun initiateApp(): Int
    protected abstract fun readData(): Int
    protected abstract fun transProc(): Int
    protected abstract fun delAllCapk()
    protected abstract fun addCapk(capk: EMV_CAPK): Int

    /** Writes the kernel's AID parameters after the terminal ones. */
    protected abstract fun setAidParameters()

    override fun setFinalSelectedData(entryOutParam: EntryOutParam): Int {
        return setFinalSelectData(entryOutParam.sDataOut, entryOutParam.iDataLen)
    }

    override fun setPaymentParameters(): Int = 0

    override fun isMSRContactlessTransactionMode(): Boolean = false

    override val countryCode: CountryCode
        get() = CountryCode.parse(
            HexUtil.encodeHex(TlvTagGetterFactory.generateInstance(cardBrand).getTlvTag(EmvTag.TAG_ISSUER_COUNTRY_CODE))
        )

    override val pan: Pan?
        get() = CardDetailsBuilder().generatePanTag(TlvTagGetterFactory.generateInstance(cardBrand))

    /**
     * -35 removes the current candidate app and becomes -48 (or the removal's own code when it
     * fails); -40 shows the see-phone prompt and stays -40 unless that fails (-7); 1 becomes 0.
     */
    override fun handleTransactionError(error: Int): Int {
        return when (error) {
            -35 -> {
                val ret = ClssEntryApi.Clss_DelCurCandApp_Entry()
                if (ret != 0) ret else -48
            }
            -40 -> if (PleaseSeePhone().displaySeePhone() != 0) -7 else -40
            1 -> 0
            else -> error
        }
    }

    override fun processTransaction(entryOutParam: EntryOutParam, data: ACType): Int {
        var ret = setFinalSelectedData(entryOutParam)
        if (ret != 0) {
            Logger.error("setFinalSelectData error, ret = $ret")
            return ret
        }
        setBaseParameters()
        setAidParameters()
        ret = initiateApp()
        if (ret != 0) {
            Logger.error("initiateApp error, ret = $ret")
            return ret
        }
        ret = readData()
        if (ret != 0) {
            Logger.error("readData error, ret = $ret")
            return ret
        }
        // Tags 4F and 8F come with the read data, so the key is loaded after it. A failure is
        // only logged: the card may need no offline authentication.
        val capkRet = setCapk()
        if (capkRet != 0) {
            Logger.info("setCapk ret = $capkRet")
        }
        ret = transProc()
        if (ret != 0) {
            Logger.info("transProc ret = $ret")
            return ret
        }
        getTlv(0xDF8129, outcomeParamSet)
        genTransResult(data)
        return 0
    }

    /**
     * AC type 2 gives 7 (online), 1 gives 3 (offline approved), both returning 0; 0 gives 4 and
     * returns -27; any other type gives 6 and returns -25.
     */
    override fun processTransactionResult(transResult: TransResult, acType: ACType): Int {
        setCvmResult()
        return when (acType.type) {
            2 -> { transResult.result = TransResult.EMV_ARQC; 0 }
            1 -> { transResult.result = TransResult.EMV_OFFLINE_APPROVED; 0 }
            0 -> { transResult.result = TransResult.EMV_OFFLINE_DENIED; -27 }
            else -> { transResult.result = 6; -25 }
        }
    }

    private fun setBaseParameters() {
        // The contactless capability wins; the common one is used only when it is blank.
        val capability = if (Util.isNotBlank(emvCTLSData.capability)) {
            HexUtil.decodeHex(emvCTLSData.capability)
        } else {
            HexUtil.decodeHex(emvCommonData.capability)
        }
        setTlv(0xDF8123, HexUtil.decodeHex(emvCTLSData.floorLimit))
        setTlv(0xDF8124, HexUtil.decodeHex(emvCTLSData.txnLimit))
        setTlv(0xDF8126, HexUtil.decodeHex(CvmUtils.getContactlessCvmLimit(currency, emvCTLSData)))
        setTlv(0x9F33, capability)
        setTlv(0x9F15, HexUtil.decodeHex(emvCommonData.merchantCategoryCode))
        setTlv(0x9F4E, SafeParserUtil.parseToBytes(emvCommonData.merchantName))
        setTlv(0x9F1A, HexUtil.decodeHex(emvCommonData.countryCode))
        setTlv(0x9F35, HexUtil.decodeHex(emvCommonData.terminalType))
        setTlv(0x5F2A, HexUtil.decodeHex(currency.code.toString()))
        setTlv(0x5F36, HexUtil.decodeHex(emvCommonData.transCurrExp))
        // Pre-processing found the floor limit exceeded: byte 4 of the TVR, bit 0x80.
        if (interInfo.ucRdCLFLmtExceed == 0x01.toByte()) {
            val tvr = PaxByteArray()
            getTlv(0x95, tvr)
            tvr.data[3] = (tvr.data[3].toInt() or 0x80).toByte()
            setTlv(0x95, Arrays.copyOfRange(tvr.data, 0, 5), 5)
        }
        // Amounts are right-aligned BCD in 6 bytes.
        setTlv(0x9F02, toAmountField(transParam.ulAmntAuth), 6)
        setTlv(0x9F03, toAmountField(transParam.ulAmntOther), 6)
        setTlv(0x9C, byteArrayOf(transParam.ucTransType), 1)
        setTlv(0x9A, transParam.aucTransDate, 3)
        setTlv(0x9F21, transParam.aucTransTime, 3)
    }

    private fun toAmountField(amount: Long): ByteArray {
        val bcd = HexUtil.decodeHex(amount.toString())
        val field = ByteArray(6)
        System.arraycopy(bcd, 0, field, 6 - bcd.size, bcd.size)
        return field
    }

    /**
     * Loads the CA public key named by the card's AID (4F) and key index (8F) into the kernel,
     * after removing the keys of earlier cards.
     */
    private fun setCapk(): Int {
        val aid = PaxByteArray()
        val keyIndex = PaxByteArray()
        delAllCapk()
        var ret = getTlv(0x4F, aid)
        if (ret != 0) return ret
        ret = getTlv(0x8F, keyIndex)
        if (ret != 0) return ret
        val capk = EMV_CAPK()
        if (PaxErrorUtils.isCapkLoadingPossible(keyIndex.data)) {
            ret = getCapk(aid.data, keyIndex.data[0], capk)
            if (ret != 0) return ret
        }
        return addCapk(capk)
    }

    /** Bits 0x30 of outcome byte 4: 0x20 online PIN (17), 0x10 signature (16), else no CVM (0). */
    private fun setCvmResult() {
        cvmType.type = when (outcomeParamSet.data[3].toInt() and 0x30) {
            0x20 -> 17
            0x10 -> 16
            else -> 0
        }
        Logger.info("CVM = ${cvmType.type}")
    }

    /** The high nibble of outcome byte 1: 0x10 approved (1), 0x30 online request (2), else declined (0). */
    private fun genTransResult(acType: ACType) {
        acType.type = when (outcomeParamSet.data[0].toInt() and 0xF0) {
            0x10 -> 1
            0x30 -> 2
            else -> 0
        }
        Logger.info("genTransResult acType = ${acType.type}")
    }

    /** A blank value is not written (-9). The buffer is the tag bytes, one length byte, the value. */
    protected fun setTlv(tag: Int, value: ByteArray?, length: Int = value?.size ?: 0): Int {
        if (value == null || Utils.isBlank(value)) {
            return -9
        }
        val tagBytes = HexUtil.intToByteArray(tag)
        val buffer = ByteArray(tagBytes.size + 1 + length)
        System.arraycopy(tagBytes, 0, buffer, 0, tagBytes.size)
        buffer[tagBytes.size] = length.toByte()
        System.arraycopy(value, 0, buffer, tagBytes.size + 1, length)
        val ret = setTlvDataList(buffer, buffer.size)
        Logger.info("setTlv ret = $ret, buf = ${HexUtil.encodeHex(buffer)}")
        return ret
    }

    private fun getTlv(tag: Int, value: PaxByteArray): Int {
        val tagBytes = HexUtil.intToByteArray(tag)
        return getTlvDataList(tagBytes, tagBytes.size.toByte(), value.data.size, value)
    }
}
