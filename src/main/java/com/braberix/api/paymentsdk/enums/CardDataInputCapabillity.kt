/*
 * Pairs each card data input capability with a one-character code string: digits "0" to "8", then
 * letters "S", "T" and "U" for e-commerce terminal levels.
 */
package com.braberix.api.paymentsdk.enums

/**
 * CardDataInputCapabillity - Card data input capabillity for F22 TLV.
 *
 */
enum class CardDataInputCapabillity (val code: String) {

    UNKNOWN("0"),

    MANUAL("1"),

    MAGNETICSTRIPE_READ("2"),

    BAR_CODE("3"),

    OCR("4"),

    ICC("5"),

    KEY_ENTERED("6"),

    MAGSTRIPIE_CONTACTLESS("7"),

    CHIP_CONTACTLESS("8"),

    E_COMMERCE_TERMINAL_HIGH_SECURITY_LEVEL("S"),

    E_COMMERCE_TERMINAL_MEDIUM_SECURITY_LEVEL("T"),

    E_COMMERCE_TERMINAL_LOW_SECURITY_LEVEL("U") ;

}
