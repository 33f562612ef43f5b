/*
 * Holds two-digit issuer response codes for contact fallback cases.
 */
package com.braberix.api.paymentsdk.enums

/**
 * IssuerResponseCode - Issuer response code.
 *
 */
enum class IssuerResponseCode(val code: String) {

    FALLBACK_TO_CONTACT_AMEX("46"),

    FALLBACK_TO_CONTACT_FLASH("89");

}
