/*
 * Lists card brands, each paired with a display string.
 */
package com.braberix.api.shared

enum class CardBrands(val brandValue: String) {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    MAESTRO("Maestro"),
    AMEX("Amex"),
    DISCOVER("Discover"),
    DINERS("Diners"),
    JCB("JCB"),
    INTERAC("Interac"),
    OTHER("Other")
}
