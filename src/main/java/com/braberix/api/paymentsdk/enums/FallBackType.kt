package com.braberix.api.paymentsdk.enums

/**
 * FallBackType - Type of fallback mode for F32 TLV.
 *
 */
enum class FallBackType(
        val type: Int,
        val value: String
) {

    /**
     * type is the numeric form and value the text form of each mode.
     */
    NO_FALLBACK(0, "NOFALLBACK"),

    TECHNICAL_FALLBACK(1, "TECHNICALFALLBACK"),

    NO_AID_FALLBACK(2, "NOAIDFALLBACK");

}
