/*
 * Builds the data object a receipt is printed from, using a finished transaction's result, the
 * request-side transaction data and the EMV merchant configuration. generateInstance is the entry
 * point. It starts with the EMV tag fields, then fills the card, CVM, response and reference
 * fields in one apply block, and then adds merchant, date/time, entry, tender, account and amount
 * fields to the same instance. The helpers change the keeper they are given and return it, so call
 * order matters: a later step can overwrite an earlier one. Most text fields follow one rule: a
 * blank source leaves the field null, otherwise the field is built through its Kotlin primary
 * constructor by reflection.
 */
package com.braberix.api.paymentsdk

import com.braberix.api.paymentsdk.emv.TransactionHelper
import com.braberix.api.paymentsdk.utils.CvmUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.printing.receipt.ReceiptDataKeeper
import com.braberix.api.printing.receipt.ReceiptField.*
import com.braberix.api.shared.AccountType
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TimeUtils
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCommonData
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings

import java.math.BigInteger
import java.util.Locale

import kotlin.reflect.full.primaryConstructor

object ReceiptDataKeeperFactory {

    /**
     * Makes one new ReceiptDataKeeper per call and returns that same instance after all the
     * setters below have run.
     */
    fun generateInstance(result : TransactionResult, transactionData: TransactionData, emvCommonData: EmvCommonData) : ReceiptDataKeeper {
        // setting EMV Data
        val receiptDataKeeper = getEmvDataReceiptFields(result,ReceiptDataKeeper()).apply {

            // setting AppLabel ReceiptField
            app_Label = getAppLabelReceiptField(result,transactionData)

            // setting CardNumber ReceiptField
            card_Number = getCardNumberReceiptField(result,transactionData)

            // setting cvm ReceiptField
            cvm = getCVMType()

            // The response comes from the success flag: the status message when successResponse is
            // "1", otherwise the server-declined text.
            response = getResponseReceiptField(result,transactionData)

            // setting the Receipt Copy info
            receipt_Copy = Receipt_Copy()

            // The pattern used here and below turns a blank string into null, so the field stays
            // unset. A non-blank string is passed to the field's primary constructor through
            // kotlin-reflect. If no primary constructor is found, the safe call also gives null.
            reference = result.transactionID.ifBlank { null }?.let{
                Reference::class.primaryConstructor?.call(it)
            }

            original_Reference = result.originalEFTTransactionID.ifBlank { null }?.let{
                Original_Reference::class.primaryConstructor?.call(it)
            }

            aid = transactionData.cardDetails?.aid?.receiptField

            // Setting transaction type ReceiptField
            txnType = Txn_Type(result.type.toString())

            // Setting transaction type translation ReceiptField
            txnTypeI18n = Txn_Type_I18n(result.type.toString(),transactionData.isInteracCardPresent)

            // Keeps the response chosen at the earlier step and falls back to the status message
            // only when that step produced null.
            response = response ?: result.statusMessage.ifBlank { null }?.let{
                Response::class.primaryConstructor?.call(it)
            }

            // This translation key can be replaced later by
            // setPartialApprovalDataOnReceiptDatakeeper, which runs inside
            // setAmountDataReceiptData.
            responseI18n = Response_I18n(result.finStatus.toString())

            appExpDate = result.expiryDateMMYY.ifBlank { null }?.let{
                App_Exp_Date::class.primaryConstructor?.call(it)
            }
            // The raw status message is stored whatever the financial status; only the translated
            // error field further down is limited to non-approved results.
            errorMessage = result.statusMessage.ifBlank { null }?.let{
                Error_Message::class.primaryConstructor?.call(it)
            }

            authCode = result.authorisationCode.ifBlank { null }?.let{
                Auth_Code::class.primaryConstructor?.call(it)
            }

            arc = transactionData.arc.ifBlank { null }?.let{
                Arc::class.primaryConstructor?.call(it)
            }
        }

        // These steps run after the apply block because several of them, such as amounts and
        // partial approval, depend on or overwrite fields set above.
        receiptDataKeeper.let {
            // setting ErrorMessageI18n ReceiptField
            it.errorMessageI18n = getErrorMessageI18nReceiptField(result)

            //Get merchant information from config
            getMerchanInfoFromConfig(emvCommonData, it)

            //Setting date and time
            setDateTimeOnReceiptDataKeeper(transactionData.transactionTimeStamp, it)

            // Setting entry ReceiptField
            it.entry = Entry(PaymentScenario.formatEntryModeForReceipt(transactionData.entry))

            // Setting swipe ReceiptField
            it.swipe = getSwipeReceiptField(transactionData.entry)

            // Setting tender Type
            result.tenderType.toString().run {
                // Tender fields are set only for non-blank text. The text is matched ignoring
                // case, so "credit" becomes CREDIT, and any other value maps to NOTSET.
                if(Util.isNotBlank(this)) {
                    it.tenderTypeI18n = Tender_Type_I18n()
                    it.tenderType = Tender_Type(getTenderTypeReceiptType(this))
                }
            }
            // Setting account type ReceiptField
            it.accountType = getAccountTypeReceiptField(transactionData)

            // Setting amount details
            setAmountDataReceiptData(it,result,transactionData)
        }
        return receiptDataKeeper
    }

