package com.braberix.api.paymentsdk.emv.pax.ctls.flash

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.chip.EmvTestAID
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransaction
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone
import com.braberix.api.paymentsdk.enums.TransactionCodes
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.Pan
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory
import com.braberix.api.paymentsdk.tlv.emvtag.TlvTagGetterFactory.CardBrand
import com.braberix.api.paymentsdk.utils.BCDUtils
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.AccountType
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvCommonData
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.Clss_ReaderParam
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.CvmType
import com.pax.jemv.clcommon.EMV_APPLIST
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.clcommon.EMV_REVOCLIST
import com.pax.jemv.entrypoint.api.ClssEntryApi
import com.pax.jemv.flash.api.ClssFLASHApi
import com.pax.jemv.flash.model.Clss_FlashPARAM

import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

/**
 * Class containing functionality of Flash for PAX.
 */
class ClssFlash : Constants, CtlssTransaction {

    /**
     * Clss common data.
     */
    lateinit var emvCTLSData: EmvCTLSData
    lateinit var emvCommonData: EmvCommonData

    /**
     * Clss out param.
     */
    override lateinit var outParam: EntryOutParam

    /**
     * Clss trans param.
     */
    lateinit var transParam: Clss_TransParam
    /**
     * This is filled by getCvmType during processTransaction. checkForCDCVM and
     * handleProcessResponse read it afterwards.
     */
    override var cvmType = CvmType()

    /**
     * Currency used in transaction.
     */
    private var currency: Currency

    /**
     * ClSsFlash constructor.
     *
     * @param outparam entry out param generated after Entry Point
     * @param emvCTLSData ctls emv configuration
     * @param emvCommonData ctls common data
     * @param transParam clss trans param
     * @param currency currency used in transaction
     */
    constructor(outParam: EntryOutParam, emvCTLSData: EmvCTLSData, emvCommonData: EmvCommonData, transParam: Clss_TransParam, currency: Currency) {
        this.outParam = outParam
        this.transParam = transParam
        this.emvCTLSData = emvCTLSData
        this.emvCommonData = emvCommonData
        // Refund instances start with the FLASH_REFUND transaction code. Other transactions keep the
        // code from the given transParam. setPaymentParameters overwrites it with 34 only for refunds.
        if (InstancesManager.getTransactionData().currentTransactionType == TransactionType.REFUND) {
            this.transParam.ucTransType = TransactionCodes.FLASH_REFUND.code.toByte()
        }
        this.currency = currency
    }

    /**
     * Method for setting transaction currency.
     *
     * @param currency currency used in transaction
     */
    fun setCurrency(currency: Currency) {
        this.currency = currency
    }

    /**
     * Method for deleting current candidate application.
     *
     * @return indicator if operation is successful or not
     */
    internal fun delCurrentApp(): Int {
        return ClssEntryApi.Clss_DelCurCandApp_Entry()
    }

    /**
     * Method for setting reader parameters.
     *
     * @param clssReaderParam contains parameters needed to initialize entry point module
     * @return indicator if operation is successful or not
     */
    internal fun setReaderParam(clssReaderParam: Clss_ReaderParam): Int {
        return ClssFLASHApi.Clss_SetReaderParam_Flash(clssReaderParam)
    }

    /**
     * Method for setting final selected data.
     *
     * @param outParam contains information about contact or not transaction
     * @return indicator if operation is successful or not
     */
    override fun setFinalSelectedData(outParam: EntryOutParam): Int {
        return ClssFLASHApi.Clss_SetFinalSelectData_Flash(outParam.sDataOut, outParam.iDataLen)
    }

    /**
     * Method for processing and obtaining GPO response.
     *
     * @param transParam contains parameters to control transaction process
     * @param flashParam contains parameters to control flash
     * @param emvAppList contains Application list
     * @return indicator if operation is successful or not
     */
    internal fun gpoProcess(transParam: Clss_TransParam, flashParam: Clss_FlashPARAM, emvAppList: EMV_APPLIST): Int {
        return ClssFLASHApi.Clss_GPOProcess_Flash(transParam, flashParam, emvAppList)
    }

