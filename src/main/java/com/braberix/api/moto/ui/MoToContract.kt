/*
 * Declares the calls the MoTo card-entry screen must answer (render flags, close) and the
 * presenter's lifecycle, field-update and keyboard callbacks that drive it.
 */
package com.braberix.api.moto.ui

import com.braberix.api.shared.Events

/**
 * Contract between the view and the presenter
 */
interface MoToContract {
    interface View {
        fun show(okButtonEnabled: Boolean, cardNumberError: Boolean, fullDateError: Boolean)
        fun close()
    }

    interface Presenter : Events.PhysicalKeyboardEvent {
        fun start()
        /**
         * The presenter implementation treats a timeout of 0 or less as no timeout, and reads it
         * only when start runs.
         */
        fun setup(timeoutSeconds: Long)
        fun onOkClicked()
        fun onCancelClicked()
        fun onClosed()

        fun onCardNumberUpdated(cardNumber: String)
        fun onExpirationMonthUpdated(expirationMonth: String)
        fun onExpirationYearUpdated(expirationYear: String)
        fun onSecurityCodeUpdated(securityCode: String)

        fun setListener(listener: MoToListener)
    }
}
