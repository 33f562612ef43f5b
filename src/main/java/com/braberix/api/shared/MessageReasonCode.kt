/*
 * Pairs each reason name with a four-digit code string, and finds a reason from its code.
 */
package com.braberix.api.shared

enum class MessageReasonCode(val code: String) {
    CUSTOMER_REVERSAL("4000"),
    SYSTEM_TIMEOUT("4021"),
    PREMATURE_CHIP_CARD_REMOVAL("4351"),
    CHIP_CARD_DECLINES_BUT_ISSUER_APPROVES("4352"),
    SUSPECTED_MALFUNCTION("4002"),
    SIGNATURE_TIMEOUT("4353"),
    PROCESSING_ERROR("4580"),
    MERCHANT_REVERSAL_OR_SIGNATURE_DECLINED("4354");

    companion object {
        /**
         * Searches all constants in declaration order and returns null when no code matches
         * exactly; for example, "4000" gives CUSTOMER_REVERSAL.
         */
        fun getMessageReasonCodeByCode(value: String): MessageReasonCode? {
            return values().find {
                value == it.code
            }
        }
    }
}
