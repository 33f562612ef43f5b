/*
 * Checks transaction inputs before they reach the device. When a check fails, it builds a failed
 * transaction result with a translated error message, ends the transaction with that result, the
 * origin and the device, and returns false.
 */
package com.braberix.api

import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.options.TransactionOrigin
import java.math.BigInteger

class BluetoothVerifier(device: Device) : Verifier {
    override val device: Device

    init {
        this.device = device
    }

    override fun amountIsValid(amount: BigInteger?, origin: TransactionOrigin): Boolean {
        // Null, zero and negative amounts are rejected.
        var valid = (amount != null && amount.signum() > 0)

        if (!valid) {
            endTransaction(
                TransactionResultFactory.failedTransactionResultWithErrorMessage(
                    I18n.translate(I18nStrings.TEXT_ERROR_AMOUNT)
                ), origin, device
            )
        }

        return valid
    }

    /**
     * Null and zero pass; otherwise the decimal string may hold at most 12 characters, so
     * 999999999999 passes and 1000000000000 fails. A minus sign counts as one character.
     */
    override fun tipAmountIsValid(amount: BigInteger?, origin: TransactionOrigin): Boolean {
        var valid = amount == null || amount == BigInteger.ZERO || amount.toString().length <= 12

        if (!valid) {
            endTransaction(
                TransactionResultFactory.failedTransactionResultWithErrorMessage(
                    I18n.translate(I18nStrings.TEXT_ERROR_AMOUNT)
                ), origin, device
            )
        }

        return valid
    }

    /**
     * Currency.Unknown is rejected just like null.
     */
    override fun currencyIsValid(currency: Currency?, origin: TransactionOrigin): Boolean {
        val valid = (currency != null) && (currency != Currency.Unknown)

        if (!valid) {
            endTransaction(
                TransactionResultFactory.failedTransactionResultWithErrorMessage(
                    I18n.translate(I18nStrings.TEXT_ERROR_CURRENCY)
                ), origin, device
            )
        }

        return valid
    }
}
