package com.braberix.api.shared.dialogs

/**
 * Implemented by listeners of dialogs that close themselves after a set delay.
 */
interface TimeoutListener {
    /** A timeout listener in order to set it to a presenter.
     * It has a single function which will be called by the presenter.
     */
    fun onTimeout()
}
