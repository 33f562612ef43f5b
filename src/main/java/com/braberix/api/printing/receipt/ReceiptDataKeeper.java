/*
 * Collects the receipt fields of one transaction in one nullable slot per kind. Each slot is typed
 * to its own ReceiptField subclass, so a setter only takes that kind. Callers fill the slots
 * through the setters as data arrives. getFields then walks the slots in a fixed order and returns
 * the set ones as a fresh list. The keeper checks no values and keeps no other state: a later set
 * replaces an earlier one, and setting null clears the slot.
 */
package com.braberix.api.printing.receipt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fields gathered for the receipt of the transaction in progress. A field left null is not on
 * the receipt.
 */
public class ReceiptDataKeeper {

    /**
     * Every slot starts null, so a keeper on which no setter ran gives an empty list from
     * getFields.
     */
    private ReceiptField.App_Label app_Label;
    private ReceiptField.Card_Number card_Number;
    /**
     * Cvm's text is translated from its I18nStrings name into the language passed to text, unlike
     * the plain string slots around it.
     */
    private ReceiptField.Cvm cvm;
    private ReceiptField.Response response;
    /**
     * A Receipt_Copy carries a null value, so the default ReceiptField.text gives an empty string
     * for it; setting it only puts the entry into getFields. The same holds for tenderTypeI18n
     * below.
     */
    private ReceiptField.Receipt_Copy receipt_Copy;
    private ReceiptField.Reference reference;
    private ReceiptField.Original_Reference original_Reference;
    private ReceiptField.Aid aid;
    /**
     * txnType and txnTypeI18n are set separately, and setting one leaves the other as it was.
     * Txn_Type_I18n also holds its own isInteracCardPresent flag, apart from the
     * interacCardPresent slot.
     */
    private ReceiptField.Txn_Type txnType;
    private ReceiptField.Txn_Type_I18n txnTypeI18n;
    private ReceiptField.Response_I18n responseI18n;
    private ReceiptField.App_Exp_Date appExpDate;
    private ReceiptField.Error_Message errorMessage;
    /**
     * An Error_Message_I18n with a blank value still counts as set and is listed by getFields;
     * only its text comes out empty.
     */
    private ReceiptField.Error_Message_I18n errorMessageI18n;
    private ReceiptField.Auth_Code authCode;
    private ReceiptField.Arc arc;
    /**
     * mid and tid hold plain strings; unmaskMidTid is a separate Boolean slot, and the keeper does
     * not apply it to them.
     */
    private ReceiptField.Mid mid;
    private ReceiptField.Tid tid;
    private ReceiptField.Merchant_Name merchantName;
    private ReceiptField.Merchant_Location merchantLocation;
    private ReceiptField.Date date;
    private ReceiptField.Time time;
    /**
     * Unlike date and time, which hold strings, dateTime holds a java.util.Date. It has no text
     * override, so its receipt text is that Date's toString.
     */
    private ReceiptField.DateTime dateTime;
    private ReceiptField.Entry entry;
    private ReceiptField.Swipe swipe;
    /**
     * A Tender_Type holds an I18nStrings and has no text override, so its text is that value's
     * toString, not a translation. tenderTypeI18n is the slot for the translated entry.
     */
    private ReceiptField.Tender_Type tenderType;
    private ReceiptField.Tender_Type_I18n tenderTypeI18n;
    private ReceiptField.Account_Type accountType;
    /**
     * ReceiptField.Currency takes any value, null included. Such a field is still a non-null slot
     * here, so getFields lists it and its text is empty.
     */
    private ReceiptField.Currency currency;
    private ReceiptField.Amount amount;
    private ReceiptField.Tip_Amount tipAmount;
    private ReceiptField.Total_Amount totalAmount;
    private ReceiptField.Due_Amount dueAmount;
    /**
     * currencyWithAmount is a single string slot kept apart from currency and amount; setting it
     * neither reads nor changes those two.
     */
    private ReceiptField.Currency_With_Amount currencyWithAmount;
    private ReceiptField.Tvr tvr;
    private ReceiptField.Tsi tsi;
    private ReceiptField.IAD iad;
    private ReceiptField.Issuer_Response_Code issuerResponseCode;
    private ReceiptField.RRN rrn;
    private ReceiptField.Signature signature;
    private ReceiptField.Signature_Required signatureRequired;
    private ReceiptField.Success_Response successResponse;
    /**
     * These two hold Booleans whose text is "true" or "false". A field holding false is still set
     * and is listed like any other.
     */
    private ReceiptField.Is_Interac_Card_Present interacCardPresent;
    private ReceiptField.Unmask_Mid_Tid unmaskMidTid;

    /**
     * Each getter returns the instance last stored, or null when the slot was never set or was
     * cleared.
     */
    public ReceiptField.App_Label getApp_Label() {
        return app_Label;
    }

