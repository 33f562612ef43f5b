/*
 * Splits the signature dialog into a view and a presenter. The presenter receives button clicks,
 * physical keyboard events, a listener and a timeout, and drives the view to show its texts, clear
 * the drawing, report an empty signature or close.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import android.graphics.Bitmap

import com.braberix.api.shared.Events

interface SignatureContract {
    interface View {
        fun show(title: String, message: String, deleteText: String, cancelText: String)
        fun emptySignatureError()
        fun getSignature(): Bitmap?
        fun clearSignature()
        fun close()
    }

    interface Presenter : Events.PhysicalKeyboardEvent {
        fun onClearClicked()
        fun onCancelClicked()
        fun onOkClicked()
        fun onClosed()
        fun setListener(sigListener: SignatureListener)
        fun start()
        fun setup(timeout: Long)
    }
}
