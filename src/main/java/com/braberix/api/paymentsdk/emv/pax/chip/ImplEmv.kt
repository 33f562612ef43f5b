/*
 * Runs EMV chip transactions on a PAX kernel through EmvChipApi, for both the contact path and a
 * contactless path that reuses the contact kernel. The contact path starts in
 * startContactEmvTrans. It initialises the kernel and loads terminal parameters, applications and
 * matching CA public keys. It then reads the card, authenticates it and, unless the transaction is
 * a tokenise, card-PAN or tokenized reversal, runs the first Generate AC. Results are not
 * returned; they go into the shared transaction data from InstancesManager, chiefly as a string
 * return_code. completeContactEmvTrans must come after the host reply has been stored there,
 * because it feeds that reply back into the kernel for the second AC.
 */
package com.braberix.api.paymentsdk.emv.pax.chip

import android.app.Activity
import android.os.ConditionVariable

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.callback.UserDialogListner
import com.braberix.api.paymentsdk.dialogs.CustomAlertDialog
import com.braberix.api.paymentsdk.emv.TransactionHelper
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.ctls.quickpass.ClssQuickPass
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.BraberixTag
import com.braberix.api.paymentsdk.tlv.BraberixTlv
import com.braberix.api.paymentsdk.tlv.BraberixTlvParser
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.AccountType
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.Result
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCommonData
import com.braberix.api.shared.dialogs.exceptions.UserCancelled
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.utils.crypto.toHexString
import com.pax.jemv.clcommon.ACType
import com.pax.jemv.clcommon.ByteArray
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.clcommon.EMV_APPLIST
import com.pax.jemv.clcommon.EMV_CAPK
import com.pax.jemv.emv.model.EmvEXTMParam
import com.pax.jemv.emv.model.EmvMCKParam
import com.pax.jemv.emv.model.EmvParam

/**
 * Takes the PIN-bypass override, the common terminal configuration and the kernel API. On
 * construction it attaches a listener to the API's callback object.
 */
