/*
 * Drives a tip selection screen offering up to six fixed percentage tips and, when enabled, one
 * custom amount entry. setup must run first because it fills tipList. onTipClicked and
 * onCustomAmountSet change selectedTip, customAmountTip and the inherited tipAmount, then call
 * refresh, which rebuilds the fixed tips, custom entry, total and menu on the view. While the
 * custom amount screen is open, this presenter is unregistered from the event handler, and it
 * registers again when that screen returns a value or times out.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import com.braberix.api.paymentsdk.utils.applyPercentage
import com.braberix.api.paymentsdk.utils.percentage
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.enums.PAXKeyboardKey
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings.CONTINUE_BTN
import com.braberix.api.shared.i18n.I18nStrings.CUSTOM_AMOUNT
import com.braberix.api.shared.i18n.I18nStrings.CUSTOM_PERCENTAGE
import com.braberix.api.shared.i18n.I18nStrings.PERCENTAGE
import com.braberix.api.shared.i18n.I18nStrings.SKIP
import com.braberix.api.shared.i18n.I18nStrings.TOTAL_DESCRIPTION

import java.math.BigInteger

import kotlinx.coroutines.launch

class FixedAmountPresenterImpl(view: FixedAmountContract.View?, eventHandler: EventHandler?) : TipPresenterImpl(view, eventHandler), FixedAmountContract.Presenter {

    /**
     * Value of selectedTip when no tip is chosen; okButtonEnabled is false only in this state.
     */
    private val TIP_NOT_SELECTED = -1
    // Value of selectedTip when the custom amount entry is the selected tip
    private val CUSTOM_AMOUNT_TIP_SELECTED = Int.MAX_VALUE
    /**
     * Marks that no custom amount has been entered yet, so refreshCustomAmountTip shows the entry
     * with an empty subtitle.
     */
    private val CUSTOM_AMOUNT_NOT_DEFINED = BigInteger("-1")
    private val MAX_PERCENTAGE_TIPS = 6

    private var customAmountAllowed: Boolean = false
    private lateinit var tipList: List<Int>
    /**
     * Holds an index into tipList, TIP_NOT_SELECTED or CUSTOM_AMOUNT_TIP_SELECTED; the last never
     * equals an index because tipList has at most six entries.
     */
    private var selectedTip: Int = TIP_NOT_SELECTED
    private var customAmountTip: BigInteger = CUSTOM_AMOUNT_NOT_DEFINED
    private var view: FixedAmountContract.View? = view

    private var eventHandler: EventHandler? = eventHandler

    override fun setup(amount: BigInteger, baseAmount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, timeoutSeconds: Long) {
        super.setup(amount, baseAmount, currency, tipConfiguration.headerName, tipConfiguration.footer, tipConfiguration.isSkipEnabled)

        customAmountAllowed = tipConfiguration.isEnterAmountEnabled

        // Drops zero and negative percentages and keeps the first six, so [0, 5, 10, 15, 18, 20,
        // 25, 30] becomes [5, 10, 15, 18, 20, 25].
        tipList = tipConfiguration.tipPercentages
            .filter { x -> x > 0 }
            .take(MAX_PERCENTAGE_TIPS)

        this.timeoutSeconds = timeoutSeconds
    }

    override fun onTipClicked(selectedTip: Int) {
        // Tapping the selected tip again clears it: with tipList [10, 15, 20], clicking index 1
        // applies 15 percent to baseAmount, and clicking index 1 again resets to no tip and a zero
        // tipAmount.
        if (this.selectedTip == selectedTip) {
            this.selectedTip = TIP_NOT_SELECTED
            tipAmount = BigInteger.ZERO
        } else {
            this.selectedTip = selectedTip
            this.tipAmount = baseAmount.applyPercentage(BigInteger.valueOf(tipList[this.selectedTip].toLong()))
         }

        refresh()
    }

    override fun onCustomAmountClicked() {
        // Stops keyboard events reaching this presenter while the custom amount screen is shown;
        // onCustomAmountSet and onCustomAmountTimeout register it again.
        eventHandler?.unregisterEventsDelegate(this)
        view?.showSetCustomAmount(amount, baseAmount, currency, customAmountTipConfig(), timeoutSeconds)
    }

    private fun customAmountTipConfig(): TipConfiguration = TipConfiguration().apply {
        baseAmount = this@FixedAmountPresenterImpl.baseAmount
        headerName = header
        tipPercentages = tipList
        isEnterAmountEnabled = customAmountAllowed
        // The custom amount screen always allows skipping, whatever the original configuration
        // said.
        isSkipEnabled = true
        footer = this@FixedAmountPresenterImpl.footer
    }

    override fun onCustomAmountSet(tip: BigInteger) {
        eventHandler?.registerEventsDelegate(this)
        // A zero or negative tip keeps the previous selection and skips refresh.
        if (tip > BigInteger.ZERO) {
            this.selectedTip = CUSTOM_AMOUNT_TIP_SELECTED
            this.customAmountTip = tip
            this.tipAmount = tip

            refresh()
        }
    }

    override fun onCustomAmountTimeout() {
        eventHandler?.registerEventsDelegate(this)
    }

    override fun refresh() {
        refreshFixedTips()
        refreshCustomAmountTip()
        refreshTotal()
        refreshMenu()
    }

    private fun refreshFixedTips() {
        val fixedTips = mutableListOf<TipPercentageView>()
        for ((index, percentage) in tipList.withIndex()) {
            fixedTips.add(
                TipPercentageView(
                    title = I18n.translateC(PERCENTAGE, percentage),
                    subtitle = I18n.formatCurrencyCode(baseAmount.applyPercentage(BigInteger.valueOf(percentage.toLong())).toString(), currency.alpha),
                    selected = index == selectedTip
                )
            )
        }

        view?.showFixedTips(fixedTips)
    }

    private fun refreshCustomAmountTip() {
        if (customAmountAllowed) {
            val customAmountTip = TipPercentageView(
                title = I18n.translate(CUSTOM_AMOUNT),
                subtitle = "",
                selected = false
            )

            // Once entered, the custom amount stays shown with its percentage of baseAmount, and
            // it is marked selected only while it is the chosen tip.
            if (this.customAmountTip != CUSTOM_AMOUNT_NOT_DEFINED) {
                customAmountTip.apply {
                    title = I18n.translateC(CUSTOM_PERCENTAGE, I18n.translateC(PERCENTAGE, this@FixedAmountPresenterImpl.customAmountTip.percentage(baseAmount)))
                    subtitle = I18n.formatCurrencyCode(this@FixedAmountPresenterImpl.customAmountTip.toString(), currency.alpha)
                    selected = selectedTip == CUSTOM_AMOUNT_TIP_SELECTED
                }
            }

            view?.showCustomAmountTip(customAmountTip)
        } else {
            view?.hideCustomAmountTip()
        }
    }

    private fun refreshTotal() {
        view?.showTotal(I18n.translateC(TOTAL_DESCRIPTION, I18n.formatCurrencyCode(totalAmount.toString(), currency.alpha)))
    }

    private fun refreshMenu() {
        view?.showMenu(I18n.translate(CONTINUE_BTN), okButtonEnabled, I18n.translate(SKIP), skipAllowed)
    }

    override fun onKeyPressed(key: String) {
        // Green confirms only when a tip is selected, and red cancels only when skip is allowed;
        // other keys are ignored.
        customScope.launch {
            if (key == PAXKeyboardKey.KEY_GREEN.value) {
                if (okButtonEnabled) {
                    onOkClicked()
                }
            } else if (key == PAXKeyboardKey.KEY_RED.value) {
                if (skipAllowed) {
                    onCancelClicked()
                }
            }
        }
    }

    /**
     * True for any fixed or custom selection.
     */
    val okButtonEnabled: Boolean
        get() = selectedTip != TIP_NOT_SELECTED
}
