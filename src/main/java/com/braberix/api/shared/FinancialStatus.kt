package com.braberix.api.shared

/**
 * Indicates the "financial status" of the transaction as far as EFT systems.
 *
 * @see TransactionType
 */
enum class FinancialStatus constructor(val value: Int) {
    /**
     * Used when the value can't be determined, is pending or unavailable for some reason.
     */
    UNDEFINED(0),
    /**
     * Returned when the payment is authorised, but not yet processed (will require confirmation).
     */
    AUTHORISED(1),
    /**
     * In case any of the accounts are declined, returns the result with this.
     */
    DECLINED(2),
    /**
     * In case the full sale transaction is processed fully.
     */
    PROCESSED(3),
    /**
     * In case any of the accounts have failed during the sale, returns the result with this.
     */
    FAILED(4),
    /**
     * In case any of the accounts have been cancelled during the sale, returns the result with this.
     */
    CANCELLED(5),
    /**
     * Result returned when at least one of the transaction parts has been approved.
     */
    PARTIALLY_APPROVED(6),
    /**
     * Result returned when at least one of the transaction parts has been approved.
     * @see FinancialStatus.PARTIALLY_APPROVED
     */
    PARTIAL_APPROVAL(6),
    /**
     * In case the full Refund transaction is processed fully.
     *
     * Returns the result with this.
     */
    REFUNDED(8),
    /**
     * In case the full PreAuth capture transaction is processed fully.
     *
     * Returns the result with this.
     */
    CAPTURED(9);

    companion object {

        /**
         * Return [FinancialStatus] matching a provided string value or UNDEFINED otherwise.
         *
         * Returns [FinancialStatus.UNDEFINED] if no match is found.
         *
         * @param name - the string value to match
         * @return matching [FinancialStatus] or [FinancialStatus.UNDEFINED].
         */
        @JvmStatic
        fun parse(name: String?): FinancialStatus {
            // Matching is by exact, case-sensitive constant name, not by value. PARTIALLY_APPROVED
            // and PARTIAL_APPROVAL both carry 6, so any lookup by value must not assume values are
            // unique; no constant uses 7.
            for (s in values()) {
                if (s.toString() == name) {
                    return s
                }
            }
            // A null, misspelled or differently cased name all fall back to UNDEFINED and never
            // throw.
            return UNDEFINED
        }
    }

}
