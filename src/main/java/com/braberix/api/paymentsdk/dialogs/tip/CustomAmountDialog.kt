/*
 * Shows a dialog in which the customer types a tip on an on-screen numpad, acting as a passive
 * view for CustomAmountPresenterImpl. The constructor hands every input and the result listener to
 * the presenter. onCreate binds the layout views and wires each key to a presenter call, and
 * show() then starts the presenter. The presenter decides what is displayed through showAmounts,
 * showNumPad, hideNumPad, showHeader and showFooter. Dismissing the dialog for any reason reports
 * onClosed back to it.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.braberix.api.paymentsdk.R
import com.braberix.api.paymentsdk.dialogs.TipDialogResultListener
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TipConfiguration
import java.math.BigInteger

class CustomAmountDialog(
        context: Context,
        amount: BigInteger,
        baseAmount: BigInteger,
        currency: Currency,
        tipConfiguration: TipConfiguration,
        secondsTimeout: Long,
        allowNumpad: Boolean,
        listener: TipDialogResultListener
) : TipDialog(context), CustomAmountContract.View {
    /**
     * The presenter holds all amount state; this dialog only forwards clicks and renders the
     * strings it receives.
     */
    private val presenter: CustomAmountContract.Presenter = CustomAmountPresenterImpl(this, EventHandler.getInstance())
    private lateinit var headerTextView: TextView
    private lateinit var footerTextView: TextView
    private lateinit var amountTextView: TextView
    private lateinit var totalAmountTextView: TextView
    private lateinit var numPad: View
    private lateinit var okButton: View
    private lateinit var cancelButton: View

    init {
        // Runs during construction, before onCreate has bound any of the lateinit views below.
        presenter.setup(amount, baseAmount, currency, tipConfiguration, secondsTimeout, allowNumpad)
        presenter.setListener(listener)
        // Fires on every dismissal, including close(), so the presenter learns the dialog ended
        // however it was closed.
        setOnDismissListener {
            presenter.onClosed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        headerTextView = findViewById(R.id.custom_amount_title)
        footerTextView = findViewById(R.id.custom_amount_footer)
        amountTextView = findViewById(R.id.numpad_amount)
        totalAmountTextView = findViewById(R.id.numpad_total_amount)

        setupNumPad()
    }

    private fun setupNumPad() {
        numPad = findViewById(R.id.numpad_keys)
        setupNumPadNumbers()
        setupNumPadActions()
    }

    private fun setupNumPadNumbers() {
        // List order is significant: each key's index becomes its digit value, so zero_button must
        // stay first and nine_button last.
        listOf<View>(
                findViewById(R.id.zero_button),
                findViewById(R.id.one_button),
                findViewById(R.id.two_button),
                findViewById(R.id.three_button),
                findViewById(R.id.four_button),
                findViewById(R.id.five_button),
                findViewById(R.id.six_button),
                findViewById(R.id.seven_button),
                findViewById(R.id.eight_button),
                findViewById(R.id.nine_button))
                .forEachIndexed { i, v ->
                    v.setOnClickListener {
                        presenter.addDigit(i.toBigInteger())
                    }
                }
    }

    private fun setupNumPadActions() {
        okButton = findViewById(R.id.accept_button)
        okButton.setOnClickListener { presenter.onOkClicked() }
        // The delete button is not kept in a field because its enabled state is never changed.
        findViewById<View>(R.id.delete_button).setOnClickListener { presenter.onDeleteClicked() }
        cancelButton = findViewById(R.id.decline_button)
        cancelButton.setOnClickListener { presenter.onCancelClicked() }
    }

    override fun show() {
        // Dialog.show() runs onCreate on first display, which binds the views, so starting the
        // presenter afterwards keeps its view calls off uninitialized lateinit fields.
        super.show()
        presenter.start()
    }

    override fun getContentView(): Int = R.layout.tip_custom_amount_dialog

    override fun showHeader(tipSubTotal: String) {
        headerTextView.text = tipSubTotal
    }

    override fun showAmounts(tipAmount: String, totalAmount: String) {
        amountTextView.text = tipAmount
        totalAmountTextView.text = totalAmount
        // Re-applied on every update: the tip text is sized in 1 sp steps between 8 and 42 sp to
        // fit, and the total between 8 and 20 sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(amountTextView, 8, 42, 1, TypedValue.COMPLEX_UNIT_SP)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(totalAmountTextView, 8, 20, 1, TypedValue.COMPLEX_UNIT_SP)
    }

    override fun showNumPad(okButtonEnabled: Boolean, cancelButtonEnabled: Boolean) {
        numPad.visibility = View.VISIBLE
        // Both enabled and clickable are set, so a disabled button ignores taps, and the lighter
        // colour marks the disabled state.
        okButton.isEnabled = okButtonEnabled
        okButton.isClickable = okButtonEnabled
        okButton.setBackgroundColor(if (okButtonEnabled) ContextCompat.getColor(context, R.color.green) else ContextCompat.getColor(context, R.color.lightGreen))
        cancelButton.isEnabled = cancelButtonEnabled
        cancelButton.isClickable = cancelButtonEnabled
        cancelButton.setBackgroundColor(if (cancelButtonEnabled) ContextCompat.getColor(context, R.color.red) else ContextCompat.getColor(context, R.color.lightRed))
    }

    override fun hideNumPad() {
        numPad.visibility = View.GONE
    }

    override fun showFooter(footer: String) {
        footerTextView.text = footer
    }

    override fun close() {
        // Dismissing also fires the listener set in init, so presenter.onClosed follows.
        this.dismiss()
    }
}