    internal fun getEmvDataReceiptFields(result: TransactionResult, receiptDataKeeper: ReceiptDataKeeper): ReceiptDataKeeper {
        receiptDataKeeper.apply {
            // TVR, TSI and IAD are each set only when the result carries a non-blank value.
            // Otherwise they are set to null, replacing whatever the keeper held.
            tvr = result.tvr.ifBlank { null }?.let{
                Tvr::class.primaryConstructor?.call(it)
            }
            tsi = result.tsi.ifBlank { null }?.let{
                Tsi::class.primaryConstructor?.call(it)
            }
            iad = result.iad.ifBlank { null }?.let{
                IAD::class.primaryConstructor?.call(it)
            }
        }
        return receiptDataKeeper
    }

    internal fun getCVMType():Cvm
    {
        // Takes no input and reads CvmUtils in a fixed priority order. A consumer-device CVM wins
        // over a PIN bypass, which wins over a verified PIN. With none of these, the receipt says
        // verification was not required.
        return when{
            CvmUtils.isCDCVMUsedAsCvm() -> Cvm(I18nStrings.CDCVM_VERIFIED)
            CvmUtils.isPinByPassedAsCvm() -> Cvm(I18nStrings.PIN_BYPASS)
            CvmUtils.isPinUsedAsCvm() -> Cvm(I18nStrings.PIN_VERIFIED)
            else ->{
                Cvm(I18nStrings.VERIFICATION_NOT_REQUIRED)
            }
        }

    }
    internal fun getAppLabelReceiptField(result:TransactionResult,transactionData:TransactionData):App_Label? {
        // The card's application label is preferred when present and non-empty. Otherwise the card
        // scheme name from the result is used, and a blank scheme name gives null.
        return transactionData.cardDetails?.applicationLabel?.run{
            if(isNotEmpty()) App_Label(this) else null
        } ?: result.cardSchemeName.ifBlank { null }?.let{
            App_Label::class.primaryConstructor?.call(it)
        }
    }

    internal fun getCardNumberReceiptField(result: TransactionResult, transactionData: TransactionData): Card_Number? {
        // A non-blank masked number from the result goes through Utils.getValidCard. Only when it
        // is blank is the masked PAN from the card details used, and that can also be null.
        return if(result.maskedCardNumber.isNotBlank()){
                Card_Number(Utils.getValidCard(result.maskedCardNumber))
            }
            else{
                transactionData.cardDetails?.pan?.let {
                    Card_Number(it.maskedPan)
                }
            }
    }

    internal fun getResponseReceiptField(result: TransactionResult, transactionData: TransactionData): Response? {
        // Only the exact string "1" counts as success; any other value, including null, takes the
        // declined branch.
        return when(transactionData.successResponse == "1"){
            true -> {
                result.statusMessage.ifBlank { null }?.let{
                    Response::class.primaryConstructor?.call(it)
                }

            }
            else -> Response(I18nStrings.TEXT_SEVER_DECLINED.toString())
        }
    }
    internal fun getErrorMessageI18nReceiptField(result:TransactionResult):Error_Message_I18n{
        // Never returns null. Approved results, or results with a blank message, get a field
        // holding the empty string.
        return if(!TransactionHelper.isApprovedTransaction(result.finStatus) && result.statusMessage.isNotBlank())
            Error_Message_I18n(result.statusMessage) else Error_Message_I18n("")
    }

    internal fun getMerchanInfoFromConfig(emvCommonData: EmvCommonData, receiptDataKeeper: ReceiptDataKeeper):ReceiptDataKeeper {
        receiptDataKeeper.apply{
            // An existing MID or TID on the keeper wins, and config values are used only when the
            // field is still null.
            this.mid = getMidReceiptField(this.mid,emvCommonData)
            this.tid = getTidReceiptField(this.tid,emvCommonData)
            // Name and location are changed only when the config value is non-null; a blank config
            // value then clears the field to null.
            emvCommonData.merchantName?.also {
                merchantName = it.ifBlank { null }?.let{
                    Merchant_Name::class.primaryConstructor?.call(it)
                }
            }
            emvCommonData.merchantLocation?.also {
                merchantLocation = it.ifBlank { null }?.let{
                    Merchant_Location::class.primaryConstructor?.call(it)
                }
            }
        }
        return receiptDataKeeper
    }

    fun getMidReceiptField(mid: Mid?, emvCommonData: EmvCommonData):Mid? {
        return mid ?: emvCommonData.merchantId?.ifBlank { null }?.let{
            Mid::class.primaryConstructor?.call(it)
        }
    }

    fun getTidReceiptField(tid : Tid?, emvCommonData: EmvCommonData):Tid? {
        return tid ?: emvCommonData.terminalId?.ifBlank { null }?.let{
            Tid::class.primaryConstructor?.call(it)
        }
    }

