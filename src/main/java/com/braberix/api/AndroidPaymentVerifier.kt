/*
 * Checks transaction amounts, tip amounts and currencies against fixed limits and the currency
 * settings in Persistence, returning true when the value is valid. Every failing check builds a
 * failed TransactionResult with a translated error message and passes it to endTransaction before
 * returning false. A caller therefore gets both the verdict and the ended transaction from one
 * call.
 */
package com.braberix.api

import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import java.math.BigInteger

/**
 * Verifier class on Android platform.
 */
class AndroidPaymentVerifier : Verifier {
    override fun amountIsValid(amount: BigInteger?): Boolean {
        // Zero and negative amounts fail. Length counts characters of the decimal string:
        // 999999999999 passes, 1000000000000 fails.
        val isValid = amount != null && amount.signum() > 0 && amount.toString().length <= 12
        if (!isValid) {
            val result =
                TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.TEXT_ERROR_AMOUNT))
            endTransaction(result)
        }
        return isValid
    }

    /**
     * Only null and decimal length are checked, so zero and negative tips pass. For a negative
     * value the minus sign counts toward the twelve characters: -99999999999 passes and
     * -999999999999 fails.
     */
    override fun amountIsValidTip(amount: BigInteger?):Boolean {
        val isValid = amount != null && amount.toString().length <= 12
        if (!isValid) {
            val result =
                TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.TEXT_ERROR_AMOUNT))
            endTransaction(result)

        }
        return isValid
    }

    override fun currencyIsValid(currency: Currency?): Boolean {
        // Null and Currency.Unknown get the currency error and return early, before Persistence is
        // asked, so only one result is ended.
        if (currency == null || currency == Currency.Unknown) {
            val result =
                TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.TEXT_ERROR_CURRENCY))
            endTransaction(result)
            return false
        }
        val isValid = Persistence.isCurrencyAllowed(currency)

        if (!isValid) {
            val result =
                TransactionResultFactory.failedTransactionResultWithErrorMessage(
                    I18n.translate(
                        I18nStrings.TEXT_CURRENCY_NOT_SUPPORTED
                    )
                )
            endTransaction(result)
        }
        return isValid
    }
}
