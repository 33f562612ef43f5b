/*
 * Holds the mutable state of one payment transaction as card reading, chip or contactless
 * processing and the host reply fill it in. Most members are plain properties that other code
 * sets; a few carry JVM renames so Java callers get both Kotlin accessors and hand-written getters
 * or setters. generateTransactionResult copies a subset of these fields into a TransactionResult,
 * so it should run only after the host reply has been stored. clean puts every property back to
 * its declared default so the same instance can serve the next transaction.
 * getCurrentTransactionType derives a type from currentOperation, not from transaction_type.
 */
package com.braberix.api.paymentsdk

import com.braberix.api.paymentsdk.emv.pax.chip.ImplEmv
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.EntryOutParam
import com.braberix.api.paymentsdk.enums.FallBackType
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.shared.AccountType
import com.braberix.api.shared.Balance
import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.CountryCode
import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Metadata
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TenderType
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.dialogs.message.MessageDialog
import com.braberix.api.shared.enums.CardDataInputMode
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.Operations
import com.pax.dal.entity.EReaderType
import com.pax.jemv.clcommon.Clss_PreProcInterInfo
import com.pax.jemv.clcommon.Clss_TransParam
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Every default below is repeated in clean, so a new property needs a matching reset there or its
 * value leaks into the next transaction.
 */
class TransactionData {
    var amount: String = ""
    var tip_amount: String = BigInteger.ZERO.toString()
    /**
     * The Kotlin getter and setter are renamed to cardDetails so that the explicit getCardDetails
     * and setCardDetails below do not clash with them in JVM signatures; both pairs reach the same
     * backing field.
     */
    @get:JvmName("cardDetails") @set:JvmName("cardDetails") var cardDetails: CardDetails? = null
    fun getCardDetails() = cardDetails
    fun setCardDetails(value: CardDetails?) { cardDetails = value }
    var emv_data_server: String = ""
    var currency: Currency = Currency.Unknown
    var card_tokenization: String = ""
    var transaction_type: TransactionType = TransactionType.UNDEFINED
    var payment_scenario = PaymentScenario.UNKNOWN
    /**
     * Only the setter is renamed here, so the generated getReturn_code stays and setReturn_code is
     * declared by hand; signatureRequired, authenticationMethod and authenticationEntity follow
     * the same pattern.
     */
    @set:JvmName("return_code") var return_code: String = ""
    fun setReturn_code(value: String) { return_code = value }
    var sale_mode: String = ""
    var msr_fall_back: String = ""
    var payment_code: String = ""
    var message_reason_code: String = ""
    var http_response_code: String = ""
    var sca_performed: String = ""
    var account_type: AccountType = AccountType.NONE
    var cvmType: String = ""
    var cardLanguagePreference: String = ""
    var financialStatus: FinancialStatus = FinancialStatus.UNDEFINED
    var gratuityAmount: String = ""
    /**
     * Defaults to "0" rather than "" because generateTransactionResult passes it to BigInteger,
     * which throws NumberFormatException on an empty or non-numeric string, and that call is not
     * caught.
     */
    var totalAmount: String = BigInteger.ZERO.toString()
    var transactionID: String = ""
    var eFTTransactionID: String = ""
    var originalEFTTransactionID: String = ""
    var eFTTimestamp: String = ""
    var cardEntryType: CardEntryType = CardEntryType.UNDEFINED
    var cardSchemeName: String = ""
    var statusCode: String = ""
    var statusMessage: String = ""
    var errorMessage: String = ""
    var customerReference: String = ""
    var cardTypeId: String = ""
    var balance: Balance? = null
    var expiryDateMMYY: String = ""
    var unMaskedPan: String = ""
    var maskedCardNumber: String = ""
    var tenderType: TenderType = TenderType.NOT_SET
    var issuerResponseCode: String = ""
    var tid: String = ""
    var mid: String = ""
    var rrn: String = ""
    var cardHolderName: String = ""
    var cardToken: String = ""
    var scaRestartedTransaction = false
    var responseAmount: String = ""
    var dueAmount: String = ""
    @set:JvmName("signatureRequired") var signatureRequired: String = ""
    fun setSignatureRequired(value: String) { signatureRequired = value }
    var successResponse: String = ""
    var currencyWithAmount: String = ""
    @set:JvmName("authenticationMethod") var authenticationMethod: String = ""
    fun setAuthenticationMethod(value: String) { authenticationMethod = value }
    @set:JvmName("authenticationEntity") var authenticationEntity: String = ""
    fun setAuthenticationEntity(value: String) { authenticationEntity = value }
    var arc: String = ""
    var seePhoneCounter = 0
    var cardDataInputMode: CardDataInputMode = CardDataInputMode.UNSPECIFIED
    var transactionTimeStamp: String = ""
    var f22: String = ""
    var isInteracCardPresent = false
    var entry = PaymentScenario.UNKNOWN
    var transactionCounter: String = ""
    var cancellationType: String = ""
    var issuerCountryCode = CountryCode.Unknown
    var transactionLimit = false
    var fallbackType: FallBackType = FallBackType.NO_FALLBACK
    var inProperChipCount = 0
    var insertionStatus = false
    var swipeTxnCount = 0
    var ctlsTxnCount = 0
    var cardDetailsBuilder: CardDetailsBuilder? = null
    var cardReaderTimeOutLimit: Long = 0
    var transactionStopped = false
    var flashSeePhoneEvent = false
    var telpoSeePhoneEvent = false
    var tryAnotherCardEvent = false
    var partialApprovalFlag = false
    var partialApprovalDialog: MessageDialog? = null
    var piccStatusFlag = false
    var pinBypassEnabled = false
    var signatureBypassEnabled = false
    /**
     * Comma-separated list of accepted PIN lengths, 4 through 12; clean restores exactly this
     * string.
     */
    var expectedPinLength = "4,5,6,7,8,9,10,11,12"
    /**
     * Only the getter is renamed, so getCurrentOperation can be declared below;
     * getCurrentTransactionType and generateTransactionResult both read this field and treat null
     * as no operation.
     */
    @get:JvmName("currentOperation") var currentOperation: BaseOperation? = null
    fun getCurrentOperation() = currentOperation
    var transParam: Clss_TransParam? = null
    var emv: ImplEmv? = null
    var readerType = EReaderType.DEFAULT
    var reStartedTxnFlag = false
    var forceOnline = false
    /**
     * outParam and interInfo start as fresh objects, not null, and clean replaces them with new
     * instances, so readers need no null check.
     */
    @get:JvmName("outParam") var outParam: EntryOutParam = EntryOutParam()
    fun getOutParam() = outParam
    var interInfo: Clss_PreProcInterInfo = Clss_PreProcInterInfo()
    var transactionReference: String = ""
    var metadata: Metadata? = null


