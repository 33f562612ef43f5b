/*
 * Maps each authentication method to a single-digit string code, numbered 0 through 8 in
 * declaration order.
 */
package com.braberix.api.shared.enums

enum class AuthenticationMethod(val code:String) {
    NOT_AUTHENTICATED("0"),
    PIN("1"),
    ELECTRONIC_SIGNATURE_ANALYSIS("2"),
    BIOMETRICS("3"),
    BIOGRAPHIC("4"),
    MANUAL_SIGNATURE_VERIFICATION("5"),
    OTHER_MANUAL_VERIFICATION("6"),
    MOBILE("7"),
    PIN_BYPASS("8")
}
