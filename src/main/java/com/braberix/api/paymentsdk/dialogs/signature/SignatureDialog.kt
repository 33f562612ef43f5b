/*
 * Shows a full-screen signature pad and acts as the passive view for a presenter that makes every
 * decision. Button taps and dismissal are forwarded to the presenter, which calls back into the
 * view to set texts, read or clear the drawing, toast an error and close. The presenter is built
 * in a property initializer, so it already exists when the init block hands it the listener and
 * timeout. Views are bound in onCreate, which Dialog.show runs on first display before
 * presenter.start asks for their texts to be filled.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.braberix.api.paymentsdk.R
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.dialogs.FullScreenDialog
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import org.jetbrains.annotations.TestOnly

class SignatureDialog(
    context: Context,
    timeoutSeconds: Long,
    listener: SignatureListener
) : FullScreenDialog(context), SignatureContract.View {

    private val presenter: SignatureContract.Presenter = SignaturePresenterImpl(this, EventHandler.getInstance())

    private lateinit var titleTextView: TextView
    private lateinit var okButton: Button
    private lateinit var cancelButton: Button
    private lateinit var clearButton: Button
    private lateinit var signatureView: SignatureView

    init{
        presenter.setListener(listener)
        presenter.setup(timeoutSeconds)
        // Dismissal, including through close(), reaches onClosed so the presenter can cancel its
        // timer and release its view and event registration.
        setOnDismissListener { presenter.onClosed() }
    }

    /**
     * Layout resource handed to FullScreenDialog; it must contain every id looked up in
     * setupViews, or the lateinit assignments fail.
     */
    override fun getContentView(): Int = R.layout.signature_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Binds the lateinit fields; a view method called before this runs would throw, which is why
     * presenter.start waits until show().
     */
    private fun setupViews() {
        titleTextView = findViewById(R.id.signature_header)
        okButton = findViewById(R.id.ok_button)
        okButton.setOnClickListener { presenter.onOkClicked() }
        cancelButton = findViewById(R.id.cancel_button)
        cancelButton.setOnClickListener { presenter.onCancelClicked() }
        clearButton = findViewById(R.id.signature_clear)
        clearButton.setOnClickListener { presenter.onClearClicked() }
        signatureView = findViewById(R.id.signature_canvas)
    }

    override fun clearSignature() = signatureView.clear()

    /**
     * Null means nothing counts as drawn yet; the presenter turns that into emptySignatureError
     * instead of a result.
     */
    override fun getSignature(): Bitmap? = signatureView.getBitmap()

    /**
     * Applies the translated texts supplied by the presenter; this is distinct from the
     * no-argument show that displays the dialog.
     */
    override fun show(
        header: String,
        okButtonText: String,
        cancelButtonText: String,
        clearButtonText: String
    ) {
        titleTextView.text = header
        okButton.text = okButtonText
        cancelButton.text = cancelButtonText
        clearButton.text = clearButtonText
    }

    override fun emptySignatureError() {
        Toast.makeText(
            context,
            I18n.translate(I18nStrings.TEXT_ENTER_YOUR_SIGN),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * super.show() runs first so onCreate has bound the views before presenter.start fills them
     * and starts the timeout.
     */
    override fun show() {
        super.show()
        presenter.start()
    }

    override fun close() {
        dismiss()
    }

    /**
     * Exposes the drawing surface so tests can feed it touches directly.
     */
    @TestOnly
    internal fun signatureView() = signatureView
}