    /**
     * Writes into the given result, a new TransactionResult by default, and returns that same
     * instance; fields of result not assigned here keep whatever they held. Note that statusCode
     * is copied into authorisationCode, and that type comes from transaction_type, not from
     * getCurrentTransactionType.
     */
    fun generateTransactionResult(result: TransactionResult = TransactionResult()): TransactionResult {
        result.apply {
            type = this@TransactionData.transaction_type
            cardLanguagePreference = this@TransactionData.cardLanguagePreference
            finStatus = this@TransactionData.financialStatus
            totalAmount = BigInteger(this@TransactionData.totalAmount)
            currency = this@TransactionData.currency
            transactionID = this@TransactionData.transactionID
            this.eFTTransactionID = this@TransactionData.eFTTransactionID
            originalEFTTransactionID = this@TransactionData.originalEFTTransactionID
            // The stored timestamp must be fourteen digits, year through seconds, read in the
            // default time zone; an empty or unparsable string makes parse throw, which is caught
            // and replaced by the current time, so the result never carries a null timestamp.
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing.
            this.eFTTimestamp = try {
                SimpleDateFormat("yyyyMMddHHmmss").parse(this@TransactionData.eFTTimestamp) ?: Date()
            } catch (e: Exception) {
                Date()
            }
            cardEntryType = this@TransactionData.cardEntryType
            cardSchemeName = this@TransactionData.cardSchemeName
            authorisationCode = this@TransactionData.statusCode
            statusMessage = this@TransactionData.statusMessage
            errorMessage = this@TransactionData.errorMessage
            customerReference = this@TransactionData.customerReference
            cardTypeId = this@TransactionData.cardTypeId
            balance = this@TransactionData.balance
            cardToken = this@TransactionData.cardToken
            expiryDateMMYY = this@TransactionData.expiryDateMMYY
            unMaskedPan = this@TransactionData.unMaskedPan
            maskedCardNumber = this@TransactionData.maskedCardNumber
            tenderType = this@TransactionData.tenderType
            issuerResponseCode = this@TransactionData.issuerResponseCode
            // The tip goes through Util formatting for the current currency before conversion; if
            // that output is not a plain integer string, BigInteger throws and the exception
            // leaves this method.
            tipAmount = BigInteger(Util.formatAmountForTransactionResult(this@TransactionData.tip_amount, this@TransactionData.currency))
            tid = this@TransactionData.tid
            mid = this@TransactionData.mid
            rrn = this@TransactionData.rrn
            cardHolderName = this@TransactionData.cardHolderName
            paymentScenario = this@TransactionData.payment_scenario
            transactionReference = this@TransactionData.transactionReference
            metadata = this@TransactionData.metadata
            // With no current operation, null options are passed to Util, which decides the origin
            // in that case.
            transactionOrigin = Util.getTransactionOriginFromOptions(this@TransactionData.currentOperation?.options)
        }
        return result
    }

