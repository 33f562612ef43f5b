/*
 * Declares the view and presenter pair for choosing a tip from preset options. The presenter
 * reacts to a preset index or the custom-amount option. It can ask the view to open custom entry
 * with amounts, currency, configuration and timeout, and then receives either the entered amount
 * or a timeout.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import com.braberix.api.shared.Currency
import com.braberix.api.shared.TipConfiguration
import java.math.BigInteger

interface FixedAmountContract {
    interface View : TipContract.View {
        fun showFixedTips(percentageViews: List<TipPercentageView>)
        fun hideCustomAmountTip()
        fun showCustomAmountTip(customAmountTipView: TipPercentageView)
        fun showSetCustomAmount(
                tipAmount: BigInteger,
                totalAmount: BigInteger,
                currency: Currency,
                configuration: TipConfiguration,
                timeoutSeconds: Long)
        fun showTotal(totalAmount: String)
        fun showMenu(okText: String, okEnabled: Boolean, cancelText: String, cancelEnabled: Boolean)
    }

    interface Presenter : TipContract.Presenter {
        fun onTipClicked(index: Int)
        fun onCustomAmountClicked()
        fun setup(baseAmount: BigInteger, totalAmount: BigInteger, currency: Currency,
                  tipConfiguration: TipConfiguration, timeoutSeconds: Long)
        fun onCustomAmountSet(amount: BigInteger)
        fun onCustomAmountTimeout()
    }
}