    /**
     * Method for reading application data from kernel.
     *
     * @return indicator if operation is successful or not
     */
    internal fun readAppData(): Int {
        return ClssFLASHApi.Clss_ReadAppData_Flash()
    }

    /**
     * Method for terminal restriction processing.
     *
     * @return indicator if operation is successful or not
     */
    internal fun procRestric(): Int {
        return ClssFLASHApi.Clss_ProcRestric_Flash()
    }

    /**
     * Method for card authentication.
     *
     * @return indicator if operation is successful or not
     */
    internal fun cardAuth(): Int {
        return ClssFLASHApi.Clss_CardAuth_Flash()
    }

    /**
     * Method for terminal risk management.
     *
     * @return indicator if operation is successful or not
     */
    internal fun termRiskManage(): Int {
        return ClssFLASHApi.Clss_TermRiskManage_Flash()
    }

    /**
     * Method for getting the Cardholder Verification Method type that will be performed on card.
     *
     * @param cvmType contains information about type of CVM that will be performed.
     * @return indicator if operation is successful or not
     */
    internal fun getCvmType(cvmType: CvmType): Int {
        return ClssFLASHApi.Clss_GetCVMType_Flash(cvmType)
    }

    /**
     * Method for processing first generate AC.
     *
     * @param acType type of authorization
     * @return indicator if operation is successful or not
     */
    internal fun taaProc(acType: ACType): Int {
        return ClssFLASHApi.Clss_TAAProc_Flash(acType)
    }

    /**
     * Method for deleting all revocation keys.
     */
    internal fun delAllRevocList() {
        ClssFLASHApi.Clss_DelAllRevocList_Flash()
    }

    /**
     * Method for deleting all CAPK keys.
     */
    internal fun delAllCAPK() {
        ClssFLASHApi.Clss_DelAllCAPK_Flash()
    }

    /**
     * Method for adding CAPK.
     *
     * @param emvCapk contains CAPK info
     * @return indicator if operation is successful or not
     */
    internal fun addCapk(emvCapk: EMV_CAPK): Int {
        return ClssFLASHApi.Clss_AddCAPK_Flash(emvCapk)
    }

    /**
     * Method for adding revocation key.
     *
     * @param emvRevoclist contains Revoclist info
     * @return indicator if operation is successful or not
     */
    internal fun addRevocList(emvRevoclist: EMV_REVOCLIST): Int {
        return ClssFLASHApi.Clss_AddRevocList_Flash(emvRevoclist)
    }

    /**
     * Method for setting data to kernel. This data can be retrieved later running enquiry data.
     *
     * @param s identification of data to set
     * @param value the data
     * @param size the maximum amount allowed
     * @return indicator if operation is successful or not
     */
    internal fun setTlvData(s: Short, value: ByteArray, size: Int): Int {
        return ClssFLASHApi.Clss_SetTLVData_Flash(s, value, value.size)
    }

    /**
     * Method for setting payment parameters.
     *
     * @return indicator if operation is successful or not
     */
    override fun setPaymentParameters(): Int {
        // Other transaction types keep the value from the given transParam. This method always
        // returns 0.
        if (InstancesManager.getTransactionData().currentTransactionType == TransactionType.REFUND) {
            transParam.ucTransType = 34
        }
        return 0
    }

