/*
 * Holds two-digit response code strings, "12" and "13", by name.
 */
package com.braberix.api.paymentsdk.enums

/**
 * ResponseCode - Response code.
 *
 */
enum class ResponseCode (val code: String) {

    FALLBACK_TO_CONTACT_AMEX("12"),

    ONLINE_PIN_PROMPT_SCA("13");

}