    /**
     * Each setter stores the reference as given, with no check. Null drops the field from
     * getFields, and a second call replaces the first, so one keeper never holds two fields of the
     * same kind.
     */
    public void setApp_Label(ReceiptField.App_Label app_Label) {
        this.app_Label = app_Label;
    }

    public ReceiptField.Card_Number getCard_Number() {
        return card_Number;
    }

    public void setCard_Number(ReceiptField.Card_Number card_Number) {
        this.card_Number = card_Number;
    }

    public ReceiptField.Cvm getCvm() {
        return cvm;
    }

    public void setCvm(ReceiptField.Cvm cvm) {
        this.cvm = cvm;
    }

    public ReceiptField.Response getResponse() {
        return response;
    }

    public void setResponse(ReceiptField.Response response) {
        this.response = response;
    }

    public ReceiptField.Receipt_Copy getReceipt_Copy() {
        return receipt_Copy;
    }

    public void setReceipt_Copy(ReceiptField.Receipt_Copy receipt_Copy) {
        this.receipt_Copy = receipt_Copy;
    }

    public ReceiptField.Reference getReference() {
        return reference;
    }

    public void setReference(ReceiptField.Reference reference) {
        this.reference = reference;
    }

    public ReceiptField.Original_Reference getOriginal_Reference() {
        return original_Reference;
    }

    public void setOriginal_Reference(ReceiptField.Original_Reference original_Reference) {
        this.original_Reference = original_Reference;
    }

    public ReceiptField.Aid getAid() {
        return aid;
    }

    public void setAid(ReceiptField.Aid aid) {
        this.aid = aid;
    }

    public ReceiptField.Txn_Type getTxnType() {
        return txnType;
    }

    public void setTxnType(ReceiptField.Txn_Type txnType) {
        this.txnType = txnType;
    }

    public ReceiptField.Txn_Type_I18n getTxnTypeI18n() {
        return txnTypeI18n;
    }

    public void setTxnTypeI18n(ReceiptField.Txn_Type_I18n txnTypeI18n) {
        this.txnTypeI18n = txnTypeI18n;
    }

    public ReceiptField.Response_I18n getResponseI18n() {
        return responseI18n;
    }

    public void setResponseI18n(ReceiptField.Response_I18n responseI18n) {
        this.responseI18n = responseI18n;
    }

    public ReceiptField.App_Exp_Date getAppExpDate() {
        return appExpDate;
    }

    public void setAppExpDate(ReceiptField.App_Exp_Date appExpDate) {
        this.appExpDate = appExpDate;
    }

    public ReceiptField.Error_Message getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ReceiptField.Error_Message errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ReceiptField.Error_Message_I18n getErrorMessageI18n() {
        return errorMessageI18n;
    }

    public void setErrorMessageI18n(ReceiptField.Error_Message_I18n errorMessageI18n) {
        this.errorMessageI18n = errorMessageI18n;
    }

    public ReceiptField.Auth_Code getAuthCode() {
        return authCode;
    }

    public void setAuthCode(ReceiptField.Auth_Code authCode) {
        this.authCode = authCode;
    }

    public ReceiptField.Arc getArc() {
        return arc;
    }

    public void setArc(ReceiptField.Arc arc) {
        this.arc = arc;
    }

    public ReceiptField.Mid getMid() {
        return mid;
    }

    public void setMid(ReceiptField.Mid mid) {
        this.mid = mid;
    }

    public ReceiptField.Tid getTid() {
        return tid;
    }

    public void setTid(ReceiptField.Tid tid) {
        this.tid = tid;
    }

    public ReceiptField.Merchant_Name getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(ReceiptField.Merchant_Name merchantName) {
        this.merchantName = merchantName;
    }

    public ReceiptField.Merchant_Location getMerchantLocation() {
        return merchantLocation;
    }

    public void setMerchantLocation(ReceiptField.Merchant_Location merchantLocation) {
        this.merchantLocation = merchantLocation;
    }

    public ReceiptField.Date getDate() {
        return date;
    }

    public void setDate(ReceiptField.Date date) {
        this.date = date;
    }

    public ReceiptField.Time getTime() {
        return time;
    }

    public void setTime(ReceiptField.Time time) {
        this.time = time;
    }

