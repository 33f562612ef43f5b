package com.braberix.utils.crypto.pinauthentication

/**
 * UI component that displays PIN entry.
 */
interface PinScreen {
    /**
     * Displays the PIN entry screen to the cardholder.
     */
    fun show()

    /**
     * Updates the PIN entry screen.
     *
     * @param pinLength current number of digits entered
     */
    fun pinUpdated(pinLength: Int)

    /**
     * Dismisses the PIN entry screen.
     */
    fun dismiss()
}
