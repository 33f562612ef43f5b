/*
 * Declares the view and presenter sides of the tip dialogs; the presenter also receives physical
 * keyboard events.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import com.braberix.api.paymentsdk.dialogs.TipDialogResultListener
import com.braberix.api.shared.Events

interface TipContract {
     interface View {
        fun showHeader(header: String)
        fun showFooter(footer: String)
        fun close()
    }

     interface Presenter : Events.PhysicalKeyboardEvent {
        fun start()
        fun onOkClicked()
        fun onCancelClicked()
        fun setListener(listener: TipDialogResultListener)
        fun onClosed()
    }
}
