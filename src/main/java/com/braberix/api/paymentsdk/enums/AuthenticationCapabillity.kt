/*
 * Pairs each authentication capability with a one-character code string.
 */
package com.braberix.api.paymentsdk.enums

/**
 * AuthenticationCapabillity - Authentication capabillity for F22 TLV.
 *
 */
enum class AuthenticationCapabillity (val code: String) {

    NO_ELECTRONIC_AUTHENTICATION("0"),

    PIN("1"),

    ELECTRONIC_SIGNATURE_ANALYSIS("2"),

    BIOMETRICS("3"),

    BIOGRAPHIC("4"),

    ELECTRONIC_AUTHENTICATION_INOPERATIVE("5"),

    UCAF_SPA_CAPABLE_MERCHANT("S"),

    /**
     * Declaration order differs from code order: OTHER ("6") follows the letter code "S".
     */
    OTHER("6");

}
