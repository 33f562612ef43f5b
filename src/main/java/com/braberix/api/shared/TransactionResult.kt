package com.braberix.api.shared

import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.SupportedLocales
import com.braberix.api.shared.options.TransactionOrigin
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Date
import java.util.HashMap

/**
 * @property    statusMessage       The status message of the transaction,
 *                                  translated to the card's language
 *                                  preference when one is set.
 * @property    type                The type of financial transaction.
 * @property    finStatus           The final result status of the financial
 *                                  transaction.
 * @property    totalAmount         The total amount of transaction in minor
 *                                  units, including tip.
 * @property    requestedAmount     The amount requested for this transaction.
 * @property    tipAmount           The tip amount added to <b>totalAmount</b>
 *                                  in minor units.
 * @property    currency            The currency of the transaction.
 * @property    transactionID       The transactionID is a client identification
 *                                  of the transaction.
 * @property    eFTTransactionID    The eFTTransactionID is a EFT/Central
 *                                  transactionID.
 * @property    originalEFTTransactionID    The originalEFTTransactionID is the
 *                                           EFT/Central transaction ID of the
 *                                           transaction to void/refund.
 * @property    eFTTimestamp        The date and time for the EFT transactionID.
 * @property    authorisationCode   The authorisationCode for the EFT
 *                                  transactionID.
 * @property    verificationMethod  The type of cardholder verification method
 *                                  performed.
 * @property    cardEntryType       The means of acquiring card information.
 * @property    cardSchemeName      The scheme name of the card. E.g. Visa,
 *                                  Mastercard.
 * @property    errorMessage        The error message in-case transaction was
 *                                  unsuccessful.
 * @property    customerReference   The string representation of a client
 *                                  identification of the transaction.
 * @property    isRecoveredTransaction Boolean value to determine if a transaction has been recovered
 * @property    cardTypeId The card  id for the card type used with this
 *                                  transaction.
 * @property    merchantReceipt     Formatted receipt content for the merchant's
 *                                  copy (duplicate) which can easily be
 *                                  printed or displayed on third party devices
 * @property    customerReceipt     Formatted receipt content for the customer's
 *                                  copy (duplicate) which can easily be
 *                                  printed or displayed on third party devices
 *
 * @property    tenderType          The type of tender (payment method) e.g. Card
 *                                  or cash
 * @property    issuerResponseCode  The response code returned from the card
 *                                  issuer
 * @property    paymentScenario     The payment scenario.
 * @property    deviceStatus        A detailed Object about the device status.
 * @property    chipTransactionReport Hex encoded String TLV list with
 *                                    additional EMV tag data.
 *
 * @property    dueAmount           The due amount
 * @property    balance             The details of the card balance
 * @property    cardToken           The token to represent the card.
 * @property    expiryDateMMYY      The expiry date in MMYY format
 * @property    maskedCardNumber    The masked PAN
 * @property    unMaskedPan         The Unmasked PAN
 * @property    merchantName        The merchant name.
 * @property    merchantAddress     The merchant address.
 * @property    signatureUrl        The url link to download the digital signature file.
 * @property    tid                 the terminal's id
 * @property    mid                 the merchant's id
 * @property    rrn                 retrieval reference number (RRN), a unique reference number
 *                                  used to rapidly locate transactions and cardholder information
 *                                  held by the card acquirer.
 * @property    cardHolderName      the name of the holder of the card used for the transaction.
 * @property    transactionReference string containing additional transaction reference.
 */
open class TransactionResult : JSONify {
    var statusMessage: String = EMPTY
        set(value) {
            // The untranslated text is kept so that getStatusMessagesTranslated can translate from
            // the source text, not from an already translated string.
            _statusMessage = value
            // The language preference is read only at assignment time, so cardLanguagePreference
            // must be set before statusMessage; changing it later does not re-translate this
            // value. A blank or empty preference uses the single-argument translate.
            field = if (cardLanguagePreference.isNullOrBlank()) I18n.translate(value) else I18n.translate(value, cardLanguagePreference)
        }

    /**
     * Not filled by the statusMessage setter; it is kept separately from the getters below.
     */
    var multiLanguageStatusMessages: MutableMap<SupportedLocales, String> = HashMap()
    var type: TransactionType = TransactionType.UNDEFINED
    var finStatus: FinancialStatus = FinancialStatus.UNDEFINED
    /**
     * Minor units, including tipAmount.
     */
    var totalAmount: BigInteger = BigInteger.ZERO
    val tipPercentage: Double
        get() {
            // The tip is removed from the total before the call, so the base passed is the amount
            // without tip. With a totalAmount of 1100 and a tipAmount of 100, the call receives
            // 1000 and 100. This is recomputed on every read.
            return Util.getPercentage(BigDecimal(totalAmount).subtract(BigDecimal(tipAmount)), BigDecimal(tipAmount))
        }
    var requestedAmount: BigInteger = BigInteger.ZERO
    var tipAmount: BigInteger = BigInteger.ZERO
    var currency: Currency = Currency.Unknown
    var transactionID: String = EMPTY
    var eFTTransactionID: String = EMPTY
    var originalEFTTransactionID: String = EMPTY
    /**
     * Defaults to the moment this object is created, not to an EFT time.
     */
    var eFTTimestamp: Date = Date()
    var authorisationCode: String = EMPTY
    var verificationMethod: VerificationMethod = VerificationMethod.UNDEFINED
    var cardEntryType: CardEntryType = CardEntryType.UNDEFINED
    var cardSchemeName: String = EMPTY

