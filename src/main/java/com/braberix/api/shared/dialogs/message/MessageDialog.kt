/*
 * Message dialog that builds its own presenter in the constructor, hands it the listener and
 * texts, and sends every dismissal to presenter.onClosed. The presenter calls back show(...) to
 * fill the views, and it calls close() to dismiss. The views exist only after onCreate, which the
 * first show() triggers before presenter.start runs.
 */
package com.braberix.api.shared.dialogs.message

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.dialogs.FullScreenDialog
import com.braberix.api.shared.internalobjects.R

/**
 * A [FullScreenDialog] subtype which displays a view to show some information to the user
 * with a message and its information, with a confirmation and a cancel action.
 */
class MessageDialog(
    context: Context,
    header: String,
    msg: String,
    secondaryMsg: String,
    okText: String,
    cancelText: String,
    timeoutSeconds: Long,
    listener: MessageListener
) : FullScreenDialog(context), MessageContract.View {
    private val presenter: MessageContract.Presenter

    private lateinit var titleTextView: TextView
    private lateinit var msgTextView: TextView
    private lateinit var secondaryTextView: TextView
    private lateinit var okButton: Button
    private lateinit var cancelButton: Button

    /**
     * This runs before any view exists, so setup only stores the values; nothing is rendered until
     * show() is called.
     */
    init {
        presenter = MessagePresenterImpl(this, EventHandler.getInstance())
        presenter.setListener(listener)
        presenter.setup(header, msg, secondaryMsg, okText, cancelText, timeoutSeconds)
        // Every path that closes the dialog goes through dismiss, so this single hook unregisters
        // key events and cancels any pending timeout.
        setOnDismissListener {
            presenter.onClosed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * The !! makes a layout without one of these ids fail here with an exception rather than
     * later.
     */
    private fun setupViews() {
        titleTextView = findViewById<TextView>(R.id.message_title)!!
        msgTextView = findViewById<TextView>(R.id.message_primary_text)!!
        secondaryTextView = findViewById<TextView>(R.id.message_secondary_text)!!
        okButton = findViewById<Button>(R.id.ok_button)!!
        okButton.setOnClickListener {
            presenter.onOkClicked()
        }
        cancelButton = findViewById<Button>(R.id.cancel_button)!!
        cancelButton.setOnClickListener {
            presenter.onCancelClicked()
        }
    }

    /**
     * super.show() runs onCreate the first time, so the lateinit views are bound before
     * presenter.start calls back into show(...).
     */
    override fun show() {
        super.show()
        presenter.start()
    }

    override fun show(
        header: String,
        msg: String,
        secondaryMsg: String,
        okButtonText: String,
        cancelButtonText: String
    ) {
        titleTextView.text = header
        // Blank text hides the view, including whitespace-only text; for example, a header of "  "
        // leaves the title GONE.
        titleTextView.visibility =
            if(header.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        msgTextView.text = msg
        msgTextView.visibility =
            if(msg.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        secondaryTextView.text = secondaryMsg
        secondaryTextView.visibility =
            if(secondaryMsg.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        okButton.text = okButtonText
        cancelButton.text = cancelButtonText
        // The cancel button is made visible whatever its text, so an empty cancelText still shows
        // an unlabeled button.
        cancelButton.visibility = View.VISIBLE
    }

    /**
     * The dismiss this triggers reaches presenter.onClosed through the listener set in init.
     */
    override fun close() {
        dismiss()
    }

    override fun getContentView(): Int {
        return R.layout.message_dialog
    }
}
