/*
 * Holds the typed tip as a whole number built digit by digit from touch keys or a PAX hardware
 * keyboard, and re-renders after each change. setup must run first to store the amounts, timeout
 * and whether the numpad may be shown. Every digit or delete then updates tipAmount and calls
 * refresh, which formats tip and total with the currency code and recomputes the button states.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.enums.PAXKeyboardKey
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import java.math.BigInteger
import kotlinx.coroutines.launch

class CustomAmountPresenterImpl(
        private var view: CustomAmountContract.View?,
        handler: EventHandler?
) : TipPresenterImpl(view, handler), CustomAmountContract.Presenter {
    /**
     * Defaults to true; when false, refresh hides the numpad instead of showing it.
     */
    private var numPadAllowed = true

    override fun setup(amount: BigInteger, baseAmount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, timeoutSeconds: Long, allowNumpad: Boolean) {
        super.setup(amount, baseAmount, currency, tipConfiguration.headerName, tipConfiguration.footer, tipConfiguration.isSkipEnabled)
        this.timeoutSeconds = timeoutSeconds
        numPadAllowed = allowNumpad
    }

    override fun addDigit(digit: BigInteger) {
        // Shifts the value one decimal place left: with tipAmount 12, pressing 5 gives 12*10+5 =
        // 125.
        tipAmount = tipAmount * 10.toBigInteger() + digit
        refresh()
    }

    override fun onDeleteClicked() {
        // Integer division drops the last digit: 125 becomes 12, and 0 stays 0.
        tipAmount /= 10.toBigInteger()
        refresh()
    }

    override fun refresh() {
        refreshAmounts()
        refreshNumPad()
    }

    private fun refreshAmounts() {
        view?.showAmounts(
                I18n.formatCurrencyCode(tipAmount.toString(), currency.alpha),
                I18n.translateC(I18nStrings.TOTAL_DESCRIPTION, I18n.formatCurrencyCode(totalAmount.toString(), currency.alpha))
        )
    }

    private fun refreshNumPad() {
        if (numPadAllowed) {
            view?.showNumPad(okButtonEnabled, cancelButtonEnabled)
        } else {
            view?.hideNumPad()
        }
    }

    /**
     * OK is only possible once a non-zero tip has been typed.
     */
    internal val okButtonEnabled: Boolean
        get() = tipAmount > BigInteger.ZERO

    internal val cancelButtonEnabled: Boolean
        get() = skipAllowed

    override fun onKeyPressed(keyValue: String) {
        // Keys that match none of the branches below are ignored.
        customScope.launch {
            when {
                // The hardware green and red keys follow the same enabled rules as the on-screen
                // OK and cancel buttons.
                keyValue == PAXKeyboardKey.KEY_GREEN.value -> {
                    if (okButtonEnabled) onOkClicked()
                }
                keyValue == PAXKeyboardKey.KEY_RED.value -> {
                    if (cancelButtonEnabled) onCancelClicked()
                }
                keyValue == PAXKeyboardKey.KEY_ORANGE.value -> onDeleteClicked()
                PAXKeyboardKey.numericValues().contains(keyValue) -> addDigit(BigInteger(keyValue))
            }
        }
    }
}
