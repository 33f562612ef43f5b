/*
 * Declares queries for whether a device has Wi-Fi, a physical keyboard or a printer module.
 */
package com.braberix.api.paymentsdk.cardreader

interface CardReaderCapabilities {
    fun hasWifiModule(): Boolean
    fun hasPhysicalKeyboardModule(): Boolean
    fun hasPrinterModule(): Boolean
}
