package com.braberix.api.paymentsdk.enums

/**
 * AlertDialogType - Type of dialog for A0 TLV
 *
 */
enum class AlertDialogType(val type: String) {
    /**
     * Type values are single-digit strings, compared as text, not ints.
     */
    MSR_MENU("1"),

    APP_SELECTION("2"),

    ACCOUNT_TYPE_SELECTION("3"),

    MULTILANGUAGE_SELECTION("4");
}
