package com.braberix.api.paymentsdk.enums

/**
 * EmvEntryMode - Emv entry mode for F32 TLV EMV.
 *
 */
enum class EmvEntryMode (val code: String)  {

    UNKNOWN("00"),

    MANUAL("01"),

    MAGNETIC_STRIPE("02"),

    BAR_CODE("03"),

    OCR("04"),

    ICC("05"),

    CONTACTLESS_EMV("07"),

    CONTACTLESS_MSR("91"),

    /**
     * Declared last though 80 sorts below 91; enum order isn't code order.
     */
    FALLBACK_TO_MSR("80");

}
