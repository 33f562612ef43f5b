/*
 * Cardholder verification kinds. parse matches a code exactly against the constant names, so "pin"
 * or an unknown code gives UNDEFINED.
 */
package com.braberix.api.shared

enum class VerificationMethod {
    UNDEFINED,
    SIGNATURE,
    PIN,
    PIN_SIGNATURE,
    FAILED,
    NOT_REQUIRED,
    MOBILE_PASS_CODE,
    PIN_BYPASS,
    CVC;

    companion object {
        @JvmStatic fun parse(code: String): VerificationMethod {
            return values().firstOrNull {it.toString() == code} ?: UNDEFINED
        }
    }
}