    internal fun getTenderTypeReceiptType(tenderType:String): I18nStrings
    {
        // Upper-cases with Locale.ROOT so the match against enum names does not depend on the
        // device locale.
        return when(tenderType.uppercase(Locale.ROOT)) {
            I18nStrings.CREDIT.name -> I18nStrings.CREDIT
            I18nStrings.DEBIT.name -> I18nStrings.DEBIT
            else -> I18nStrings.NOTSET
        }
    }

    internal fun setDateTimeOnReceiptDataKeeper(txnTimeStamp:String, receiptDataKeeper: ReceiptDataKeeper):ReceiptDataKeeper
    {
        txnTimeStamp.apply {
            // A blank timestamp leaves the date, time and dateTime fields as they were. Otherwise
            // all three are derived from the same string.
            if(this.isNotBlank()) {
                receiptDataKeeper.date = Date(TimeUtils.getValidDate(this))
                receiptDataKeeper.time = Time(TimeUtils.getValidTime(this))
                receiptDataKeeper.dateTime = DateTime(TimeUtils.getValidDatetime(this))
            }
        }
        return receiptDataKeeper
    }

    internal fun setPartialApprovalDataOnReceiptDatakeeper(receiptDataKeeper: ReceiptDataKeeper, transactionData: TransactionData):ReceiptDataKeeper
    {
        // Forces the partial-approval translation and adds the remaining due amount, formatted for
        // the request's currency.
        receiptDataKeeper.responseI18n = Response_I18n(FinancialStatus.PARTIAL_APPROVAL.name)
        receiptDataKeeper.dueAmount = Due_Amount(Util.formatAmountForTransactionResult(transactionData.dueAmount,transactionData.currency))
        return receiptDataKeeper
    }

    internal fun setAmountDataReceiptData(
        inputReceiptDataKeeper: ReceiptDataKeeper,
        result: TransactionResult,
        transactionData: TransactionData
    ): ReceiptDataKeeper {
        if(transactionData.partialApprovalFlag){
           setPartialApprovalDataOnReceiptDatakeeper(inputReceiptDataKeeper, transactionData)
        }
        inputReceiptDataKeeper.apply {
            currency = Currency(result.currency)
            // A single reset decision from the financial status governs the total, tip and request
            // amount, so all three agree.
            val needToResetAmount = TransactionHelper.isTotalAmountResetRequired(result.finStatus)

            this.totalAmount = getTotalAmountReceiptField(needToResetAmount,result)
            this.tipAmount = getTipAmountReceiptField(needToResetAmount,result)

            // Joins the request's currency alpha code and request amount with one space, separate
            // from the result-based amounts below.
            currencyWithAmount = Currency_With_Amount(transactionData.currency.alpha+ " " +transactionData.amount)
            this.amount = Amount(getRequestAmount(needToResetAmount,result))
        }
        return inputReceiptDataKeeper
    }

    internal fun getTipAmountReceiptField(resetRequired:Boolean,result: TransactionResult) : Tip_Amount? {
        // Tip is shown only when there is no reset and the tip is non-zero. For example, a tip of
        // 150 prints "150", and a tip of 0 gives null.
        return if(resetRequired || result.tipAmount == BigInteger.ZERO) null
                else Tip_Amount(result.tipAmount.toString())
    }

    internal fun getTotalAmountReceiptField(resetRequired:Boolean,result: TransactionResult) : Total_Amount? {
        // The total also depends on the tip: with no tip the total is null, so it is shown only
        // for tipped transactions that are not reset.
        return if(resetRequired || result.tipAmount == BigInteger.ZERO) null
                else Total_Amount(result.totalAmount.toString())
    }
    internal fun getRequestAmount(resetRequired: Boolean, result: TransactionResult):String
    {
        // On reset, the amount is a formatted zero in the result's currency. Otherwise it is due +
        // total - tip: with due 0, total 1150 and tip 150, it is "1000", produced by BigInteger
        // toString.
        return when{
            resetRequired -> Util.formatAmountForTransactionResult("0",result.currency)
            else ->{
                result.dueAmount.add(result.totalAmount).subtract(result.tipAmount).toString()
            }
        }
    }

    internal fun getAccountTypeReceiptField(transactionData: TransactionData): Account_Type? {
        // NONE and DEFAULT print no account line. Any other account type is shown through the
        // translation of its enum name.
        return if (transactionData.account_type !in setOf(AccountType.NONE, AccountType.DEFAULT)) {
            val name = transactionData.account_type.name
            Account_Type(I18n.translate(name))
        } else {
            null
        }
    }

    internal fun getSwipeReceiptField(paymentScenario: PaymentScenario): Swipe {
        // The flag is "1" when Utils.isSwipe accepts the entry scenario, otherwise "0".
        return Swipe(if (Utils.isSwipe(paymentScenario)) "1" else "0")
    }

}