class ImplEmv(
    private val isPinBypassEnabled: Boolean,
    private val emvCommonData: EmvCommonData,
    private val emvChipApi: EmvChipApi
) : TAGConstants() {
    /**
     * Shared by getEmvParameters and startClssPBOC: each of them first loads the kernel's current
     * values into it, then overwrites them.
     */
    val emvParam = EmvParam()
    /**
     * Reused on every read of mckParameters and in startClssPBOC. init gives it an EmvEXTMParam
     * before any code writes the extmParam fields.
     */
    private val mckParam = EmvMCKParam()

    /**
     * Created fresh for each account-type prompt in selectAccountType and opened by whichever
     * dialog callback fires.
     */
    private var cv: ConditionVariable? = null
    var amount: String? = null
    /**
     * Copied into emvParam.transType by getEmvParameters, so it must be set before
     * startContactEmvTrans.
     */
    var ucTransType: Byte = 0
    /**
     * Amount passed to startTrans for the first Generate AC. It is set by updateAmountAndCurrency,
     * and startClssPBOC overwrites it.
     */
    var ulAmntAuth: Long = 0
    var ulAmntOther: Long = 0
    var ulTransNo: Long = 0

    init {
        mckParam.extmParam = EmvEXTMParam()

        // The listener wraps the same callback object it is registered on.
        val emvCallback = emvChipApi.getEmvCallback()
        emvCallback.setCallbackListener(EmvCallbackListener(emvCallback))
    }

    /**
     * Reads the AID from the kernel (4F, else 84) and the key index (8F). It then passes every
     * configured CAPK whose RID and index match to addCapk. If either tag is missing it only logs
     * and returns, without touching return_code.
     */
    fun addCapkIntoEmvLib() {
        val tag9F06 = ByteArray()
        // Application identifier (4F), or the DF name (84) when it is missing
        var ridRet = emvChipApi.getTlvData(0x4F, tag9F06)
        if (ridRet != 0) {
            ridRet = emvChipApi.getTlvData(0x84, tag9F06)
        }
        if (ridRet != 0) {
            Logger.error("RID not found")
            return
        }
        // Only the first five bytes are kept as the RID. For example, AID A0000000031010 gives RID
        // A000000003. The tag data must hold at least five bytes, or arraycopy throws.
        val aid = kotlin.ByteArray(5)
        System.arraycopy(tag9F06.data, 0, aid, 0, 5)

        // CA public key index
        val tag8F = ByteArray()
        if (emvChipApi.getTlvData(0x8F, tag8F) != 0) {
            Logger.error("Capk ID not found")
            return
        }

        // Only the first byte of tag 8F is used as the index.
        val capkIndex = tag8F.data[0]
        Logger.sensitive("keyID = $capkIndex")
        Logger.debug(
            "CAPK: RID = ${aid.joinToString("") {
                "%02x".format(it)
            }} ==>  keyID ${capkIndex.toHexString()}"
        )

        val capks = LoadConfigData.mEmvCapk

        // Matching does not stop at the first hit, so duplicate entries are each added. The
        // addCapk result is only logged.
        for (capk in capks) {
            if (isCapKeyMatched(capk, aid, capkIndex)) {
                val ret = emvChipApi.addCapk(capk)
                Logger.sensitive("EMVAddCAPK ret=$ret")
                Logger.debug("CAPK: addCapkIntoEmvLib: CAKEY was found")
            }
        }
    }

    /**
     * Compares the string forms of the configured RID and the card's RID prefix. An index of 0xFF
     * (255.toByte(), which is -1 as a signed byte) accepts any keyID for that RID. A null capk
     * never matches.
     */
    fun isCapKeyMatched(capk: EMV_CAPK?, aid: kotlin.ByteArray?, capkIndex: Byte): Boolean {
        return (capk != null && Utils.bytes2String(capk.rID) == SafeParserUtil.parseToString(aid) &&
                (capkIndex == 255.toByte() || capk.keyID == capkIndex))
    }

    /**
     * Each kernel step returns 0 on success. On any non-zero result its code is written to
     * return_code and the method returns, with no exception. Parameters are set only after
     * coreInit succeeds. CAPKs are loaded after readAppData because the RID and key index come
     * from card data read in that step.
     */
    fun startContactEmvTrans(currencyCode: String) {
        val retCodeLibInit = emvChipApi.coreInit()
        if (retCodeLibInit != 0) {
            InstancesManager.getTransactionData().return_code = retCodeLibInit.toString()
            return
        }

        emvChipApi.setCallback()
        emvChipApi.setParameter(getEmvParameters(currencyCode))
        emvChipApi.setMCKParam(mckParameters)

        InstancesManager.getTransactionData().authenticationEntity =
            AuthenticationEntity.NOT_AUTHENTICATED.code

        // The same tag string and numeric argument are used in startClssPBOC, so keep the two
        // calls in step.
        val tagastr = "4,5,6,7,8,9,10,11,12"
        emvChipApi.setPCIModeParam(0x01, tagastr.toByteArray(), 120000L)

        // Clearing first means the kernel holds only the applications from the current
        // configuration, even across repeated transactions.
        emvChipApi.delAllApp()

        /* add aids*/
        val lists = LoadConfigData.emvAppLists
        for (applist in lists) {
            val retEmvAddApp = emvChipApi.addApp(applist)
            if (retEmvAddApp != 0) {
                InstancesManager.getTransactionData().return_code = retEmvAddApp.toString()
                return
            }
        }

        /* check adding aids*/
        val appList = EMV_APPLIST()
        // Reads back each index from 0 to size-1 to confirm the adds. Any failure aborts. The
        // contents of appList are overwritten on each pass and never inspected.
        val appCnt = lists.size
        for (i in 0 until appCnt) {
            val retEmvGetApp = emvChipApi.getApp(i, appList)
            if (retEmvGetApp != 0) {
                Logger.error("EMVGetApp err : $retEmvGetApp")
                InstancesManager.getTransactionData().return_code = retEmvGetApp.toString()
                return
            }
        }

        /* app select*/
        val retEmvAppSelect = emvChipApi.appSelect(0, 1L)
        if (retEmvAppSelect != 0) {
            Logger.error("EMVAppSelect : $retEmvAppSelect")
            InstancesManager.getTransactionData().return_code = retEmvAppSelect.toString()
            return
        }

        /* read app data */
        val retNo = emvChipApi.readAppData()
        if (retNo != 0) {
            Logger.error("EMVReadAppData : $retNo")
            InstancesManager.getTransactionData().return_code = retNo.toString()
            return
        }

        // Deletes every configured key before adding the matching ones, so the kernel keeps only
        // keys for this card's RID and index.
        clearExistingCapkData(LoadConfigData.mEmvCapk)

        addCapkIntoEmvLib()

        // The cardDetails getter builds a new object on each read. It is stored here before
        // cardAuth and stored again later on both the GenAC and non-GenAC paths.
        InstancesManager.getTransactionData().cardDetails = cardDetails
        /* card holder verify  */
        val retCardAuth = emvChipApi.cardAuth()
        if (retCardAuth != 0) {
            Logger.error("EMVCardAuth : $retCardAuth")
            InstancesManager.getTransactionData().return_code = retCardAuth.toString()
            return
        }
        loadCardHolderName()
        // On success return_code is not set here; verifyAndExecuteFirstGenACCall or
        // processFirstGenAc sets it.
        verifyAndExecuteFirstGenACCall()
    }

    /**
     * The parameter s is the transaction currency as a hex string; for example "0840" decodes to
     * the bytes 0x08 0x40. Every other field comes from emvCommonData, except referCurrCon, which
     * is fixed at 1000.
     */
    private fun getEmvParameters(s: String): EmvParam {
        emvChipApi.getParameter(emvParam)

        emvParam.capability = HexUtil.decodeHex(emvCommonData.capability)
        emvParam.countryCode = HexUtil.decodeHex(emvCommonData.countryCode)
        emvParam.exCapability = HexUtil.decodeHex(emvCommonData.additionalCapability)
        emvParam.forceOnline = HexUtil.toIntByte(emvCommonData.forceOnline)
        emvParam.getDataPIN = HexUtil.toIntByte(emvCommonData.getDataPin)
        emvParam.merchCateCode =
            HexUtil.decodeHex(emvCommonData.merchantCategoryCode)
        emvParam.referCurrCode =
            HexUtil.decodeHex(emvCommonData.referCurrCode)
        emvParam.referCurrCon = 1000L
        emvParam.referCurrExp = HexUtil.toIntByte(emvCommonData.referCurrExp)
        emvParam.surportPSESel =
            HexUtil.toIntByte(emvCommonData.enablePseSel) // Support PSE
        // Only the first decoded byte is used as the terminal type.
        emvParam.terminalType =
            SafeParserUtil.getValueFromArrayIndex(HexUtil.decodeHex(emvCommonData.terminalType), 0)
        emvParam.transCurrCode = HexUtil.decodeHex(s)
        emvParam.transCurrExp = HexUtil.toIntByte(emvCommonData.transCurrExp)
        emvParam.transType = ucTransType
        emvParam.termId = SafeParserUtil.parseToBytes(emvCommonData.terminalId)
        emvParam.merchId = SafeParserUtil.parseToBytes(emvCommonData.merchantId)
        emvParam.merchName = SafeParserUtil.parseToBytes(emvCommonData.merchantName)

        return emvParam
    }

    /**
     * Each read refreshes mckParam from the kernel and writes to the shared object. When
     * isPinBypassEnabled is true, both bypass flags are forced to "1". Otherwise the configured
     * flags are used, and they must be non-null or !! throws.
     */
    val mckParameters: EmvMCKParam
        get() {
            emvChipApi.getMCKParam(mckParam)

            val bypassAllFlag = if (isPinBypassEnabled) {
                "1"
            } else {
                emvCommonData.bypassAllFlag!!
            }

            val bypassPIN = if (isPinBypassEnabled) {
                "1"
            } else {
                emvCommonData.bypassPin!!
            }
            mckParam.ucBypassPin = SafeParserUtil.parseToByte(bypassPIN)
            mckParam.ucBatchCapture = HexUtil.toIntByte(emvCommonData.batchCapture)
            mckParam.extmParam.aucTermAIP = HexUtil.decodeHex(emvCommonData.termAip)
            mckParam.extmParam.ucUseTermAIPFlg =
                SafeParserUtil.parseToByte(emvCommonData.useTermAipFlag)
            mckParam.extmParam.ucBypassAllFlg = SafeParserUtil.parseToByte(bypassAllFlag)
            return mckParam
        }


    /**
     * For tokenise, card-PAN or tokenized reversal transactions, no Generate AC is run. Instead
     * the card details and issuer country are recorded and return_code is set to "7".
     */
    private fun verifyAndExecuteFirstGenACCall() {
        if (isFirstGenACExecutionRequired) {
            processFirstGenAc()
        } else {
            InstancesManager.getTransactionData().cardDetails = cardDetails
            InstancesManager.getTransactionData().issuerCountryCode = countryCode
            InstancesManager.getTransactionData().return_code = "7"
        }
    }

    /**
     * The numeric code 5F28 is hex-encoded first. If that result is blank, the raw bytes of 5F56
     * go to CountryCode.parse instead of a hex string.
     */
    val countryCode: CountryCode
        get() {
            // Issuer country code (5F28), falling back to its alpha form (5F56)
            val countryCode = HexUtil.encodeHex(getTlv(0x5F28))
            return if (Util.isNotBlank(countryCode)) CountryCode.parse(countryCode) else CountryCode.parse(
                getTlv(
                    0x5F56
                )
            )
        }

    /**
     * Follows the same predicate as isFirstGenACExecutionRequired. The non-GenAC branch needs tag
     * 57 to be present, or !! throws.
     */
    val cardDetails: CardDetails
        get() = if (isFirstGenACExecutionRequired) {
            CardDetailsBuilder().generatePaxChipEMVData()
        } else {
            val builder = CardDetailsBuilder()
            // Track 2 equivalent data
            val tlv = getTlv(0x57)
            builder.generateImplEmvEmvData(tlv!!)
        }

    /**
     * True only when the transaction is neither a tokenise or card-PAN transaction nor a tokenized
     * reversal.
     */
    val isFirstGenACExecutionRequired: Boolean
        get() = !TransactionHelper.isTokenizeOrCardPanTransaction() && !TransactionHelper.isTokenizedReversalTransaction()

    /**
     * The new amount takes effect at the next startTrans. The currency tag goes through
     * EMVCallbackFactory, not emvChipApi, and emvParam.transCurrCode is left unchanged.
     */
    fun updateAmountAndCurrency(updatedAmount: String?, updatedCurrency: Currency) {
        ulAmntAuth = Utils.formatAmount(updatedAmount)
        // Transaction currency code
        EMVCallbackFactory.setTlv(
            0x5F2A,
            HexUtil.decodeHex(updatedCurrency.sendableCurrencyCode)
        )
    }

    /**
     * Runs the language-preference step first. Any error from it ends the transaction:
     * UserCancelled maps to USER_CANCELLED and every other error maps to USER_INPUT_TIMEOUT.
     * Account selection follows, and the first Generate AC runs only if return_code is still "0"
     * afterwards.
     */
    fun processFirstGenAc() {
        prepareTransaction()
        InstancesManager.getCardLanguagePref().setLanguagePref()
        val checkAndDisplayMultiLanguageMenuSelection: Result<*> =
            InstancesManager.getCardLanguagePref().checkAndDisplayMultiLanguageMenuSelection()
        if (checkAndDisplayMultiLanguageMenuSelection is Result.Error) {
            if (checkAndDisplayMultiLanguageMenuSelection.exception is UserCancelled) {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.getTransactionData()
                            .generateTransactionResult(TransactionResult()),
                        MessageType.USER_CANCELLED,
                        InstancesManager.getTransactionData().currentOperation,
                        InstancesManager.getTransactionData().currentTransactionType
                    )
                )
            } else {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.getTransactionData()
                            .generateTransactionResult(TransactionResult()),
                        MessageType.USER_INPUT_TIMEOUT,
                        InstancesManager.getTransactionData().currentOperation,
                        InstancesManager.getTransactionData().currentTransactionType
                    )
                )
            }
            return
        }
        selectAccountType()
        // selectAccountType resets return_code to "0", and its dialog sets "-7" or "-8" on cancel
        // or timeout. In those cases this check skips the Generate AC.
        if ("0" == InstancesManager.getTransactionData().return_code) {
            //Transaction firstGenAcCall
            val acType = ACType()
            // The other amount is always passed as 0, so ulAmntOther plays no part here.
            val retFirstGenAc = emvChipApi.startTrans(
                ulAmntAuth,
                0L,
                acType
            )
            // Card details are refreshed before the return value is checked, so they are stored
            // even when startTrans fails.
            InstancesManager.getTransactionData().cardDetails = cardDetails
            if (retFirstGenAc != 0) {
                Logger.info("EMVStartTrans err = $retFirstGenAc")
                InstancesManager.getTransactionData().return_code = retFirstGenAc.toString()
                return
            }
            formatACType(acType)
        } else {
            Logger.error("Error code from selectAccountType")
        }
    }

    /**
     * Maps the kernel's AC type to a return code: 1 is offline approved, 2 is ARQC, and any other
     * value, including 0, is offline denied.
     */
    fun formatACType(acType: ACType) {
        Logger.info("AcType = " + acType.type)
        if (acType.type == 1) {
            InstancesManager.getTransactionData().return_code =
                TransResult.EMV_OFFLINE_APPROVED.toString()
        } else if (acType.type == 2) {
            InstancesManager.getTransactionData().return_code =
                TransResult.EMV_ARQC.toString()
        } else {
            InstancesManager.getTransactionData().return_code =
                TransResult.EMV_OFFLINE_DENIED.toString()
        }
    }

    /**
     * Only queries ten bytes of debug info and logs the return value; the buffer is then
     * discarded.
     */
    fun prepareTransaction() {
        val pDbgInfo = kotlin.ByteArray(10)
        val retDbg = emvChipApi.getDebugInfo(0, pDbgInfo)
        Logger.sensitive("EMVGetDebugInfo1 ret =$retDbg")
    }

    /**
     * A null array or null entries are skipped. Each key is deleted by its keyID and RID.
     */
    private fun clearExistingCapkData(capks: Array<out EMV_CAPK?>?) {
        capks?.forEach { capk ->
            capk?.let {
                emvChipApi.delCapk(capk.keyID, capk.rID)
            }
        }
    }

    /**
     * The name is stored only when it is not blank, after passing through TrackUtils validation.
     */
    private fun loadCardHolderName() {
        // Cardholder name
        val nameOnCard = SafeParserUtil.parseToString(getTlv(0x5F20))
        if (Util.isNotBlank(nameOnCard)) {
            InstancesManager.getTransactionData()
                .cardHolderName = TrackUtils.validateCardHolderName(nameOnCard)
        }
    }

    /**
     * Prompts only for flash-card AIDs; every other card keeps return_code "0" and the current
     * account type. block() waits with no timeout until a dialog callback opens cv. It must
     * therefore run on a thread other than the one that delivers those callbacks.
     */
    fun selectAccountType() {
        InstancesManager.getTransactionData().return_code = "0"

        if (InstancesManager.getTransactionData().cardDetails != null && InstancesManager.getTransactionData().cardDetails!!.aid != null && InstancesManager.getTransactionData()
                .cardDetails!!.aid!!.isFlashCard()
        ) {
            // Throws if no activity is in the foreground.
            val foregroundActivity: Activity = ActivityProvider.getCurrentActivity()!!
            val listner: UserDialogListner = object : UserDialogListner {
                override fun onSave(data: Any) {
                    val accountType = data as AccountType
                    InstancesManager.getTransactionData().account_type = accountType
                    cv!!.open()
                }

                override fun onCancelled() {
                    InstancesManager.getTransactionData().return_code = "-7"
                    cv!!.open()
                }

                override fun onTimeOut() {
                    InstancesManager.getTransactionData().return_code = "-8"
                    cv!!.open()
                }
            }

            // Created before the dialog is shown, so the callbacks never see a null cv.
            cv = ConditionVariable()
            val customAlertDialog = CustomAlertDialog(foregroundActivity, listner)
            customAlertDialog.promptAccountTypeSelector()
            cv!!.block()
        }
    }

    /**
     * Feeds the host's authorisation data and scripts into the kernel and runs the completion
     * step. It maps the outcome as follows: AC type 1 returns 1. AC type 0 returns 5 when
     * authorised and 2 otherwise. Any other AC type returns the kernel's own code. For example, a
     * DECLINED response that yields AC type 0 returns 2.
     */
    fun completeContactEmvTrans(): Int {
        val authorizationCode = InstancesManager.getTransactionData().statusCode
        if (authorizationCode.isNotEmpty()) {
            // Authorisation code
            emvChipApi.setTlvData(0x89, authorizationCode.toByteArray(), 6)
        }
        val emvTags = InstancesManager.getTransactionData().emv_data_server
        var idsAc: BraberixTlv? = null
        var idsScRes: BraberixTlv? = null
        var idsScript2: BraberixTlv? = null
        var idsScript3: BraberixTlv? = null
        // The host reply is a hex string parsed as TLV. A blank reply leaves all four lookups
        // null.
        if (Util.isNotBlank(emvTags)) {
            val parser = BraberixTlvParser()
            val list = parser.parse(HexUtil.decodeHex(emvTags))
            idsAc = list.find(BraberixTag(HexUtil.decodeHex("8A")))
            idsScRes = list.find(BraberixTag(HexUtil.decodeHex("91")))
            idsScript2 = list.find(BraberixTag(HexUtil.decodeHex("71")))
            idsScript3 = list.find(BraberixTag(HexUtil.decodeHex("72")))
        }
        // A host-supplied 8A takes priority over the defaults set below. Its length is fixed at 2.
        if (idsAc?.bytesValue != null) {
            // Authorisation response code
            emvChipApi.setTlvData(0x8A, idsAc.bytesValue, 2)
        }
        if (idsScRes != null) {
            if (idsScRes.bytesValue != null) {
                // Issuer authentication data
                emvChipApi.setTlvData(
                    0x91, idsScRes.bytesValue,
                    idsScRes.hexValue.length / 2
                )
            }
        }
        val financialStatus: FinancialStatus =
            InstancesManager.getTransactionData().financialStatus

        val completeEmvTx: Int
        // The decision code is 0 when authorised and 3 when declined or failed. Any other status
        // gives 1 and sets no default 8A. The defaults "00" and "05" are written as the ASCII
        // bytes of those characters, and only when the host sent no 8A.
        if (financialStatus === FinancialStatus.AUTHORISED) {
            completeEmvTx = 0
            if (idsAc == null) emvChipApi.setTlvData(
                0x8A,
                "00".toByteArray(),
                2
            )
        } else if (financialStatus === FinancialStatus.DECLINED || financialStatus === FinancialStatus.FAILED) {
            completeEmvTx = 3
            if (idsAc == null) emvChipApi.setTlvData(
                0x8A,
                "05".toByteArray(),
                2
            )
        } else {
            completeEmvTx = 1
        }
        // The first slot is null because tag 91 was already set above; only scripts 71 and 72 are
        // combined.
        val issueScript = TrackUtils.combine917172(null, idsScript2?.bytesValue, idsScript3?.bytesValue)
        Logger.sensitive("Final Issuer Script Len : " + issueScript.size)
        Logger.sensitive("Final Issuer Script : " + HexUtil.encodeHex(issueScript))
        val acType = ACType()
        val completeEmvRet = emvChipApi.emvCompleteTrans(
            completeEmvTx,
            issueScript,
            issueScript.size, acType
        )
        Logger.sensitive("EMVCompleteTrans Err = $completeEmvRet")
        Logger.sensitive("AcType : " + acType.type)
        if (acType.type == 1) {
            return 1
        } else if (acType.type == 0) {
            return if (completeEmvTx == 0) 5 else 2
        }
        return completeEmvRet
    }

    /**
     * Reads from the EMV data held by the card-details builder, not from the kernel through
     * getTlvData. The values therefore depend on what that builder has captured.
     */
    private fun getTlv(tagID: Int): kotlin.ByteArray? {
        return InstancesManager.getCardDetailsBuilder().getEmvDataFieldForPAX(tagID)
    }

    /**
     * A contactless flow on the contact kernel. Parameters come from the reader parameters of
     * clssQuickPass, and applications and keys from EmvTestAID and EmvTestCAPK rather than
     * LoadConfigData. It returns the kernel code of the first failing step, with transResult left
     * at 6 in that case.
     */
    fun startClssPBOC(
        transResult: TransResult, transParam: Clss_TransParam,
        clssQuickPass: ClssQuickPass
    ): Int {
        transResult.setResult(6)
        var ret = emvChipApi.coreInit()
        if (ret != 0) {
            Logger.error("coreInit, ret = $ret")
            return ret
        }

        //emv lib set callback and set parameters
        emvChipApi.setCallback()
        //emv lib set emv lib parameters
        emvChipApi.getParameter(emvParam)
        // Throws if the reader parameters have not been loaded.
        val clss_readerParam = clssQuickPass.clss_ReaderParam!!
        emvParam.capability = clss_readerParam.aucTmCap
        emvParam.countryCode = clss_readerParam.aucTmCntrCode
        emvParam.exCapability = clss_readerParam.aucTmCapAd
        emvParam.forceOnline = HexUtil.toIntByte(
            emvCommonData.forceOnline
        )
        emvParam.getDataPIN = HexUtil.toIntByte(emvCommonData.getDataPin)
        emvParam.merchCateCode = clss_readerParam.aucMerchCatCode
        emvParam.referCurrCode = clss_readerParam.aucTmRefCurCode
        emvParam.referCurrCon = clss_readerParam.ulReferCurrCon
        emvParam.referCurrExp = clss_readerParam.ucTmRefCurExp
        emvParam.surportPSESel =
            HexUtil.toIntByte(emvCommonData.enablePseSel) // Support PSE
        emvParam.terminalType = clss_readerParam.ucTmType
        emvParam.transCurrCode = clss_readerParam.aucTmTransCur
        emvParam.transCurrExp = clss_readerParam.ucTmTransCurExp
        emvParam.transType = transParam.ucTransType
        emvParam.termId = SafeParserUtil.parseToBytes(emvCommonData.terminalId)
        emvParam.merchId = clss_readerParam.aucMerchantID
        emvParam.merchName = clss_readerParam.aucMchNameLoc
        emvChipApi.setParameter(emvParam)

        //emv lib set parameters
        emvChipApi.getMCKParam(mckParam)
        // Here the bypass flags come straight from the configuration; isPinBypassEnabled is not
        // applied.
        mckParam.ucBypassPin = HexUtil.toIntByte(emvCommonData.bypassPin)
        mckParam.ucBatchCapture = HexUtil.toIntByte(emvCommonData.batchCapture)
        mckParam.extmParam.aucTermAIP = HexUtil.decodeHex(emvCommonData.termAip)
        mckParam.extmParam.ucUseTermAIPFlg =
            HexUtil.toIntByte(emvCommonData.useTermAipFlag)
        mckParam.extmParam.ucBypassAllFlg =
            HexUtil.toIntByte(emvCommonData.bypassAllFlag)
        emvChipApi.setMCKParam(mckParam)
        val tagStr = "4,5,6,7,8,9,10,11,12"
        emvChipApi.setPCIModeParam(0x01, tagStr.toByteArray(), 120000L)

        //add emv aid
        emvChipApi.delAllApp()
        // genApplists is called again for the count below; the read-back assumes both calls return
        // the same number of entries.
        for (applist in EmvTestAID.genApplists()) {
            ret = emvChipApi.addApp(applist)
            if (ret != 0) {
                Logger.sensitive("EMVAddApp")
                return ret
            }
        }

        //check adding
        val appName = EMV_APPLIST()
        val appCnt: Int = EmvTestAID.genApplists().size
        for (i in 0 until appCnt) {
            ret = emvChipApi.getApp(i, appName)
            Logger.sensitive("EmvApiGetApp " + HexUtil.encodeHex(appName.aid))
            if (ret != 0) {
                Logger.sensitive("EMVGetApp err=$ret")
                return ret
            }
        }

        // clss app select
        emvChipApi.emvInitTlvData()
        // The GPO response from clssQuickPass is handed to switchClss along with the stored output
        // data.
        val pucRecvData = ByteArray()
        ret = clssQuickPass.executeGPO(pucRecvData)
        if (ret != 0) {
            Logger.sensitive("getClss_GPOData err=$ret")
            return ret
        }
        ret = emvChipApi.switchClss(
            transParam,
            InstancesManager.getTransactionData().outParam.getSDataOut(),
            InstancesManager.getTransactionData().outParam.getIDataLen(),
            pucRecvData.data,
            pucRecvData.length
        )
        if (ret != 0) {
            Logger.sensitive("EMVSwitchClss err = $ret")
            return ret
        }
        ret = emvChipApi.readAppData()
        if (ret != 0) {
            Logger.sensitive("EMVReadAppData err = $ret")
            return ret
        }

        //add capks
        for (capk in EmvTestCAPK.genCapks()) {
            emvChipApi.delCapk(capk.keyID, capk.rID)
        }
        addCapkIntoEmvLib()

        InstancesManager.getTransactionData().cardDetails = cardDetails
        //card holder verify
        ret = emvChipApi.cardAuth()
        if (ret != 0) {
            Logger.sensitive("EMVCardAuth")
            return ret
        }

        val dbgInfo = kotlin.ByteArray(10)
        ret = emvChipApi.getDebugInfo(0, dbgInfo)
        Logger.sensitive("EMVGetDebugInfo1 ret=$ret")

        //first ac execution
        val acType = ACType()
        // Overwrites any amount set earlier through updateAmountAndCurrency.
        ulAmntAuth = transParam.ulAmntAuth
        ret = emvChipApi.startTrans(ulAmntAuth, 0L, acType)
        if (ret != 0) {
            Logger.sensitive("EMVStartTrans err = $ret")
            return ret
        }
        Logger.sensitive("AcType =" + acType.type)
        // Any AC type other than 0, 1 or 2 leaves transResult at the 6 set on entry.
        if (acType.type == 2) {
            transResult.setResult(TransResult.EMV_ARQC)
        } else if (acType.type == 1) {
            transResult.setResult(TransResult.EMV_OFFLINE_APPROVED)
        } else if (acType.type == 0) {
            transResult.setResult(TransResult.EMV_OFFLINE_DENIED)
        }
        // Always 0 here, because every failure returned earlier.
        return ret
    }

}