    /**
     * Method for handling transaction response.
     *
     * @param code class result generated from method processTransaction
     * @param transResult object that aggregates kernel transaction result
     * @param flags bitset of flags
     * @return indicator if operation is successful or not
     */
    override fun handleProcessResponse(code: Int, transResult: TransResult, flags: Int): Int {
        var returnCode = code
        // The account type is reset to DEFAULT before the success handling runs.
        if (code == 0) {
            InstancesManager.getTransactionData().account_type = AccountType.DEFAULT
            successProcess(cvmType.type, transResult.result, flags)
        } else if (code == -25 && transResult.result == 0 || code == -9 && transResult.result == 0 || code == -11) {
            returnCode = -27
        } else if (code == -40) {
            InstancesManager.getTransactionData().flashSeePhoneEvent = true
            returnCode = -28
        }
        return returnCode
    }

    /**
     * Method for handling error response.
     *
     * @param code error result generated from method processTransaction
     * @return indicator if operation is successful or not
     */
    override fun handleTransactionError(code: Int): Int {
        val fallossOrTryAgain = -35
        // On -35 the current candidate application is removed. If that removal fails, its error
        // replaces -35.
        return if (fallossOrTryAgain == code) {
            val delResult = delCurrentApp()
            if (delResult != 0) delResult else fallossOrTryAgain
        } else if (code == 1) {
            0
        } else {
            code
        }
    }

    /**
     * Method for generating Clss_ReaderParam object.
     * The data contained in this object is necessary to initialize Entry Point module to perform transaction
     *
     * @param emvCommonData emv data
     * @param currency transaction currency
     * @return Clss_ReaderParam object contains necessary data
     * @see Clss_ReaderParam
     */
    fun generateReaderParameters(emvCommonData: EmvCommonData, emvCTLSData: EmvCTLSData, currency: String?): Clss_ReaderParam {
        val myReaderParam = Clss_ReaderParam()
        myReaderParam.ulReferCurrCon = 0L
        // A null merchant name gives length 0 and an empty array. The other null merchant and
        // terminal fields likewise become empty arrays.
        myReaderParam.aucMchNameLoc = if (emvCommonData.merchantName == null) "".toByteArray() else emvCommonData.merchantName!!.toByteArray(Charsets.UTF_8)
        myReaderParam.usMchLocLen = myReaderParam.aucMchNameLoc.size.toShort()
        myReaderParam.aucMerchCatCode = if (emvCommonData.merchantCategoryCode == null) "".toByteArray() else emvCommonData.merchantCategoryCode!!.toByteArray(Charsets.UTF_8)
        myReaderParam.aucMerchantID = if (emvCommonData.merchantId == null) "".toByteArray() else emvCommonData.merchantId!!.toByteArray(Charsets.UTF_8)
        myReaderParam.acquierId = if (emvCTLSData.acquirerId == null) "".toByteArray() else emvCTLSData.acquirerId!!.toByteArray(Charsets.UTF_8)
        myReaderParam.aucTmID = if (emvCommonData.terminalId == null) "".toByteArray() else emvCommonData.terminalId!!.toByteArray(Charsets.UTF_8)
        // The terminal type is held as hex text and stored as its numeric value, so "22" becomes
        // 0x22.
        myReaderParam.ucTmType = SafeParserUtil.parseToByte(HexUtil.hexToDec(emvCommonData.terminalType))
        myReaderParam.aucTmCntrCode = HexUtil.decodeHex(emvCommonData.countryCode)
        // The currency text is decoded as hex digit pairs. The same value is used for both the
        // transaction and reference currency.
        myReaderParam.aucTmTransCur = HexUtil.decodeHex(currency)
        // A null exponent is treated as 0. The reference currency uses the same exponent.
        myReaderParam.ucTmTransCurExp = HexUtil.decToHex(if (emvCommonData.transCurrExp == null) 0 else emvCommonData.transCurrExp!!.toInt()).toByte()
        myReaderParam.aucTmRefCurCode = HexUtil.decodeHex(currency)
        myReaderParam.ucTmRefCurExp = HexUtil.decToHex(if (emvCommonData.transCurrExp == null) 0 else emvCommonData.transCurrExp!!.toInt()).toByte()
        // The contactless capability is used when it is not blank. Otherwise the common capability
        // is used.
        myReaderParam.aucTmCap = HexUtil.decodeHex(if (Util.isNotBlank(emvCTLSData.capability)) emvCTLSData.capability else emvCommonData.capability)
        // Additional capability is set only when configured. Otherwise the reader parameter keeps
        // its default.
        if (Util.isNotBlank(emvCTLSData.additionalCapability)) {
            myReaderParam.aucTmCapAd = HexUtil.decodeHex(emvCTLSData.additionalCapability)
        }
        return myReaderParam
    }

