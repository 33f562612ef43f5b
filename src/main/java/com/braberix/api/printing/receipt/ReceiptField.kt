/*
 * Models each receipt entry as a subclass of one sealed base that pairs a PrintReceiptKey with a
 * value. Most kinds take a String or another plain value and print it through the default text.
 * Cvm and three of the *_I18n kinds override text to pass their value through translate, which
 * uses the receipt's language or falls back to the SDK's current one. Two kinds have no
 * constructor parameter and pass a null value.
 */
package com.braberix.api.printing.receipt

import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings

/**
 * One field of a receipt: its key and value. text(language) is what the receipt shows; the *_I18n
 * fields and Cvm show their value translated into the receipt's language. Each kind has a
 * primary constructor taking its value (ReceiptDataKeeperFactory builds some by reflection).
 */
sealed class ReceiptField(val key: PrintReceiptKey, val value: Any?) {

    /**
     * A null value prints as an empty string; anything else prints its toString, so a Boolean
     * gives "true" or "false" and DateTime gives Date.toString.
     */
    open fun text(language: String?): String = value?.toString() ?: ""

    companion object {
        /** [name] in the receipt's language, or in the SDK's current one when none is given. */
        internal fun translate(name: String, language: String?): String =
            if (language.isNullOrBlank()) I18n.translate(name) else I18n.translate(name, language)
    }

    /**
     * This and the other String-valued kinds keep the default text, so the receipt shows their
     * value exactly as passed in.
     */
    class App_Label(value: String) : ReceiptField(PrintReceiptKey.APP_LABEL, value)

    class Card_Number(value: String) : ReceiptField(PrintReceiptKey.CARD_NUMBER, value)

    class Response(value: String) : ReceiptField(PrintReceiptKey.RESPONSE, value)

    class Reference(value: String) : ReceiptField(PrintReceiptKey.REFERENCE, value)

    class Original_Reference(value: String) : ReceiptField(PrintReceiptKey.ORIGINAL_REFERENCE, value)

    class Aid(value: String) : ReceiptField(PrintReceiptKey.AID, value)

    class Txn_Type(value: String) : ReceiptField(PrintReceiptKey.TXN_TYPE, value)

    class App_Exp_Date(value: String) : ReceiptField(PrintReceiptKey.APP_EXP_DATE, value)

    class Error_Message(value: String) : ReceiptField(PrintReceiptKey.ERROR_MESSAGE, value)

    class Auth_Code(value: String) : ReceiptField(PrintReceiptKey.AUTH_CODE, value)

    class Arc(value: String) : ReceiptField(PrintReceiptKey.ARC, value)

    class Mid(value: String) : ReceiptField(PrintReceiptKey.MID, value)

    class Tid(value: String) : ReceiptField(PrintReceiptKey.TID, value)

    class Merchant_Name(value: String) : ReceiptField(PrintReceiptKey.MERCHANT_NAME, value)

    class Merchant_Location(value: String) : ReceiptField(PrintReceiptKey.MERCHANT_LOCATION, value)

    class Date(value: String) : ReceiptField(PrintReceiptKey.DATE, value)

    class Time(value: String) : ReceiptField(PrintReceiptKey.TIME, value)

    /**
     * The only kind holding a Date; it keeps the default text.
     */
    class DateTime(value: java.util.Date) : ReceiptField(PrintReceiptKey.DATETIME, value)

    class Entry(value: String) : ReceiptField(PrintReceiptKey.ENTRY, value)

    class Swipe(value: String) : ReceiptField(PrintReceiptKey.SWIPE, value)

    class Account_Type(value: String) : ReceiptField(PrintReceiptKey.ACCOUNT_TYPE, value)

    /**
     * Takes Any?, so a Currency field may hold null and then prints as empty.
     */
    class Currency(value: Any?) : ReceiptField(PrintReceiptKey.CURRENCY, value)

    class Amount(value: String) : ReceiptField(PrintReceiptKey.AMOUNT, value)

    class Tip_Amount(value: String) : ReceiptField(PrintReceiptKey.TIP_AMOUNT, value)

    class Total_Amount(value: String) : ReceiptField(PrintReceiptKey.TOTAL_AMOUNT, value)

    class Due_Amount(value: String) : ReceiptField(PrintReceiptKey.DUE_AMOUNT, value)

    class Currency_With_Amount(value: String) : ReceiptField(PrintReceiptKey.CURRENCY_WITH_AMOUNT, value)

    class Tvr(value: String) : ReceiptField(PrintReceiptKey.TVR, value)

    class Tsi(value: String) : ReceiptField(PrintReceiptKey.TSI, value)

    class IAD(value: String) : ReceiptField(PrintReceiptKey.IAD, value)

    class Issuer_Response_Code(value: String) : ReceiptField(PrintReceiptKey.ISSUER_RESPONSE_CODE, value)

    class RRN(value: String) : ReceiptField(PrintReceiptKey.RRN, value)

    class Signature(value: String) : ReceiptField(PrintReceiptKey.SIGNATURE, value)

    class Signature_Required(value: String) : ReceiptField(PrintReceiptKey.SIGNATURE_REQUIRED, value)

    class Success_Response(value: String) : ReceiptField(PrintReceiptKey.SUCCESS_RESPONSE, value)

    /**
     * Both Boolean kinds print "true" or "false" through the default text.
     */
    class Is_Interac_Card_Present(value: Boolean) : ReceiptField(PrintReceiptKey.IS_INTERAC_CARD_PRESENT, value)

    class Unmask_Mid_Tid(value: Boolean) : ReceiptField(PrintReceiptKey.UNMASK_MID_TID, value)

    /**
     * The value passed to the base is the I18nStrings itself, so value.toString differs from text:
     * text translates cvm.name.
     */
    class Cvm(val cvm: I18nStrings) : ReceiptField(PrintReceiptKey.CVM, cvm) {
        override fun text(language: String?) = translate(cvm.name, language)
    }

    /**
     * With no override here, text gives the I18nStrings toString untranslated; the translated form
     * belongs to Tender_Type_I18n.
     */
    class Tender_Type(val tenderType: I18nStrings) : ReceiptField(PrintReceiptKey.TENDER_TYPE, tenderType)

    /**
     * The tender type translated; the receipt takes it from the Tender_Type field.
     */
    class Tender_Type_I18n : ReceiptField(PrintReceiptKey.TENDER_TYPE_I18N, null)

    /**
     * "Merchant copy" or "customer copy"; the receipt sets it for each of its two copies.
     */
    class Receipt_Copy : ReceiptField(PrintReceiptKey.RECEIPT_COPY, null)

    /**
     * Only the value is translated; isInteracCardPresent is kept on the field and does not change
     * text.
     */
    class Txn_Type_I18n(value: String, val isInteracCardPresent: Boolean) : ReceiptField(PrintReceiptKey.TXN_TYPE_I18N, value) {
        override fun text(language: String?) = translate(value.toString(), language)
    }

    /**
     * The constructor takes a non-null String, so value.toString is that string, and it is
     * translated as a name.
     */
    class Response_I18n(value: String) : ReceiptField(PrintReceiptKey.RESPONSE_I18N, value) {
        override fun text(language: String?) = translate(value.toString(), language)
    }

    class Error_Message_I18n(value: String) : ReceiptField(PrintReceiptKey.ERROR_MESSAGE_I18N, value) {
        /**
         * A blank value such as " " gives an empty string without calling translate; any other
         * value is translated like Response_I18n.
         */
        override fun text(language: String?) = if (value.toString().isBlank()) "" else translate(value.toString(), language)
    }
}
