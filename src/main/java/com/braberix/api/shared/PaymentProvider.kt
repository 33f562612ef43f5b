/*
 * Declares the operations a payment backend offers to the app: reading and tokenizing cards, sales
 * with or without tip settings, pre-authorization with its increase and capture, refunds,
 * reversals, signature results, cancelling, printing and updating. Every operation returns a
 * Boolean, and only setLocale has a default body. Amounts are BigInteger values, and follow-up
 * operations find the earlier transaction by its ID.
 */
package com.braberix.api.shared

import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.SupportedLocales
import java.math.BigInteger

interface PaymentProvider {
    fun cardPan(parameters: Map<String, String>?): Boolean
    fun tokenizeCard(parameters: Map<String, String>?): Boolean
    fun sale(amount: BigInteger, currency: Currency, parameters: Map<String, String>?): Boolean
    fun sale(amount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, parameters: Map<String, String>?): Boolean
    fun saleAndTokenizeCard(amount: BigInteger, currency: Currency, parameters: Map<String, String>?): Boolean
    fun saleAndTokenizeCard(amount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, parameters: Map<String, String>?): Boolean
    fun preAuthorization(amount: BigInteger, currency: Currency): Boolean
    fun refund(amount: BigInteger, currency: Currency, originalTransactionID: String?, parameters: Map<String, String>?): Boolean
    fun reversal(originalTransactionID: String): Boolean
    /**
     * Unlike sale and refund, these take no Currency, and tipAmount may be null.
     */
    fun preAuthorizationIncrease(amount: BigInteger, tipAmount: BigInteger?, originalTransactionID: String): Boolean
    fun capture(amount: BigInteger, tipAmount: BigInteger?, originalTransactionID: String): Boolean
    fun signatureResult(accepted: Boolean): Boolean
    fun stopCurrentTransaction(): Boolean
    fun printReceipt(receipt: String): Boolean
    fun saleReversal(amount: BigInteger, currency: Currency, originalTransactionID: String, parameters: Map<String, String>?): Boolean
    fun refundReversal(amount: BigInteger, currency: Currency, originalTransactionID: String, parameters: Map<String, String>?): Boolean
    fun update(): Boolean
    /**
     * The default body forwards the locale's value to I18n, so implementers need not override it.
     */
    fun setLocale(locale: SupportedLocales) = I18n.setLocale(locale.locale)
}