    /**
     * Resets each property to the same value as its declaration, so after this call the object
     * matches a freshly constructed one. The partial-approval dialog reference is only dropped
     * here, not dismissed.
     */
    fun clean() {
        amount = ""
        tip_amount = BigInteger.ZERO.toString()
        cardDetails = null
        emv_data_server = ""
        currency = Currency.Unknown
        card_tokenization = ""
        transaction_type = TransactionType.UNDEFINED
        payment_scenario = PaymentScenario.UNKNOWN
        return_code = ""
        sale_mode = ""
        msr_fall_back = ""
        payment_code = ""
        message_reason_code = ""
        http_response_code = ""
        sca_performed = ""
        account_type = AccountType.NONE
        cvmType = ""
        cardLanguagePreference = ""
        financialStatus = FinancialStatus.UNDEFINED
        gratuityAmount = ""
        totalAmount = BigInteger.ZERO.toString()
        transactionID = ""
        eFTTransactionID = ""
        originalEFTTransactionID = ""
        eFTTimestamp = ""
        cardEntryType = CardEntryType.UNDEFINED
        cardSchemeName = ""
        statusCode = ""
        statusMessage = ""
        errorMessage = ""
        customerReference = ""
        cardTypeId = ""
        balance = null
        expiryDateMMYY = ""
        unMaskedPan = ""
        maskedCardNumber = ""
        tenderType = TenderType.NOT_SET
        issuerResponseCode = ""
        tid = ""
        mid = ""
        rrn = ""
        cardHolderName = ""
        cardToken = ""
        scaRestartedTransaction = false
        responseAmount = ""
        dueAmount = ""
        signatureRequired = ""
        successResponse = ""
        currencyWithAmount = ""
        authenticationMethod = ""
        authenticationEntity = ""
        arc = ""
        seePhoneCounter = 0
        cardDataInputMode = CardDataInputMode.UNSPECIFIED
        transactionTimeStamp = ""
        f22 = ""
        isInteracCardPresent = false
        entry = PaymentScenario.UNKNOWN
        transactionCounter = ""
        cancellationType = ""
        issuerCountryCode = CountryCode.Unknown
        transactionLimit = false
        fallbackType = FallBackType.NO_FALLBACK
        inProperChipCount = 0
        insertionStatus = false
        swipeTxnCount = 0
        ctlsTxnCount = 0
        cardDetailsBuilder = null
        cardReaderTimeOutLimit = 0
        transactionStopped = false
        flashSeePhoneEvent = false
        telpoSeePhoneEvent = false
        tryAnotherCardEvent = false
        partialApprovalFlag = false
        partialApprovalDialog = null
        piccStatusFlag = false
        pinBypassEnabled = false
        signatureBypassEnabled = false
        expectedPinLength = "4,5,6,7,8,9,10,11,12"
        // Clearing the operation makes getCurrentTransactionType return UNDEFINED until a new
        // operation is assigned.
        currentOperation = null
        transParam = null
        readerType = EReaderType.DEFAULT
        reStartedTxnFlag = false
        forceOnline = false
        emv = null
        // New instances rather than reset ones, so any code still holding the old outParam or
        // interInfo no longer shares state with this object.
        outParam = EntryOutParam()
        interInfo = Clss_PreProcInterInfo()
        transactionReference = ""
        metadata = null
    }

    /**
     * Recomputed on every read; the JvmName keeps this property's getter from clashing with the
     * explicit getCurrentTransactionType method below.
     */
    val currentTransactionType: TransactionType @JvmName("currentTransactionType") get() = getCurrentTransactionType()

    /**
     * Maps the operation's type to a TransactionType; a null operation or any type not listed
     * yields UNDEFINED. For example, an operation of type saleWithCallback gives SALE, and after
     * clean the result is UNDEFINED because currentOperation is null.
     */
    fun getCurrentTransactionType(): TransactionType {
        return currentOperation?.let {
            when (it.type) {
                // Both sale variants collapse to SALE, so a caller cannot tell them apart from
                // this value alone.
                Operations.sale, Operations.saleWithCallback -> TransactionType.SALE
                Operations.refund -> TransactionType.REFUND
                // Reversals map to the VOID_ types: refundReversal to VOID_REFUND and saleReversal
                // to VOID_SALE.
                Operations.refundReversal -> TransactionType.VOID_REFUND
                Operations.saleReversal -> TransactionType.VOID_SALE
                Operations.preAuthorization -> TransactionType.PRE_AUTHORIZATION
                Operations.tokenizeCard -> TransactionType.TOKENIZE_CARD
                Operations.saleAndTokenizeCard -> TransactionType.SALE_AND_TOKENIZE_CARD
                Operations.cardPan -> TransactionType.CARD_PAN
                Operations.tokenizedOperation -> TransactionType.TOKENIZED_OPERATION
                else -> TransactionType.UNDEFINED
            }
        } ?: TransactionType.UNDEFINED
    }
}
