/*
 * Declares the view and presenter pair for typing a tip by hand. The presenter takes digits and
 * deletes, then sends formatted tip and total strings, numpad visibility and button states back to
 * the view.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import com.braberix.api.shared.Currency
import com.braberix.api.shared.TipConfiguration
import java.math.BigInteger

interface CustomAmountContract {
    interface View : TipContract.View {
        fun showAmounts(tipAmount: String, totalAmount: String)
        fun showNumPad(okButtonEnabled: Boolean, cancelButtonEnabled: Boolean)
        fun hideNumPad()
    }

    interface Presenter : TipContract.Presenter {
        fun addDigit(digit: BigInteger)
        fun onDeleteClicked()

        fun setup(amount: BigInteger, baseAmount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, timeoutSeconds: Long, allowNumpad: Boolean)
    }
}
