/*
 * Holds four-digit action code strings for named transaction outcomes.
 */
package com.braberix.api.paymentsdk.enums

/**
 * ActionCode - ActionCode for F10 TLV.
 *
 */
enum class ActionCode (val code: String) {

    APPROVED("0000"),

    PARTIALLY_APPROVED("0002"),

    ACTIVITY_COUNT_LIMIT_EXCEEDED("0065"),

    CARDHOLDER_TO_CONTACT_ISSUER("0070"),

    DECLINED("1000"),

    DUPLICATE_TRANSMISSION("9113");



    /**
     * Leading zeros drop, so "0065" gives 65.
     */
    fun toInt() = code.toInt()

}