    var errorMessage: String = EMPTY
        set(value) {
            // Same rule as statusMessage: the raw text goes to _errorMessage, the field holds the
            // translation, and cardLanguagePreference must already be set.
            _errorMessage = value
            field = if (cardLanguagePreference.isNullOrBlank()) I18n.translate(value) else I18n.translate(value, cardLanguagePreference)
        }

    /**
     * Not filled by the errorMessage setter or by getErrorMessagesTranslated.
     */
    var multiLanguageErrorMessages: MutableMap<SupportedLocales, String> = HashMap()

    var customerReference: String = EMPTY
    var budgetNumber: String = EMPTY
    var isRecoveredTransaction: Boolean = false
    var cardTypeId: String = EMPTY
    var merchantReceipt: String = EMPTY
    var customerReceipt: String = EMPTY
    var tenderType: TenderType = TenderType.NOT_SET
    var issuerResponseCode: String = EMPTY
    var paymentScenario: PaymentScenario = PaymentScenario.UNKNOWN
    /**
     * Each result gets its own DeviceStatus instance by default.
     */
    var deviceStatus: DeviceStatus = DeviceStatus()
    var chipTransactionReport: String = EMPTY
    var dueAmount: BigInteger = BigInteger.ZERO
    var balance: Balance? = null
    var cardToken: String = EMPTY
    var expiryDateMMYY: String = EMPTY
    var maskedCardNumber: String = EMPTY
    var unMaskedPan: String = EMPTY
    var merchantName: String = EMPTY
    var merchantAddress: String = EMPTY
    var signatureUrl: String = EMPTY
    var tid: String = EMPTY
    var mid: String = EMPTY
    var tvr: String = EMPTY
    var aid: String = EMPTY
    var iad: String = EMPTY
    var arc: String = EMPTY
    var tsi: String = EMPTY
    var rrn: String = EMPTY
    /**
     * Blank means no card preference, and the setters above then use the default translation.
     */
    var cardLanguagePreference: String = EMPTY
    var cardHolderName: String = EMPTY
    var metadata: Metadata? = null
    var transactionReference: String = EMPTY
    /**
     * Nullable, but defaults to STANDALONE rather than null.
     */
    var transactionOrigin: TransactionOrigin? = TransactionOrigin.STANDALONE
    var accountType: String = EMPTY


    /**
     * Builds a new map on each call and does not fill multiLanguageErrorMessages.
     */
    fun getErrorMessagesTranslated(locales: MutableList<String>) = getTranslatedMessages(locales, _errorMessage)
    fun getStatusMessagesTranslated(locales: MutableList<String>) = getTranslatedMessages(locales, _statusMessage)



    /**
     * Renders the whole result as JSON through JSONify, including receipts and card data fields.
     */
    override fun toString(): String {
        return this.toJSON()
    }

