package com.braberix.api.shared.dialogs.message

import com.braberix.api.shared.dialogs.TimeoutListener

/**
 * Each callback is called right after the presenter asks the view to close.
 */
interface MessageListener: TimeoutListener {
    /**
     * The user must have accepted the dialog that presents him with a message.
     */
    fun onApprove()

    /**
     * The user must have cancel the dialog that presents him with a message.
     */
    fun onCancel()
}
