/*
 * Maps tender codes or labels to debit, credit or not-set tender types; each constant holds its
 * accepted spellings, and the first spelling serves as its short code.
 */
package com.braberix.api.shared

@Suppress("UNINITIALIZED_ENUM_COMPANION", "UNINITIALIZED_VARIABLE")
enum class TenderType private constructor(val codes: Array<String>, val text: String, val description: String) {
    NOT_SET(arrayOf("N", "Not set"), NOT_SET_DEFAULT_VALUE, NOT_SET_DEFAULT_VALUE), DEBIT(arrayOf("D", "Debit", "Debit card"), "Debit", "Debit card"), CREDIT(arrayOf("C", "Credit", "Credit card"), "Credit", "Credit card");

    val code: String
        get() = codes[0]

    override fun toString(): String {
        return text
    }

    companion object {

        const val NOT_SET_DEFAULT_VALUE = "Not set"

        fun parse(code: String?): TenderType {
            for (type in TenderType.values()) {
                // Matching is exact and case-sensitive, so "debit" or null falls through to
                // NOT_SET, while "Credit card" yields CREDIT.
                if (type.codes.contains(code)) {
                    return type
                }
            }
            return NOT_SET
        }
    }
}
