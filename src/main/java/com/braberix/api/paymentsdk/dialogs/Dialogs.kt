package com.braberix.api.paymentsdk.dialogs

import android.content.Context
import com.braberix.api.paymentsdk.dialogs.tip.CustomAmountDialog
import com.braberix.api.paymentsdk.dialogs.tip.FixedAmountDialog
import com.braberix.api.paymentsdk.dialogs.tip.TipDialog
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.Currency
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.dialogs.message.MessageDialog
import com.braberix.api.shared.dialogs.message.MessageListener
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Factory holder only. The private constructor stops any instance from being made.
 */
abstract class Dialogs private constructor() {

    companion object {

        /**
         * Creates a tip dialog
         * @param context context
         * @param amount total amount
         * @param baseAmount total base amount
         * @param currency currency
         * @param tipConfiguration configuration
         * @param isStatusBarSpaceRequired if there is an status bar or not
         * @param listener listener to get the result
         */
        fun tipDialog(context: Context, amount: BigInteger, baseAmount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, isStatusBarSpaceRequired: Boolean, listener: TipDialogResultListener): TipDialog {
            // The timeout comes from the persisted general config, not from the caller.
            val timeOut = Persistence.getGeneralConfig().userInputTimeout.toLong()
            // Any configured percentage selects FixedAmountDialog. An empty percentage list falls
            // back to CustomAmountDialog.
            return if (!tipConfiguration.tipPercentages.isEmpty()) {
                FixedAmountDialog(context, amount, baseAmount, currency, tipConfiguration, timeOut,
                        isStatusBarSpaceRequired, listener)
            } else {
                CustomAmountDialog(context, amount, baseAmount, currency, tipConfiguration, timeOut,
                        isStatusBarSpaceRequired, listener)
            }
        }

        /**
         * Creates a message dialog for a partial approval
         * @param context context
         * @param approvedAmount approved amount
         * @param dueAmount due amount
         * @param currency currency
         * @param timeout timeout
         * @param listener listener to get the result
         */
        fun partialApprovalDialog(context: Context, approvedAmount: BigDecimal, dueAmount: BigDecimal, currency: Currency, timeout: Long, listener: MessageListener): MessageDialog {
            // The message takes the approved amount and then the due amount, while the
            // acknowledgement takes only the due amount. The translated format strings must have
            // matching placeholders.
            return MessageDialog(
                    context,
                    I18n.translate(I18nStrings.TEXT_PARTIAL_APPROVED),
                    String.format(I18n.translate(I18nStrings.TEXT_PARTIAL_APPROVE_MESSAGE), I18n.formatBigDecimalCurrency(approvedAmount, currency), I18n.formatBigDecimalCurrency(dueAmount, currency)),
                    String.format(I18n.translate(I18nStrings.TEXT_ACKNOWLEDGEMENT_MESSAGE), I18n.formatBigDecimalCurrency(dueAmount, currency)),
                    I18n.translate(I18nStrings.TEXT_BUTTON_APPROVE),
                    I18n.translate(I18nStrings.CANCEL),
                    timeout,
                    listener
            )
        }
    }
}
