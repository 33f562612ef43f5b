package com.braberix.api.shared.agreements

/**
 * parse matches on tag, not constant name, and is case-sensitive, so "TNS" gives INTERAC and "tns"
 * gives UNKNOWN.
 */
enum class Acquirer(val tag: String) {
    UNKNOWN("UNKNOWN"),
    AMEX("AMEX"),
    BORGUN("BORGUN"),
    EVO("EVO"),
    OMNIPAY("OMNIPAY"),
    POSTBRIDGE("PostBridge"),
    INTERAC("TNS"),
    TSYS("TSYS"),
    VANTIV("VANTIV"),
    SANDBOX("ViscusDummy");

    companion object {
        // Looks up the acquirer by its tag; unmatched or null input gives UNKNOWN
        @JvmStatic
        fun parse(string: String?): Acquirer {
            values().forEach { acquirer ->
                if (acquirer.tag == string)
                    return acquirer
            }

            return UNKNOWN
        }
    }
}