    /**
     * Method for starting base parameter set.
     *
     * @return indicator if operation is successful or not
     */
    fun clssBaseParameterSet(): Int {
        // Reader parameters are rebuilt on every call, so a currency set with setCurrency takes
        // effect on the next processTransaction.
        val readerParam = this.generateReaderParameters(emvCommonData, emvCTLSData, currency.code.toString())
        return setReaderParam(readerParam)
    }

    /**
     * Method for starting transaction.
     *
     * @param outParam entry out param generated after Entry Point
     * @param acType   desired AC type
     * @return indicator if operation is successful or not
     */
    override fun processTransaction(outParam: EntryOutParam, acType: ACType): Int {
        // The step order is reader parameters, final select data, receipt limit, GPO, read data,
        // CAPK, restrictions, authentication, risk, CVM, then TAA. Only nonzero results from
        // reader setup, GPO, read data, restrictions and the CDCVM check return early.
        var ret: Int = clssBaseParameterSet()
        if (ret != 0) {
            Logger.error("clssBaseParameterSet error, ret = $ret")
            return ret
        }
        ret = setFinalSelectedData(outParam)
        // This result is only logged. Processing continues whatever it is.
        Logger.sensitive("ClssFLASHApi.Clss_SetFinalSelectData_Flash(outParam.sDataOut, outParam.iDataLen), ret = $ret")
        // The receipt limit is put into the kernel before GPO, so it is already set when the card
        // is processed.
        loadReceiptRequiredLimit()

        // Load AID list
        val flashParam = generateFlashParam()
        val emvAppList = EmvTestAID.getEMVAPPLISTFromCtlsConfig(emvCTLSData)

        // GPO process
        ret = gpoProcess(transParam, flashParam, emvAppList)
        if (ret != 0) {
            Logger.error("Clss_GPOProcess_Flash : $ret")
            // The CTI is checked only when GPO fails, so the transaction limit flag is set before
            // the error is returned.
            verifyCTI(HexUtil.encodeHex(TlvTagGetterFactory.generateInstance(CardBrand.Flash).getTlvTag(EmvTag.TAG_CTI)))
            return ret
        }

        // Read application data
        ret = readAppData()
        if (ret != 0) {
            Logger.error("Clss_ReadAppData_Flash : $ret")
            return ret
        }

        // This runs after application data is read, because the AID and CAPK index come from the
        // kernel's tag data. Its result is only logged.
        Logger.info("loadCapk : " + loadCapk())

        // Perform proc restrictions
        ret = procRestric()
        if (ret != 0) {
            Logger.error("Clss_ProcRestric_Flash : $ret")
            return ret
        }
        // Card authentication and risk management results are only logged. A failure here does not
        // stop the flow.
        Logger.info("Clss_CardAuth_Flash : " + cardAuth())
        Logger.info("Clss_TermRiskManage_Flash : " + termRiskManage())

        ret = getCvmType(cvmType)
        Logger.info("Clss_GetCVMType_Flash : $ret")
        // A successful CVM result may still be turned into -40, -7 or -302 when consumer device
        // CVM is requested.
        ret = checkForCDCVM(ret)
        if (ret != 0) {
            Logger.info("checkForCDCVM, ret = $ret")
            return ret
        }

        ret = taaProc(acType)
        Logger.info("Clss_TAAProc_Flash : $ret")
        return ret
    }

