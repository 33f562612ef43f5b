/*
 * Copies values from server response objects into a shared TransactionData. When InstancesManager
 * holds a receipt data keeper, several of those values are also written there as receipt fields.
 * Each prepare method reads one response shape and writes only the fields it owns, so a caller
 * runs the methods that match a response, one after another, on the same TransactionData. A later
 * call overwrites what an earlier one set for the same field. Absent strings mostly become empty
 * strings or "0" rather than null.
 */
package com.braberix.api.paymentsdk.model

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.shared.Balance
import com.braberix.api.shared.CardEntryType
import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.IssuerResponseText
import com.braberix.api.shared.Metadata
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TenderType
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.SupportedLocales
import com.braberix.api.shared.networking.crapi.model.CardInvolvedWithAmountAndCurrencyRequest
import com.braberix.api.shared.networking.crapi.model.Entry
import com.braberix.api.shared.networking.crapi.model.response.ActionCodeResponse
import com.braberix.api.shared.networking.crapi.model.response.AmountAndCurrencyResponse
import com.braberix.api.shared.networking.crapi.model.response.BaseFinancialResponse
import com.braberix.api.shared.networking.crapi.model.response.BaseResponse
import com.braberix.api.shared.networking.crapi.model.response.CardInvolvedResponse
import com.braberix.api.shared.networking.crapi.model.response.CardPanResponse
import com.braberix.api.shared.networking.crapi.model.response.CardTokenResponse
import com.braberix.api.shared.networking.crapi.model.response.TipAmountResponse

object ResponseFactory {
    @JvmStatic
    fun prepareAmountAndCurrencyResponse(
        response: AmountAndCurrencyResponse,
        transactionData: TransactionData
    ) {
        // The amount comes from the response first, then from the amount already on
        // transactionData, then "0". For example, a null response amount with a stored "12.50"
        // gives "12.50".
        val txAmount: String = response.amount ?: transactionData.amount ?: "0"

        // A null or blank response currency keeps transactionData.currency. The `?: ""` only
        // satisfies nullability, because this branch has already checked that the value is not
        // blank.
        val currency: Currency = if (!response.currency.isNullOrBlank()) {
            Currency.parseAlphaOrCode(response.currency ?: "")
        } else {
            transactionData.currency
        }

        transactionData.responseAmount = txAmount
        // Joins the currency's string form and the amount with one space between them.
        transactionData.currencyWithAmount = "$currency $txAmount"

        transactionData.totalAmount = Util.formatAmountForTransactionResult(txAmount, currency)

        // The reference is replaced only by a non-blank value, so an earlier reference survives an
        // empty one.
        if (!response.transactionReference.isNullOrBlank()) {
            transactionData.transactionReference = response.transactionReference!!
        }
    }

    @JvmStatic
    fun prepareTipAmountResponse(
        response: TipAmountResponse,
        transactionData: TransactionData
    ) {
        // A missing tip is stored as "0" and replaces any tip set before.
        val tipAmount: String = response.tipAmount ?: "0"
        transactionData.tip_amount = tipAmount
    }

    @JvmStatic
    fun prepareBaseFinancialResponse(
        response: BaseFinancialResponse,
        transactionData: TransactionData
    ) {
        transactionData.financialStatus = FinancialStatus.parse(response.financialStatus)

        // A null code is stored on transactionData as an empty string. The receipt field is
        // written only when the code is non-null.
        transactionData.issuerResponseCode = response.issuerResponseCode ?: ""
        response.issuerResponseCode?.let {
            InstancesManager.receiptDataKeeper?.issuerResponseCode = ReceiptField.Issuer_Response_Code(it)
        }

        // MID and TID are each replaced, on both transactionData and the receipt, only when the
        // response value is non-blank. Otherwise the values already held stay in place.
        if (!response.acquirerMid.isNullOrBlank()) {
            transactionData.mid = response.acquirerMid!!
            response.acquirerMid?.let {  InstancesManager.receiptDataKeeper?.mid = ReceiptField.Mid(it) }
        }
        if (!response.acquirerTid.isNullOrBlank()) {
            transactionData.tid = response.acquirerTid!!
            response.acquirerTid?.let { InstancesManager.receiptDataKeeper?.tid = ReceiptField.Tid(it) }
        }

        //if issuer response code is checked in IssuerResponseText then return the corresponding string key
        //otherwise translate the issuer response text from the response
        if(IssuerResponseText.checkIssuerResponseCode(response.issuerResponseCode))
            transactionData.statusMessage = IssuerResponseText.getIssuerResponseCodeStringKey(response.issuerResponseCode ?:"")
        else
            transactionData.statusMessage = I18n.translateText(response.issuerResponseText ?: "")
        transactionData.maskedCardNumber = response.maskedCardNumber ?: ""
        // cardTypeName fills both cardTypeId and cardSchemeName.
        transactionData.cardTypeId = response.cardTypeName ?: ""
        transactionData.expiryDateMMYY = response.expiryDateMMYY ?: ""
        transactionData.cardSchemeName = response.cardTypeName ?: ""
        transactionData.financialStatus = FinancialStatus.parse(response.financialStatus)
        transactionData.http_response_code = response.httpStatus.toString()
        transactionData.customerReference = response.customerReference ?: ""
    }

    @JvmStatic
    fun prepareCardInvolvedResponse(
        response: CardInvolvedResponse,
        transactionData: TransactionData
    ) {
        // The approval code is stored as statusCode, and an absent code becomes empty.
        transactionData.statusCode = response.approvalCode ?: ""
        transactionData.emv_data_server = response.emvData ?: ""

        // The card language is written only while the preference is applied. Otherwise any earlier
        // value stays.
        if (InstancesManager.cardLanguagePref.isCardLanguagePreferencesApplied) {
            transactionData.cardLanguagePreference =  SupportedLocales.fromString(InstancesManager.cardLanguagePref.cardLanguage).toString()
        }
    }

