/*
 * Shows a full-screen card-entry dialog (card number, expiration month and year, security code)
 * and acts as the view half of a presenter pair. Each field's text watcher forwards its current
 * value to the presenter, which answers through show(enableOk, highlightPan, highlightDate) to
 * enable the OK button and color the card and date fields. The presenter is built, given the
 * listener and the timeout, and wired to the dismiss event in the constructor, before any view
 * exists. Views are bound only in onCreate, so presenter callbacks that touch them must come after
 * the dialog is first shown.
 */
package com.braberix.api.shared.moto.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.braberix.api.moto.ui.MoToContract
import com.braberix.api.moto.ui.MoToListener
import com.braberix.api.moto.ui.MoToPresenterImpl
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.internalobjects.R
import com.braberix.api.shared.moto.ui.textwatchers.CardNumberTextWatcher
import com.braberix.api.shared.moto.ui.textwatchers.CustomTextWatcher
import com.braberix.api.shared.moto.ui.textwatchers.CustomTextWatcherListener
import com.braberix.api.shared.moto.ui.textwatchers.ExpirationMonthTextWatcher
import com.braberix.api.shared.moto.ui.textwatchers.ExpirationYearTextWatcher
import java.util.Calendar

/**
 * timeOut goes to presenter.setup and listener to presenter.setListener; the dialog keeps neither.
 */
class MoToDialog(context: Context, timeOut: Long, listener: MoToListener) : Dialog(context), MoToContract.View{
    /**
     * Every lateinit view is assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var enterCardLabel: TextView
    private lateinit var cardNumberLabel: TextView
    private lateinit var expirationMonthLabel: TextView
    private lateinit var expirationYearLabel: TextView
    private lateinit var securityCodeLabel: TextView

    private lateinit var cardNumberEditText: TextInputEditText
    private lateinit var expirationMonthEditText: TextInputEditText
    private lateinit var expirationYearEditText: TextInputEditText
    private lateinit var securityCodeEditText: TextInputEditText

    private lateinit var okButton: Button
    private lateinit var cancelButton: Button


    private val presenter: MoToContract.Presenter
    init {
        presenter = MoToPresenterImpl(this, EventHandler.getInstance())
        presenter.setListener(listener)
        presenter.setup(timeOut)
        // Any dismissal, including the one in close(), reaches presenter.onClosed, so the
        // presenter learns of every close through this one path.
        this.setOnDismissListener { presenter.onClosed() }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because every findViewById there relies on it.
        setContentView(R.layout.moto_dialog)
        setupScreen()
        setupViews()
    }

    private fun setupScreen() {
        // With back and outside taps disabled, the dialog ends only through the buttons or a
        // presenter-driven close().
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        val window = this.window
        if (window != null) {
            val wlp = window.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wlp

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // FLAG_SECURE blocks screenshots and display on non-secure screens while card data is
            // visible.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun setupViews() {
        setupLabels()
        setupEditTexts()
        setupButtons()
    }

    private fun setupLabels() {
        // The !! throws if the layout lacks the id, so a missing view fails at creation rather
        // than later.
        enterCardLabel = findViewById<TextView>(R.id.enterCardLabel)!!
        cardNumberLabel = findViewById<TextView>(R.id.cardNumberLabel)!!
        expirationMonthLabel = findViewById<TextView>(R.id.expirationMonthLabel)!!
        expirationYearLabel = findViewById<TextView>(R.id.expirationYearLabel)!!
        securityCodeLabel = findViewById<TextView>(R.id.securityCodeLabel)!!

        enterCardLabel.text = I18n.translate(I18nStrings.MOTO_ENTER_CARD)
        cardNumberLabel.text = I18n.translate(I18nStrings.MOTO_CARD_NUMBER)
        expirationMonthLabel.text = I18n.translate(I18nStrings.MOTO_EXPIRATION_MONTH)
        expirationYearLabel.text = I18n.translate(I18nStrings.MOTO_EXPIRATION_YEAR)
        securityCodeLabel.text = I18n.translate(I18nStrings.MOTO_SECURITY_CODE)

    }

    private fun setupEditTexts() {
        cardNumberEditText = findViewById<TextInputEditText>(R.id.cardNumberEditText)!!
        expirationMonthEditText = findViewById<TextInputEditText>(R.id.expirationMonthEditText)!!
        expirationYearEditText = findViewById<TextInputEditText>(R.id.expirationYearEditText)!!
        securityCodeEditText = findViewById<TextInputEditText>(R.id.securityCodeEditText)!!

        // The sample text shows only while the field is empty and unfocused; setHint clears it on
        // focus.
        setHint(cardNumberEditText, "4444 5555 6666 7777")
        cardNumberEditText.addTextChangedListener(CardNumberTextWatcher(object: CustomTextWatcherListener {
            override fun onUpdated(value: String) {
                presenter.onCardNumberUpdated(value)
            }
        }))
        // The card number field takes focus and the soft keyboard is asked to appear, so typing
        // can start at once.
        cardNumberEditText.requestFocus()
        val window = this.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)


        setHint(expirationMonthEditText, "10")
        expirationMonthEditText.addTextChangedListener(ExpirationMonthTextWatcher(object: CustomTextWatcherListener {
            override fun onUpdated(value: String) {
                presenter.onExpirationMonthUpdated(value)
            }
        }))

        setHint(expirationYearEditText, "23")
        expirationYearEditText.addTextChangedListener(ExpirationYearTextWatcher(object: CustomTextWatcherListener {
            override fun onUpdated(value: String) {
                presenter.onExpirationYearUpdated(value)
            }
        }, Calendar.getInstance().get(Calendar.YEAR)))

        setHint(securityCodeEditText, "123")
        // The security code uses the base CustomTextWatcher rather than a field-specific one.
        securityCodeEditText.addTextChangedListener(CustomTextWatcher(object: CustomTextWatcherListener {
            override fun onUpdated(value: String) {
                presenter.onSecurityCodeUpdated(value)
            }
        }))
    }

    private fun setupButtons() {
        okButton = findViewById<Button>(R.id.ok_button)!!
        // Both buttons only notify the presenter; it decides whether to close the dialog.
        okButton.setOnClickListener { presenter.onOkClicked() }
        okButton.text = I18n.translate(I18nStrings.CONTINUE_BTN)

        cancelButton = findViewById<Button>(R.id.cancel_button)!!
        cancelButton.setOnClickListener { presenter.onCancelClicked() }
        cancelButton.text = I18n.translate(I18nStrings.CANCEL)

    }

    /**
     * For example, show(false, true, false) disables OK, turns the card number label and text red,
     * and leaves all four date views dark gray.
     */
    override fun show(enableOk: Boolean, highlightPan: Boolean, highlightDate: Boolean) {
        okButton.isEnabled = enableOk
        if (highlightPan) {
            setPanColor(R.color.red)
        } else {
            setPanColor(R.color.colorDarkGray)
        }

        if (highlightDate) {
            setDateColor(R.color.red)
        } else {
            setDateColor(R.color.colorDarkGray)
        }
    }

