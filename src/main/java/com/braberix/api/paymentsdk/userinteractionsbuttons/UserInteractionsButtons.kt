/*
 * Contract for switching device user buttons on or off, plus kiosk mode.
 */
package com.braberix.api.paymentsdk.userinteractionsbuttons

interface UserInteractionsButtons {
    fun enableKioskMode()
    fun disableKioskMode()
    fun disableUserInteractionsButtons()
    fun enableUserInteractionsButtons()
}