    @JvmStatic
    fun prepareCardTokenResponse(
        response: CardTokenResponse,
        transactionData: TransactionData
    ) {
        // Only a blank stored token is replaced, so the first non-blank token is kept. A null
        // response token leaves the field blank, which lets a later call still fill it.
        if (transactionData.cardToken.isBlank()) {
            transactionData.cardToken =response.cardToken ?: ""
        }
    }

    @JvmStatic
    fun prepareCardPanResponse(
        response: CardPanResponse,
        transactionData: TransactionData
    ) {
        // Overwritten on every call; an absent PAN clears any earlier value to empty.
        transactionData.unMaskedPan = response.unmaskedPan ?: ""
    }

    @JvmStatic
    fun prepareActionCodeResponse(
        response: ActionCodeResponse,
        transactionData: TransactionData
    ) {
        // The action code is stored as arc; an absent code becomes empty.
        transactionData.arc = response.actionCode ?: ""
    }

    /**
     * Reads a request rather than a response, and derives the card entry type from its payment
     * scenario.
     */
    @JvmStatic
    fun prepareCardInvolvedWithAmountAndCurrencyResponse(
        request: CardInvolvedWithAmountAndCurrencyRequest,
        transactionData: TransactionData
    ) {
        val paymentScenario = PaymentScenario.parse(request.paymentScenario)

        transactionData.payment_scenario = paymentScenario

        // MAGSTRIPE maps to MSR and the four scenarios in isIccTrx map to ICC. Any other scenario
        // leaves cardEntryType unchanged, while payment_scenario is always replaced.
        if (paymentScenario == PaymentScenario.MAGSTRIPE) {
            transactionData.cardEntryType = CardEntryType.MSR
        } else if (isIccTrx(paymentScenario)) {
            transactionData.cardEntryType = CardEntryType.ICC
        }
    }

    @JvmStatic
    fun prepareBaseResponse(
        response: BaseResponse,
        transactionData: TransactionData,
        transactionType: TransactionType,
        transactionID: String?,
        originalEFTTransactionID: String
    ) {
        // The RRN is written to transactionData and the receipt only when the custom-field lookup
        // returns a non-empty string.
        val rrn = response.getCustomFieldByKey(XmlTags.RRN.name)
        if (rrn != "") {
            transactionData.rrn = rrn
            InstancesManager.receiptDataKeeper?.rrn = ReceiptField.RRN(rrn)
        }

        val metadata = getMetadataFromCustomFields(response.customFields)

        // A null result, which means all five metadata values were empty, keeps the existing
        // metadata.
        transactionData.metadata = metadata ?: transactionData.metadata

        // The balance is built from three custom fields and always replaces the previous balance.
        val balance = Balance.factory(
            response.getCustomFieldByKey(XmlTags.BalanceAmount.name),
            response.getCustomFieldByKey(XmlTags.BalanceCurrency.name),
            response.getCustomFieldByKey(XmlTags.BalanceSign.name)
        )

        transactionData.balance = balance

        transactionData.tenderType = TenderType.parse(response.getCustomFieldByKey(XmlTags.tenderType.name))

        transactionData.eFTTimestamp = response.getTerminalDateTime() ?: ""

        transactionData.transaction_type = transactionType
        transactionData.tenderType = TenderType.parse(response.getCustomFieldByKey(XmlTags.tenderType.name))
        // A null transactionID is stored as an empty string in both transactionID and
        // eFTTransactionID.
        transactionData.transactionID = transactionID ?: ""
        transactionData.eFTTransactionID = transactionID ?: ""
        transactionData.originalEFTTransactionID = originalEFTTransactionID
    }

    /**
     * For each of the five metadata keys, takes the value of the first entry with that key, or ""
     * when there is none. Returns null only when all five are empty. For example, a list holding
     * only metadata3 = "x" returns a Metadata with metadata3 "x" and the other four "".
     */
    fun getMetadataFromCustomFields(customFields: List<Entry>): Metadata? {
        val metadata = Metadata()

        metadata.metadata1 = customFields.firstOrNull { XmlTags.metadata1.name == it.key}?.value ?: ""
        metadata.metadata2 = customFields.firstOrNull { XmlTags.metadata2.name == it.key}?.value ?: ""
        metadata.metadata3 = customFields.firstOrNull { XmlTags.metadata3.name == it.key}?.value ?: ""
        metadata.metadata4 = customFields.firstOrNull { XmlTags.metadata4.name == it.key}?.value ?: ""
        metadata.metadata5 = customFields.firstOrNull { XmlTags.metadata5.name == it.key}?.value ?: ""

        if (
            metadata.metadata1.isEmpty() &&
            metadata.metadata2.isEmpty() &&
            metadata.metadata3.isEmpty() &&
            metadata.metadata4.isEmpty() &&
            metadata.metadata5.isEmpty()
        ) {
            //Metadata object is empty, so it will be ignored
            return null
        }

        return metadata
    }

    /**
     * Returns true for exactly four scenarios. MAGSTRIPECONTACTLESS counts as ICC here, while
     * plain MAGSTRIPE does not.
     */
    @JvmStatic
    fun isIccTrx(paymentScenario: PaymentScenario): Boolean {
        return paymentScenario == PaymentScenario.MAGSTRIPECONTACTLESS ||
                paymentScenario == PaymentScenario.CHIPCONTACTLESS ||
                paymentScenario == PaymentScenario.CONTACTLESS ||
                paymentScenario == PaymentScenario.CHIP
    }
}