    /**
     * Method for verification cti.
     * Check if transaction can run as offline only
     *
     * @param ctiValue to check if transaction can run as ofline only
     */
    fun verifyCTI(ctiValue: String?) {
        try {
            if (Util.isNotBlank(ctiValue)) {
                // Characters 2 and 3 of the hex CTI string are the second byte. Only the flag in
                // the last element of its BCD form is checked. A string shorter than four
                // characters throws, and the exception is caught and logged below.
                val ctiCharacter = BCDUtils.decToBCD("${(ctiValue?.subSequence(2, 4))}").last()
                if (Util.charFlagToBoolean(ctiCharacter)) {
                    InstancesManager.getTransactionData().transactionLimit = true
                }
            }
        } catch (e: Exception) {
            Logger.error("verifyCTI : $e")
        }
    }


    /**
     * Method for generating flash parameters
     *
     * @return Flash parameters
     */
    private fun generateFlashParam(): Clss_FlashPARAM {
        val param = Clss_FlashPARAM()
        param.run {
            aucTTI = HexUtil.decodeHex(emvCTLSData.tti)
            aucTOS = HexUtil.decodeHex(emvCTLSData.tos)
            ucTTT = SafeParserUtil.parseToByte(emvCTLSData.ttt)
            ucMTI = SafeParserUtil.parseToByte(emvCTLSData.mti)
            ulRdClssFlm = SafeParserUtil.parseToLong(emvCTLSData.floorLimit)
        }
        return param
    }

    /**
     * Method for loading receipt required limit from general configuration.
     */
    private fun loadReceiptRequiredLimit() {
        // The configured limit is formatted for the currency and left-padded to 12 digits, then
        // decoded as hex pairs into 6 bytes. For example, "000000002500" becomes 00 00 00 00 25
        // 00. The setTlv result is ignored.
        val limitPadLeftZeros = Utils.padLeftZeros(Util.formatAmountForTransactionResult(Persistence.getGeneralConfig().contactlessReceiptRequiredLimit.toString(), currency), 12)
        val limitHex = HexUtil.decodeHex(limitPadLeftZeros)
        // Tag 9F5D
        setTlv(0x9F5D.toShort(), limitHex)
    }

    /**
     * Method for loading Capk and revocation keys.
     * @return indicator if operation is successful or not
     */
    fun loadCapk(): Int {
        var ret: Int
        // All revocation entries and CAPKs are cleared first, so only keys loaded for this card
        // remain.
        delAllRevocList()
        delAllCAPK()
        val emvCapk = EMV_CAPK()
        val appId = TlvTagGetterFactory.generateInstance(CardBrand.Flash).getTlvTag(EmvTag.TAG_TERMINAL_AID)
        val capkId = TlvTagGetterFactory.generateInstance(CardBrand.Flash).getTlvTag(EmvTag.TAG_CAPK_ID)
        // When the CAPK cannot be loaded or no index is present, an empty EMV_CAPK is still passed
        // to the kernel.
        if (PaxErrorUtils.isCapkLoadingPossible(capkId) && capkId != null) {
            ret = getCapk(appId, capkId[0], emvCapk)
            Logger.info("callback.getCapk, ret = $ret")
        }

        ret = addCapk(emvCapk)
        Logger.info("ClssFLASHApi.Clss_AddCAPK_Flash(stEMVCapk), ret = $ret")
        // The revocation entry is built with the default certificate serial for the card's AID and
        // CAPK index.
        val generatedRevoclist = TrackUtils.getRevocList(appId, Constants.PAX_DEFAULT_CERT_SN, capkId)
        ret = addRevocList(generatedRevoclist)
        return ret
    }