    public ReceiptField.DateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(ReceiptField.DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public ReceiptField.Entry getEntry() {
        return entry;
    }

    public void setEntry(ReceiptField.Entry entry) {
        this.entry = entry;
    }

    public ReceiptField.Swipe getSwipe() {
        return swipe;
    }

    public void setSwipe(ReceiptField.Swipe swipe) {
        this.swipe = swipe;
    }

    public ReceiptField.Tender_Type getTenderType() {
        return tenderType;
    }

    public void setTenderType(ReceiptField.Tender_Type tenderType) {
        this.tenderType = tenderType;
    }

    public ReceiptField.Tender_Type_I18n getTenderTypeI18n() {
        return tenderTypeI18n;
    }

    public void setTenderTypeI18n(ReceiptField.Tender_Type_I18n tenderTypeI18n) {
        this.tenderTypeI18n = tenderTypeI18n;
    }

    public ReceiptField.Account_Type getAccountType() {
        return accountType;
    }

    public void setAccountType(ReceiptField.Account_Type accountType) {
        this.accountType = accountType;
    }

    public ReceiptField.Currency getCurrency() {
        return currency;
    }

    public void setCurrency(ReceiptField.Currency currency) {
        this.currency = currency;
    }

    public ReceiptField.Amount getAmount() {
        return amount;
    }

    public void setAmount(ReceiptField.Amount amount) {
        this.amount = amount;
    }

    public ReceiptField.Tip_Amount getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(ReceiptField.Tip_Amount tipAmount) {
        this.tipAmount = tipAmount;
    }

    public ReceiptField.Total_Amount getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(ReceiptField.Total_Amount totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ReceiptField.Due_Amount getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(ReceiptField.Due_Amount dueAmount) {
        this.dueAmount = dueAmount;
    }

    public ReceiptField.Currency_With_Amount getCurrencyWithAmount() {
        return currencyWithAmount;
    }

    public void setCurrencyWithAmount(ReceiptField.Currency_With_Amount currencyWithAmount) {
        this.currencyWithAmount = currencyWithAmount;
    }

    public ReceiptField.Tvr getTvr() {
        return tvr;
    }

    public void setTvr(ReceiptField.Tvr tvr) {
        this.tvr = tvr;
    }

    public ReceiptField.Tsi getTsi() {
        return tsi;
    }

    public void setTsi(ReceiptField.Tsi tsi) {
        this.tsi = tsi;
    }

    public ReceiptField.IAD getIad() {
        return iad;
    }

    public void setIad(ReceiptField.IAD iad) {
        this.iad = iad;
    }

    public ReceiptField.Issuer_Response_Code getIssuerResponseCode() {
        return issuerResponseCode;
    }

    public void setIssuerResponseCode(ReceiptField.Issuer_Response_Code issuerResponseCode) {
        this.issuerResponseCode = issuerResponseCode;
    }

    public ReceiptField.RRN getRrn() {
        return rrn;
    }

    public void setRrn(ReceiptField.RRN rrn) {
        this.rrn = rrn;
    }

    public ReceiptField.Signature getSignature() {
        return signature;
    }

    public void setSignature(ReceiptField.Signature signature) {
        this.signature = signature;
    }

    public ReceiptField.Signature_Required getSignatureRequired() {
        return signatureRequired;
    }

    public void setSignatureRequired(ReceiptField.Signature_Required signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public ReceiptField.Success_Response getSuccessResponse() {
        return successResponse;
    }

    public void setSuccessResponse(ReceiptField.Success_Response successResponse) {
        this.successResponse = successResponse;
    }

    public ReceiptField.Is_Interac_Card_Present getInteracCardPresent() {
        return interacCardPresent;
    }

    public void setInteracCardPresent(ReceiptField.Is_Interac_Card_Present interacCardPresent) {
        this.interacCardPresent = interacCardPresent;
    }

    public ReceiptField.Unmask_Mid_Tid getUnmaskMidTid() {
        return unmaskMidTid;
    }

    public void setUnmaskMidTid(ReceiptField.Unmask_Mid_Tid unmaskMidTid) {
        this.unmaskMidTid = unmaskMidTid;
    }

    /**
     * The fields that are set, in receipt order.
     */
    public List<ReceiptField> getFields() {
        // A new list on each call, so a caller may change it without touching the slots, and a
        // later setter call does not change a list already returned.
        List<ReceiptField> fields = new ArrayList<>();
        // The order of this list is the receipt order and follows the declaration order of the
        // slots. A slot added to the class shows up in getFields only once it is added here too.
        // The explicit type argument lets slots of different subclasses form one
        // List<ReceiptField>, and Arrays.asList accepts the null entries.
        for (ReceiptField field : Arrays.<ReceiptField>asList(app_Label,
                card_Number,
                cvm,
                response,
                receipt_Copy,
                reference,
                original_Reference,
                aid,
                txnType,
                txnTypeI18n,
                responseI18n,
                appExpDate,
                errorMessage,
                errorMessageI18n,
                authCode,
                arc,
                mid,
                tid,
                merchantName,
                merchantLocation,
                date,
                time,
                dateTime,
                entry,
                swipe,
                tenderType,
                tenderTypeI18n,
                accountType,
                currency,
                amount,
                tipAmount,
                totalAmount,
                dueAmount,
                currencyWithAmount,
                tvr,
                tsi,
                iad,
                issuerResponseCode,
                rrn,
                signature,
                signatureRequired,
                successResponse,
                interacCardPresent,
                unmaskMidTid)) {
            // Unset slots are skipped while the rest keep their order. With only amount and cvm
            // set, the result is [cvm, amount], since cvm comes earlier in the list.
            if (field != null) {
                fields.add(field);
            }
        }
        // Never null: at most one entry per slot, and empty when nothing is set.
        return fields;
    }
}
