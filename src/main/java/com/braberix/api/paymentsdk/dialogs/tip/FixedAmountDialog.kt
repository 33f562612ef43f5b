/*
 * Shows a tip-selection dialog with six fixed tip slots and an optional custom-amount entry,
 * acting as a passive view that a presenter drives. The constructor hands the amounts, currency,
 * tip configuration and timeout to the presenter and routes every dismissal to presenter.onClosed.
 * onCreate binds the views and sends each click to a presenter callback. show() then starts the
 * presenter, which calls back into the show* methods to fill the screen. Picking a custom amount
 * opens a nested CustomAmountDialog whose result and timeout are forwarded to the presenter, and
 * close() dismisses that nested dialog before this one.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.braberix.api.paymentsdk.R
import com.braberix.api.paymentsdk.dialogs.TipDialogResultListener
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TipConfiguration

import java.math.BigInteger

import org.jetbrains.annotations.TestOnly

internal class FixedAmountDialog(
        context: Context,
        amount: BigInteger,
        baseAmount: BigInteger,
        currency: Currency,
        tipConfiguration: TipConfiguration,
        timeOut: Long,
        private val numPad: Boolean,
        listener: TipDialogResultListener
) : TipDialog(context), FixedAmountContract.View {

    /**
     * Initialized in declaration order, ahead of the init block, so the presenter already exists
     * when init calls setup and setListener.
     */
    private val presenter: FixedAmountContract.Presenter = FixedAmountPresenterImpl(this, EventHandler.getInstance())

    private lateinit var headerTextView: TextView
    private lateinit var footerTextView: TextView
    private lateinit var percentageTextViews: List<TextView>
    private lateinit var customAmountTextView: TextView
    private lateinit var totalTextView: TextView
    private lateinit var okButton: Button
    private lateinit var cancelButton: Button
    /**
     * Non-null only after showSetCustomAmount has opened a nested dialog; close() sets it back to
     * null.
     */
    private var customAmountDialog: CustomAmountDialog? = null

    init {
        presenter.setup(amount, baseAmount, currency, tipConfiguration, timeOut)
        presenter.setListener(listener)
        // Every way the dialog goes away, including close(), reaches presenter.onClosed through
        // this listener.
        setOnDismissListener { presenter.onClosed() }
    }

    override fun getContentView(): Int {
        return R.layout.tip_fixed_amount_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        headerTextView = findViewById(R.id.fixed_amount_title)
        footerTextView = findViewById(R.id.fixed_amount_footer)
        percentageTextViews = listOf(
            findViewById(R.id.tip_percentage_1), findViewById(R.id.tip_percentage_2),
            findViewById(R.id.tip_percentage_3), findViewById(R.id.tip_percentage_4),
            findViewById(R.id.tip_percentage_5), findViewById(R.id.tip_percentage_6)
        )
        // The index sent to the presenter is the slot's position in this list, so it matches the
        // position of the tip in the list passed to showFixedTips.
        percentageTextViews.forEachIndexed { index, textView ->
            textView.setOnClickListener { presenter.onTipClicked(index) }
        }
        customAmountTextView = findViewById(R.id.tip_custom_amount)
        customAmountTextView.setOnClickListener { presenter.onCustomAmountClicked() }
        totalTextView = findViewById(R.id.fixed_amount_total)
        okButton = findViewById(R.id.ok_button)
        okButton.setOnClickListener { presenter.onOkClicked() }
        cancelButton = findViewById(R.id.cancel_button)
        cancelButton.setOnClickListener { presenter.onCancelClicked() }
    }

    /**
     * super.show() runs onCreate on first display, so the views are bound before the presenter
     * starts calling the show* methods.
     */
    override fun show() {
        super.show()
        presenter.start()
    }

    override fun showFixedTips(fixedTips: List<TipPercentageView>) {
        // fixedTips must hold at most six entries, one per slot, or the lookup goes past the end
        // of percentageTextViews; any slots left over are set to GONE.
        fixedTips.indices.forEach { index ->
            showTipButton(percentageTextViews[index], fixedTips[index])
        }
        (fixedTips.size until percentageTextViews.size).forEach { index ->
            percentageTextViews[index].visibility = View.GONE
        }
        // With an odd number of tips, the next slot stays visible as an empty, non-clickable filler
        if (fixedTips.size == 3 || fixedTips.size == 5) {
            // Example: with 3 tips, slots 0 to 2 show tips, slot 3 becomes a blank filler, and
            // slots 4 and 5 stay gone. With 5 tips, slot 5 is the filler.
            percentageTextViews[fixedTips.size].visibility = View.VISIBLE
            percentageTextViews[fixedTips.size].isClickable = false
            percentageTextViews[fixedTips.size].text = ""
        }
    }

    override fun showCustomAmountTip(customAmountTip: TipPercentageView) {
        this.showTipButton(customAmountTextView, customAmountTip)
    }

    override fun hideCustomAmountTip() {
        customAmountTextView.visibility = View.GONE
    }

    override fun showTotal(total: String) {
        totalTextView.text = total
    }

    override fun showMenu(okText: String, okActive: Boolean, cancelText: String, cancelVisible: Boolean) {
        okButton.text = okText
        okButton.isEnabled = okActive
        cancelButton.text = cancelText
        cancelButton.visibility = if (cancelVisible) View.VISIBLE else View.GONE
    }

    override fun showSetCustomAmount(amount: BigInteger, baseAmount: BigInteger, currency: Currency, tipConfiguration: TipConfiguration, timeOut: Long) {

        // Adapts the nested dialog's result callbacks into presenter calls, so the presenter
        // decides what a custom tip or a timeout means for this dialog.
        val listener:TipDialogResultListener = object:TipDialogResultListener{
            override fun onTipSelected(tip: BigInteger) {
                presenter.onCustomAmountSet(tip)
            }

            override fun onTimeout() {
                presenter.onCustomAmountTimeout()
            }
        }

        val customAmountDialog = CustomAmountDialog(context, amount, baseAmount, currency, tipConfiguration, timeOut, numPad, listener)
        this.customAmountDialog = customAmountDialog
        customAmountDialog.show()
    }

    override fun showHeader(text: String) { headerTextView.text = text }
    override fun showFooter(text: String) { footerTextView.text = text }

    /**
     * The nested dialog is dismissed first so it does not outlive this one. dismiss() then
     * triggers presenter.onClosed through the listener set in init.
     */
    override fun close() {
        customAmountDialog?.dismiss()
        customAmountDialog = null
        dismiss()
    }

    /**
     * Visibility and clickability are set again because a slot may have been hidden or turned into
     * a filler by an earlier showFixedTips call.
     */
    private fun showTipButton(textView: TextView, fixedTip: TipPercentageView) {
        textView.visibility = View.VISIBLE
        textView.isClickable = true
        textView.text = formatTipText(fixedTip)
        setTipBackground(textView, fixedTip.selected)
    }

    /**
     * The title is drawn at 1.4x size in dark gray. The subtitle goes on a second line at normal
     * size in light gray, and only when it holds non-blank text.
     */
    private fun formatTipText(fixedTip: TipPercentageView): CharSequence {
        val textBuilder = SpannableStringBuilder()
                .append(formatText(fixedTip.title, 1.4f, R.color.colorDarkGray))
        val subtitle = fixedTip.subtitle
        if (!subtitle.isBlank()) {
            textBuilder
                    .append("\n")
                    .append(formatText(subtitle, 1.0f, R.color.colorLightGray))
        }
        return textBuilder
    }

    private fun formatText(text: String, proportion: Float, colorResId: Int): SpannableString {
        val spannableText = SpannableString(text)
        // Both spans cover the whole string. The exclusive flags keep text appended after it, such
        // as the newline and subtitle, from taking on this styling.
        spannableText.setSpan(RelativeSizeSpan(proportion), 0, spannableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, spannableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableText
    }

    /**
     * The background is replaced on every call, so a tip that is no longer selected goes back from
     * the solid green to the border drawable.
     */
    private fun setTipBackground(textView: TextView, selected: Boolean) =
            if (selected) {
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreen))
            } else {
                textView.background = ContextCompat.getDrawable(context, R.drawable.border)
            }

    /**
     * Returns null if no custom-amount dialog has been opened, or after close() has run.
     */
    @TestOnly
    public fun getCustomAmountDialog(): CustomAmountDialog? = customAmountDialog
}
