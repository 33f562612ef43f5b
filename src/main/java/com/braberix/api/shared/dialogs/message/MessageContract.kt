/*
 * Splits a message dialog into a presenter and a view. The presenter holds the texts, the timeout
 * and the listener, and it handles clicks, physical keys and closing. The view only renders the
 * texts and closes itself.
 */
package com.braberix.api.shared.dialogs.message

import com.braberix.api.shared.Events

interface MessageContract {
    interface Presenter: Events.PhysicalKeyboardEvent {
        fun start()
        fun onClosed()
        fun setup(
            header: String,
            msg: String,
            secondaryMsg: String,
            okButtonText: String,
            cancelButtonText: String,
            timeoutSeconds: Long
        )

        fun setListener(listener: MessageListener)
        fun onCancelClicked()
        fun onOkClicked()
    }
    interface View {
        fun show(
            header: String,
            msg: String,
            secondaryMsg: String,
            okButtonText: String,
            cancelButtonText: String
        )
        fun close()
    }
}