    /**
     * Method for processing transaction results and updates in case of negative results or success.
     *
     * @param transResult object that aggregates kernel transaction result
     * @param acType AC type
     *
     * @return OK
     */
    override fun processTransactionResult(transResult: TransResult, acType: ACType): Int {
        // AC type 0 maps to result 4 and type 2 maps to result 7. Every other type maps to result
        // 2. The method always returns 0.
        when (acType.type) {
            0 -> {
                transResult.result = 4
            }
            2 -> {
                transResult.result = 7
            }
            else -> {
                transResult.result = 2
            }
        }
        return 0
    }

    /**
     * Method for fetching emv data from EMV.
     *
     * @return CardDetails object that contains transaction card data
     * @see CardDetails
     */
    override fun fetchCtlsCardDetails(): CardDetails {
        return InstancesManager.getCardDetailsBuilder().generateEMVDataFlash()
    }

    /**
     * Method for setting tlv values to kernel. This data can be retrieved later running enquiry data.
     *
     * @param id identification of data to set
     * @param buf the data
     * @return indicator if operation is successful or not
     */
    private fun setTlv(id: Short, buf: ByteArray): Int {
        var ret: Int
        // An empty buffer returns -9 without calling the kernel.
        if (Utils.isBlank(buf)) {
            ret = -9
        } else {
            ret = setTlvData(id, buf, buf.size)
            Logger.info("ClssFLASHApi.Clss_SetTLVData_Flash ret = $ret, buf = ${HexUtil.encodeHex(buf)}")
        }
        return ret
    }

    /**
     * Method for getting terminal country code.
     *
     * @return country code object
     */
    override val countryCode: CountryCode get() {
        // This reads the card's issuer country code tag, not the configured terminal country code.
        return CountryCode.parse(HexUtil.encodeHex(TlvTagGetterFactory.generateInstance(CardBrand.Flash).getTlvTag(EmvTag.TAG_ISSUER_COUNTRY_CODE)))
    }

    /**
     * Method for getting card pan.
     *
     * @return pan object
     */
    override val pan: Pan? get() {
        val tlvTag = TlvTagGetterFactory.generateInstance(CardBrand.Flash)
        return CardDetailsBuilder().generatePanTag(tlvTag)
    }

    /**
     * Method for checking if consumer device CVM is requested and showing the see phone prompt.
     * @param ret value into process if it is zero the CVM type is checked
     * @return indicator if operation is successful or not
     */
    fun checkForCDCVM(ret: Int): Int {
        var retValue = ret
        // CVM type 31 is the case this code treats as consumer device CVM. Any other type, or a
        // nonzero ret, passes through untouched.
        if (retValue == 0 && cvmType.type == 31) {
            Logger.info("...CDCVM Detected...")
            var counterSeePhone = InstancesManager.getTransactionData().seePhoneCounter
            // At most two see-phone prompts are allowed per transaction. On the third request -302
            // is returned and no prompt is shown.
            if (counterSeePhone >= 2) {
                return -302
            }
            // A failed prompt gives -7. A shown prompt gives -40, which handleProcessResponse maps
            // to -28.
            retValue = if (PleaseSeePhone().displaySeePhoneFlash() != 0) {
                -7
            } else {
                -40
            }
            // The counter is incremented after every prompt attempt, whether or not the prompt
            // succeeded.
            InstancesManager.getTransactionData().seePhoneCounter = ++counterSeePhone
            Logger.info("SEE Phone counter : $counterSeePhone")
        }
        return retValue
    }

    /**
     * Method for checking application selection pattern.
     * Method is not used for Flash
     *
     * @return true if pattern matches false otherwise
     */
    override fun isMSRContactlessTransactionMode(): Boolean {
        //FLASH does not use the method
        return false
    }

    companion object {
        /**
         * Initialize Clss module.
         * Must be called before performing transactions
         *
         * @return indicator if operation is successful or not
         */
        @JvmStatic
        fun coreInit(): Int {
            return ClssFLASHApi.Clss_CoreInit_Flash()
        }
    }
}