    private fun setPanColor(id: Int) {
        // The color resource is resolved against the dialog's context before being applied to
        // label and text alike.
        val color = ContextCompat.getColor(this.context, id)
        cardNumberLabel.setTextColor(color)
        cardNumberEditText.setTextColor(color)
    }

    private fun setDateColor(id: Int) {
        val color = ContextCompat.getColor(this.context, id)
        expirationMonthLabel.setTextColor(color)
        expirationMonthEditText.setTextColor(color)
        expirationYearLabel.setTextColor(color)
        expirationYearEditText.setTextColor(color)
    }

    override fun show() {
        // super.show() runs onCreate on first display, so the views exist before presenter.start()
        // can call back into show(...).
        super.show()
        presenter.start()
    }

    override fun close() {
        // The keyboard is hidden first, while the focused view's window token is still valid;
        // dismiss then fires the dismiss listener.
        hideKeyboard()
        this.dismiss()
    }

    private fun hideKeyboard() {
        // If no view has focus, nothing is hidden.
        val view = this.currentFocus
        if (view != null) {
            val imm = this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun setHint(text: EditText, hint: String) {
        text.hint = hint
        // This replaces any focus listener already set on the field.
        text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The hint is blanked while the field has focus and restored when focus leaves.
                text.hint = ""
            } else {
                text.hint = hint
            }
        }
    }
}
