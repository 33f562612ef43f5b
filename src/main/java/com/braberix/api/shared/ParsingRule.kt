/*
 * Describes the layout of each field in a binary message: a tag, a raw length, an encoding format,
 * and whether the field holds the length of another field. The length property turns NUMERIC digit
 * counts into byte counts, and the companion map looks up a rule by constant name, falling back to
 * DATA.
 */
package com.braberix.api.shared

/**
 * The variable-sized fields have rawLength 0, and the isIndex fields carrying lengths are declared
 * before them, e.g. XML_DATA_LENGTH (4 binary bytes) ahead of XML_DATA.
 */
enum class ParsingRule private constructor(private val tag: String, private val rawLength: Int, val format: Formats, val isIndex: Boolean) {
    /**
     * Most tags equal the constant name, but some differ (CURRENCY_CODE uses "Currency"), and
     * DATA_LENGTH_2 and DATA_LENGTH_4 share the tag "DATA_LENGTH".
     */
    COMM_BUFFER_SIZE("COMM_BUFFER_SIZE", 2, Formats.BINARY, false)
    , SERIAL_NUMBER("SERIAL_NUMBER", 12, Formats.NUMERIC, false)
    , PUBLIC_KEY_VER("PUBLIC_KEY_VER", 4, Formats.NUMERIC, false)
    , EMV_PARAM_VER("EMV_PARAM_VER", 4, Formats.NUMERIC, false)
    , GENERAL_PARAM_VER("GENERAL_PARAM_VER", 4, Formats.NUMERIC, false)
    , MANUFACTURER_CODE("MANUFACTURER_CODE", 2, Formats.NUMERIC, false), MODEL_CODE("MODEL_CODE", 2, Formats.NUMERIC, false)
    , APPLICATION_NAME("APPLICATION_NAME", 8, Formats.ALPHA, false) // terminal application name (8 ASCII characters)
    , APPLICATION_VERSION("APPLICATION_VERSION", 4, Formats.NUMERIC, false) // terminal application version number
    , EFT_DETAIL_DATA_LENGTH("EFT_DETAIL_DATA_LENGTH", 4, Formats.BINARY, true)
    , EFT_DETAIL_DATA("EFT_DETAIL_DATA", 0, Formats.ALPHA, false), CURRENCY_CODE("Currency", 4, Formats.NUMERIC, false)
    , TRANS_AMOUNT("Amount", 4, Formats.BINARY, false)
    , CARD_PRESENT("CardholderPresent", 1, Formats.BINARY, false), ORIG_TRANS_ID_LENGTH("ORIG_TRANS_ID_LENGTH", 1, Formats.BINARY, true)
    , ORIG_TRANS_ID("OriginalTransactionID", 0, Formats.ALPHA, false)
    , XML_DATA_LENGTH("XML_DATA_LENGTH", 4, Formats.BINARY, true)
    , XML_DATA("XML_DATA", 0, Formats.ALPHA, false)
    , FINANCIAL_STATUS("FinancialStatus", 1, Formats.BINARY, false), AUTHORISED_AMOUNT("AuthorisedAmount", 4, Formats.BINARY, false)
    , TRANSACTION_ID_LENGTH("TRANSACTION_ID_LENGTH", 1, Formats.BINARY, true)
    , TRANSACTION_ID("TransactionID", 0, Formats.ALPHA, false), MERCHANT_RECEIPT_LENGTH("MERCHANT_RECEIPT_LENGTH", 2, Formats.BINARY, true)
    , MERCHANT_RECEIPT_DATA("MerchantReceipt", 0, Formats.ALPHA, false)
    , CUSTOMER_RECEIPT_LENGTH("CUSTOMER_RECEIPT_LENGTH", 2, Formats.BINARY, true), CUSTOMER_RECEIPT_DATA("CustomerReceipt", 0, Formats.ALPHA, false), REMOTE_ADD_LENGTH("REMOTE_ADD_LENGTH", 1, Formats.BINARY, true),

    REMOTE_ADD("REMOTE_ADD", 0, Formats.ALPHA, false)
    , REMOTE_PORT("REMOTE_PORT", 2, Formats.BINARY, false), TIMEOUT("TIMEOUT", 2, Formats.BINARY, false)
    , DATA_LENGTH_2("DATA_LENGTH", 2, Formats.BINARY, true), DATA_LENGTH_4("DATA_LENGTH", 4, Formats.BINARY, true), DATA("DATA", 0, Formats.BINARY, false), RANDOM_NUMBER_LENGTH("RANDOM_NUMBER_LENGTH", 2, Formats.BINARY, true), RANDOM_NUMBER_DATA("RANDOM_NUMBER_DATA", 0, Formats.BINARY, false), Mx_INFO_LENGTH("Mx_INFO_LENGTH", 2, Formats.BINARY, true)
    , Mx_INFO_DATA("Mx_INFO_DATA", 0, Formats.BINARY, false)
    , Zx_INFO_LENGTH("Zx_INFO_LENGTH", 2, Formats.BINARY, true)
    , Zx_INFO_DATA("Zx_INFO_DATA", 0, Formats.BINARY, false)
    , LOG_LEVEL("LOG_LEVEL", 1, Formats.BINARY, false), LOGGING_INFO_LENGTH("LOGGING_INFO_LENGTH", 4, Formats.BINARY, true), LOGGING_INFO("LOGGING_INFO", 0, Formats.ALPHA, false), COMMAND_PARAMETERS("COMMAND_PARAMETERS", 0, Formats.ALPHA, false), COMMAND_RESPONSE("COMMAND_RESPONSE", 0, Formats.ALPHA, false);

    fun getTag(): String {
        return tag
    }

    /**
     * Returns the tag, not the enum constant name, so TRANS_AMOUNT gives "Amount".
     */
    fun getName(): String {
        return tag
    }

    // Numeric fields are BCD encoded, two digits per byte
    val length: Int
        get() = if (format === Formats.NUMERIC) {
            // A NUMERIC rawLength counts digits, so SERIAL_NUMBER's 12 gives 6 bytes and
            // MANUFACTURER_CODE's 2 gives 1; ALPHA and BINARY lengths are already bytes.
            rawLength / 2
        } else rawLength

    override fun toString(): String {
        return tag
    }

    companion object {
        /**
         * Keyed by constant name rather than tag, so "CURRENCY_CODE" is found but "Currency" is
         * not.
         */
        private val StringToCodeMap: MutableMap<String, ParsingRule> = HashMap()

        fun getRule(tag: String): ParsingRule {
            val res = StringToCodeMap[tag]

            // Unknown names never throw; they resolve to DATA, the generic variable-length binary
            // field.
            return if (res != null) {
                res
            } else DATA
        }

        init {

            // Runs after all constants exist, so every rule is registered before the first getRule
            // call.
            for (rule in ParsingRule.values()) {
                StringToCodeMap[rule.name] = rule
            }
        }
    }

}
