/*
 * Checks a transaction's amount, tip and currency. Each check returns its result at once. On
 * failure it also ends the transaction with a translated error message 500 ms later on a timer
 * thread. Amount and tip share one error text. Currency separates missing or unknown from a
 * currency that Persistence does not allow.
 */
package com.braberix.api.paymentsdk

import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.TransactionResultFactory.failedTransactionResultWithErrorMessage
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.options.TransactionOrigin

import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask

open class AndroidPaymentVerifier(override val device: Device) : Verifier {
    override fun amountIsValid(amount: BigInteger?, origin: TransactionOrigin): Boolean {
        // Null, zero, negative and more than 12 characters fail; 999999999999 passes.
        val valid = (amount != null) && (amount.signum() > 0) && (amount.toString().length <= 12)
        if (!valid) {
            failWithErrorMessage(I18nStrings.TEXT_ERROR_AMOUNT, origin)
        }
        return valid
    }

    override fun tipAmountIsValid(tipAmount: BigInteger?, origin: TransactionOrigin): Boolean {
        // A missing or zero tip is accepted. Otherwise at most 12 characters pass, so
        // 1000000000000 fails.
        val valid = ((tipAmount == null) || (tipAmount == BigInteger.ZERO)) || (tipAmount.toString().length <= 12)
        if (!valid) {
            failWithErrorMessage(I18nStrings.TEXT_ERROR_AMOUNT, origin)
        }
        return valid
    }

    override fun currencyIsValid(currency: Currency?, origin: TransactionOrigin): Boolean {
        val valid: Boolean
        if ((currency == null) || (currency == Currency.Unknown)) {
            failWithErrorMessage(I18nStrings.TEXT_ERROR_CURRENCY, origin)
            valid = false
        } else {
            // A known currency can still be refused by the stored allow-list, which gives a
            // different message.
            valid = Persistence.isCurrencyAllowed(currency)
            if (!valid) {
                failWithErrorMessage(I18nStrings.TEXT_CURRENCY_NOT_SUPPORTED, origin)
            }
        }
        return valid
    }

    private fun failWithErrorMessage(strings: I18nStrings, origin: TransactionOrigin) {
        // The caller already has false before this fires, so the transaction ends asynchronously
        // after the check returns.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling its own timer lets the timer thread finish after this single run.
                timer.cancel()
                val result = failedTransactionResultWithErrorMessage(I18n.translate(strings))
                endTransaction(result, origin, device)
            }
        }, 500)
    }
}