    /**
     * metadata, transactionOrigin and accountType do not take part in equality. Keep this list and
     * hashCode in step when adding fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only results of exactly the same runtime class can be equal, so a subclass instance
        // never equals a plain TransactionResult.
        if (javaClass != other?.javaClass) return false

        other as TransactionResult

        // Both the raw and the translated text are compared, so the same message set under
        // different card language preferences makes two results unequal.
        if (_statusMessage != other._statusMessage) return false
        if (statusMessage != other.statusMessage) return false
        if (multiLanguageStatusMessages != other.multiLanguageStatusMessages) return false
        if (type != other.type) return false
        if (finStatus != other.finStatus) return false
        if (totalAmount != other.totalAmount) return false
        if (requestedAmount != other.requestedAmount) return false
        if (tipAmount != other.tipAmount) return false
        if (currency != other.currency) return false
        if (transactionID != other.transactionID) return false
        if (eFTTransactionID != other.eFTTransactionID) return false
        if (originalEFTTransactionID != other.originalEFTTransactionID) return false
        if (eFTTimestamp != other.eFTTimestamp) return false
        if (authorisationCode != other.authorisationCode) return false
        if (verificationMethod != other.verificationMethod) return false
        if (cardEntryType != other.cardEntryType) return false
        if (cardSchemeName != other.cardSchemeName) return false
        if (_errorMessage != other._errorMessage) return false
        if (errorMessage != other.errorMessage) return false
        if (multiLanguageErrorMessages != other.multiLanguageErrorMessages) return false
        if (customerReference != other.customerReference) return false
        if (budgetNumber != other.budgetNumber) return false
        if (isRecoveredTransaction != other.isRecoveredTransaction) return false
        if (cardTypeId != other.cardTypeId) return false
        if (merchantReceipt != other.merchantReceipt) return false
        if (customerReceipt != other.customerReceipt) return false
        if (tenderType != other.tenderType) return false
        if (issuerResponseCode != other.issuerResponseCode) return false
        if (paymentScenario != other.paymentScenario) return false
        if (deviceStatus != other.deviceStatus) return false
        if (chipTransactionReport != other.chipTransactionReport) return false
        if (dueAmount != other.dueAmount) return false
        if (balance != other.balance) return false
        if (cardToken != other.cardToken) return false
        if (expiryDateMMYY != other.expiryDateMMYY) return false
        if (maskedCardNumber != other.maskedCardNumber) return false
        if (unMaskedPan != other.unMaskedPan) return false
        if (merchantName != other.merchantName) return false
        if (merchantAddress != other.merchantAddress) return false
        if (signatureUrl != other.signatureUrl) return false
        if (tid != other.tid) return false
        if (mid != other.mid) return false
        if (tvr != other.tvr) return false
        if (aid != other.aid) return false
        if (iad != other.iad) return false
        if (arc != other.arc) return false
        if (tsi != other.tsi) return false
        if (rrn != other.rrn) return false
        if (cardLanguagePreference != other.cardLanguagePreference) return false
        if (cardHolderName != other.cardHolderName) return false
        if (transactionReference != other.transactionReference) return false

        return true
    }

    /**
     * Uses the same fields as equals, in the same order. All fields are mutable, so the hash
     * changes whenever any listed field is set.
     */
    override fun hashCode(): Int {
        var result = _statusMessage.hashCode()
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + multiLanguageStatusMessages.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + finStatus.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + requestedAmount.hashCode()
        result = 31 * result + tipAmount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + transactionID.hashCode()
        result = 31 * result + eFTTransactionID.hashCode()
        result = 31 * result + originalEFTTransactionID.hashCode()
        result = 31 * result + eFTTimestamp.hashCode()
        result = 31 * result + authorisationCode.hashCode()
        result = 31 * result + verificationMethod.hashCode()
        result = 31 * result + cardEntryType.hashCode()
        result = 31 * result + cardSchemeName.hashCode()
        result = 31 * result + _errorMessage.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + multiLanguageErrorMessages.hashCode()
        result = 31 * result + customerReference.hashCode()
        result = 31 * result + budgetNumber.hashCode()
        result = 31 * result + isRecoveredTransaction.hashCode()
        result = 31 * result + cardTypeId.hashCode()
        result = 31 * result + merchantReceipt.hashCode()
        result = 31 * result + customerReceipt.hashCode()
        result = 31 * result + tenderType.hashCode()
        result = 31 * result + issuerResponseCode.hashCode()
        result = 31 * result + paymentScenario.hashCode()
        result = 31 * result + deviceStatus.hashCode()
        result = 31 * result + chipTransactionReport.hashCode()
        result = 31 * result + dueAmount.hashCode()
        // A missing balance hashes as 0.
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + cardToken.hashCode()
        result = 31 * result + expiryDateMMYY.hashCode()
        result = 31 * result + maskedCardNumber.hashCode()
        result = 31 * result + unMaskedPan.hashCode()
        result = 31 * result + merchantName.hashCode()
        result = 31 * result + merchantAddress.hashCode()
        result = 31 * result + signatureUrl.hashCode()
        result = 31 * result + tid.hashCode()
        result = 31 * result + mid.hashCode()
        result = 31 * result + tvr.hashCode()
        result = 31 * result + aid.hashCode()
        result = 31 * result + iad.hashCode()
        result = 31 * result + arc.hashCode()
        result = 31 * result + tsi.hashCode()
        result = 31 * result + rrn.hashCode()
        result = 31 * result + cardLanguagePreference.hashCode()
        result = 31 * result + cardHolderName.hashCode()
        result = 31 * result + transactionReference.hashCode()
        return result
    }


    companion object {
        /**
         * Empty String
         */
        const val EMPTY = ""
        /**
         * String form of zero, distinct from the BigInteger amount defaults.
         */
        const val ZERO = "0"
    }
    private var _statusMessage: String = EMPTY
    private var _errorMessage: String = EMPTY

    /**
     * Returns an empty map when message is empty or locales is empty. Locale strings that resolve
     * to the same SupportedLocales share one key, so the last one wins.
     */
    fun getTranslatedMessages(locales: MutableList<String>, message:String): MutableMap<SupportedLocales, String> {
        val list = HashMap<SupportedLocales, String>()
        for (locale in locales) {
            val code = SupportedLocales.fromString(locale).toString()
            // An empty message adds no entry, so callers get no blank translations.
            if(message.length > 0)
                // Translates the message passed in, which for the two getters above is the raw
                // text, not the stored translation.
                list[SupportedLocales.fromString(locale)] = I18n.translate(message, code)
        }
        return list
    }

}
