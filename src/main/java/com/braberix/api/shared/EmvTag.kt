/*
 * Catalogues EMV tags, each with its tag bytes, a type that decides how its value is rendered, and
 * an optional maximum length. The constructor turns the hex identifier into tagValue through
 * toHexByteArray, and build renders a raw value either as upper-case hex for BCD and HEX tags or
 * as UTF-8 text for the other types. The two extension functions at the end convert between hex
 * strings and byte arrays, and they round-trip even-length hex strings, upper-casing them.
 */
package com.braberix.api.shared

import java.math.BigInteger

/**
 * Entries that omit the type default to HEX, and those that omit maxLength carry -1; this enum
 * only stores maxLength and does not enforce it.
 */
enum class EmvTag(
    hex: String,
    val tagType: TagType = TagType.HEX,
    val maxLength: Int = -1
) {

    /**
     * Identifiers are written as two or four hex digits, so tagValue is one byte for "81" and two
     * bytes for "5F57".
     */
    TAG_ACCOUNT_TYPE("5F57", TagType.BCD),
    TAG_ACQUIRER_IDENTIFIER("9F01", TagType.BCD),
    TAG_ADDITIONAL_TERMINAL_CAPABILITIES("9F40"),
    AMOUNT_AUTHORISED_BINARY("81"),
    TAG_AUTHORISED_AMOUNT(
        "9F02",
        TagType.BCD,
        12
    ),
    AMOUNT_OTHER_BINARY(
        "9F04"
    ),
    TAG_OTHERS_AMOUNT("9F03", TagType.BCD, 12),
    AMOUNT_REFERENCE_CURRENCY("9F3A"),
    TAG_APPLICATION_CRYPTOGRAM("9F26", TagType.HEX, 16),
    TAG_APPLICATION_CURRENCY_CODE("9F42", TagType.BCD),
    APPLICATION_CURRENCY_EXPONENT("9F44", TagType.BCD),
    APPLICATION_DISCRETIONARY_DATA("9F05"),
    TAG_EFFECTIVE_DATE("5F25", TagType.BCD),
    TAG_EXPIRATION_DATE("5F24", TagType.HEX, 6),
    APPLICATION_FILE_LOCATOR("94"),
    TAG_AID_CARD("4F", TagType.HEX, 32),
    TAG_TERMINAL_AID("9F06", TagType.HEX, 32),
    TAG_APPLICATION_INTERCHANGE_PROFILE("82", TagType.HEX, 4),
    TAG_APPLICATION_LABEL("50", TagType.ALPHANUMERIC),
    TAG_APPLICATION_PREFERRED_NAME("9F12", TagType.ALPHANUMERIC),
    TAG_PAN("5A", TagType.HEX, 20),
    TAG_PAN_SEQUENCE_NUMBER("5F34", TagType.BCD, 2),
    APPLICATION_PRIORITY_INDICATOR("87"),
    APPLICATION_REFERENCE_CURRENCY("9F3B", TagType.BCD),
    APPLICATION_REFERENCE_CURRENCY_EXPONENT("9F43", TagType.BCD),
    APPLICATION_TEMPLATE("61"),
    TAG_APPLICATION_TRANSACTION_COUNTER("9F36", TagType.HEX, 4),
    TAG_APP_USAGE_CONTROL("9F07", TagType.HEX, 4),
    APPLICATION_VERSION_NUMBER_CARD("9F08"),
    TAG_APPLICATION_VERSION_NUMBER("9F09", TagType.HEX, 4),
    AUTHORISATION_CODE("89", TagType.NUMERIC, 6),
    TAG_AUTH_RESPONSE_CODE("8A", TagType.ALPHANUMERIC, 4),
    BANK_IDENTIFIER_CODE("5F54"),
    CARD_RISK_MANAGEMENT_DOL_1("8C"),
    CARD_RISK_MANAGEMENT_DOL_2("8D"),
    TAG_CARDHOLDER_NAME("5F20", TagType.ALPHANUMERIC),
    CARDHOLDER_NAME_EXTENDED("9F0B", TagType.ALPHANUMERIC),
    TAG_CVM_LIST(
        "8E"
    ),
    TAG_CVM_RESULTS(
        "9F34", TagType.HEX, 6
    ),
    TAG_CAPK_ID("8F"),
    CA_PUBLIC_KEY_INDEX_TERMINAL("9F22"),
    COMMAND_TEMPLATE("83"),
    TAG_CRYPTOGRAM_INFORMATION_DATA("9F27", TagType.HEX, 2),
    DATA_AUTHENTICATION_CODE("9F45"),
    TAG_DEDICATED_FILE("84", TagType.HEX, 32),
    DIRECTORY_DEFINITION_FILENAME("9D"),
    DIRECTORY_DISCRETIONARY_TEMPLATE("73"),
    DYNAMIC_DATA_AUTHENTICATION_DOL("9F49"),
    FILE_CONTROL_INFORMATION_ISSUER_DISCRETIONARY_DATA("BF0C"),
    FILE_CONTROL_INFORMATION_PROPRIETARY_TEMPLATE("A5"),
    FILE_CONTROL_INFORMATION_TEMPLATE("6F"),
    ICC_DYNAMIC_NUMBER("9F4C"),
    ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_CERTIFICATE("9F2D"),
    ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_EXPONENT("9F2E"),
    ICC_PIN_ENCIPHERMENT_PUBLIC_KEY_REMAINDER("9F2F"),
    ICC_PUBLIC_KEY_CERTIFICATE("9F46"),
    ICC_PUBLIC_KEY_EXPONENT("9F47"),
    ICC_PUBLIC_KEY_REMAINDER("9F48"),
    TAG_IFD_SERIAL_NUMBER("9F1E", TagType.ALPHANUMERIC, 8),
    INTERNATIONAL_BANK_ACCOUNT_NUMBER("5F53"),
    TAG_ISSUER_ACTION_DEFAULT("9F0D", TagType.HEX, 10),
    TAG_ISSUER_ACTION_DENIAL("9F0E", TagType.HEX, 10),
    TAG_ISSUER_ACTION_ONLINE("9F0F", TagType.HEX, 10),
    TAG_ISSUER_APPLICATION_DATA(
        "9F10", TagType.HEX, 64
    ),
    TAG_ISSUER_AUTH_DATA("91", TagType.HEX, 32),
    ISSUER_CODE_TABLE_INDEX("9F11", TagType.BCD),
    TAG_ISSUER_COUNTRY_CODE("5F28", TagType.BCD),
    ISSUER_COUNTRY_CODE_ALPHA_2("5F55", TagType.BCD),
    TAG_FLASH_ISSUER_COUNTRY_CODE("5F56", TagType.BCD),
    ISSUER_IDENTIFICATION_NUMBER("42", TagType.BCD),
    ISSUER_PUBLIC_KEY_CERTIFICATE("90"),
    ISSUER_PUBLIC_KEY_EXPONENT("9F32"),
    ISSUER_PUBLIC_KEY_REMAINDER("92"),
    ISSUER_SCRIPT_COMMAND("86"),
    ISSUER_SCRIPT_IDENTIFIER("9F18"),
    /**
     * The two issuer script entries allow up to 1000, far above the other limits, which top out at
     * 76 for track two data.
     */
    TAG_ISSUER_SCRIPT_71(
        "71", TagType.HEX, 1000
    ),
    TAG_ISSUER_SCRIPT_72(
        "72", TagType.HEX, 1000
    ),
    ISSUER_SCRIPT_RESULTS("9F5B", TagType.HEX, 10),
    ISSUER_URL("5F50"),
    TAG_LANGUAGE_PREF("5F2D"),
    LAST_ONLINE_APPLICATION_TRANSACTION_COUNTER_REGISTER("9F13"),
    LOG_ENTRY("9F4D"),
    LOG_FORMAT("9F4F"),
    LOWER_CONSECUTIVE_OFFLINE_LIMIT("9F14"),
    MERCHANT_CATEGORY_CODE("9F15", TagType.BCD),
    TAG_MERCHANT_ID("9F16"),
    MERCHANT_NAME_AND_LOCATION("9F4E"),
    PIN_TRY_COUNTER("9F17"),
    TAG_EMV_ENTRY_MODE("9F39", TagType.BCD, 2),
    PROCESSING_OPTIONS_DOL("9F38"),
    READ_RECORD_RESPONSE_MESSAGE_TEMPLATE("70"),
    RESPONSE_MESSAGE_TEMPLATE_FORMAT_1("80"),
    RESPONSE_MESSAGE_TEMPLATE_FORMAT_2("77"),
    TAG_SERVICE_CODE("5F30", TagType.BCD),
    SHORT_FILE_IDENTIFIER("88", TagType.HEX),
    SIGNED_DYNAMIC_APPLICATION_DATA("9F4B", TagType.HEX),
    SIGNED_STATIC_APPLICATION_DATA("93", TagType.HEX),
    STATIC_DATA_AUTHENTICATION_TAG_LIST("9F4A"),
    TAG_TERMINAL_CAPABILITIES("9F33", TagType.HEX, 6),
    TAG_TERMINAL_COUNTRY_CODE("9F1A", TagType.BCD, 4),
    TAG_TERMINAL_FLOOR_LIMIT(
        "9F1B", TagType.HEX
    ),
    TAG_TERMINAL_ID("9F1C"),
    TERMINAL_RISK_MANAGEMENT_DATA("9F1D", TagType.HEX),
    TAG_TERMINAL_TYPE("9F35", TagType.BCD, 2),
    TAG_TERMINAL_VERIFICATION_RESULTS(
        "95", TagType.HEX, 10
    ),
    TRACK_1_DISCRETIONARY_DATA("9F1F", TagType.HEX),
    TRACK_2_DISCRETIONARY_DATA("9F20", TagType.HEX),
    TAG_TRACK_ONE_DATA("56", TagType.ALPHANUMERIC),
    TAG_TRACK_TWO_DATA("57", TagType.HEX, 76),
    TAG_MAGSTRIPE_TRACK2("9F6B", TagType.HEX),
    TRANSACTION_CERTIFICATE_DOL("97", TagType.HEX),
    TRANSACTION_CERTIFICATE(
        "98", TagType.HEX, 40
    ),
    TAG_TRANSACTION_CURRENCY_CODE(
        "5F2A", TagType.BCD, 4
    ),
    TRANSACTION_CURRENCY_EXPONENT("5F36", TagType.HEX, 2),
    TAG_TRANSACTION_DATE("9A", TagType.BCD, 6),
    TAG_PIN_DATA("99", TagType.HEX),
    TRANSACTION_REFERENCE_CURRENCY_CODE_NUMERIC("9F3C", TagType.BCD, 2),
    TRANSACTION_REFERENCE_CURRENCY_EXPONENT("9F3D", TagType.HEX, 2),
    TAG_TRANS_SEQ_COUNTER("9F41", TagType.BCD, 8),
    TAG_TRANSACTION_STATUS_INFORMATION("9B", TagType.HEX, 4),
    TAG_TRANSACTION_TIME("9F21", TagType.BCD, 6),
    TAG_EMV_TRANSACTION_TYPE("9C", TagType.BCD, 2),
    TAG_UNPREDICTABLE_NUMBER("9F37", TagType.HEX, 8),
    TRANSACTION_CATEGORY_CODE("9F53", TagType.HEX, 2),
    CUSTOM_TAG2("FF50", TagType.HEX, 32),
    TAG_THIRD_PARTY_DATA("9F6E", TagType.BCD, 8),
    UPPER_CONSECUTIVE_OFFLINE_LIMIT("9F23", TagType.BCD, 1),
    APPLICATION_SELECTION_FLAG("DF62", TagType.BCD, 12),
    TAG_SERIAL_NUMBER("DF78", TagType.HEX, 20),
    TAG_KERNEL_VERSION("DF79", TagType.HEX, 32),
    CUSTOM_VERSION_HEADER("FF01", TagType.BCD, 4),
    CUSTOM_VERSION("FF21", TagType.ALPHANUMERIC, 20),
    CUSTOM_TERMINAL_CAP("FF20", TagType.ALPHANUMERIC, 1),
    TAG_PAYMENT_ACCOUNT_REFERENCE("9F24"),
    TAG_CTI("9F63"),
    TAG_CTQ("9F6C"),
    CUSTOM_CONTACTLESS_CAP("FF22", TagType.ALPHANUMERIC, 1);

    /**
     * Computed once per constant when the enum is initialised, e.g. "9F02" gives the bytes 0x9F,
     * 0x02.
     */
    val tagValue: ByteArray = hex.toHexByteArray()
    /**
     * For example, BCD bytes 0x12 0x34 render as "1234", while ALPHANUMERIC bytes 0x41 0x31 decode
     * to "A1". A hex value with a leading zero byte keeps it, since toHexString pads to two digits
     * per byte.
     */
    fun build(value: ByteArray): String {
        return when (tagType) {
            TagType.BCD, TagType.HEX -> value.toHexString()
            TagType.NUMERIC, TagType.ALPHA, TagType.ALPHANUMERIC -> String(value, Charsets.UTF_8)
        }
    }
    /**
     * Predicates over tagType; ALPHA and ALPHANUMERIC are distinct types, so isAlpha is false for
     * an ALPHANUMERIC tag.
     */
    fun isNumeric(): Boolean = tagType == TagType.NUMERIC

    fun isBCD(): Boolean = tagType == TagType.BCD

    fun isHex(): Boolean = tagType == TagType.HEX

    fun isAlpha(): Boolean = tagType == TagType.ALPHA

    fun isAlphaNumberic(): Boolean = tagType == TagType.ALPHANUMERIC
}

/**
 * Parses two hex digits per byte using Character.digit with radix 16, so upper and lower case both
 * parse. An empty string gives an empty array.
 */
fun String.toHexByteArray(): ByteArray {
    var input = this
    val len = input.count()
    if (len == 0) return ByteArray(0)
    // Only a lone digit is zero-padded, e.g. "5" becomes "05" and then the single byte 0x05.
    if (input.length == 1) {
        input = "0$input"
    }
    val length = input.count()
    val data = ByteArray(length / 2)
    var i = 0
    while (i < length) {
        // High digit shifted into the upper nibble plus the low digit, e.g. "9F" gives 9 shl 4 =
        // 144, plus 15 = 159, which toByte stores as -97, the byte 0x9F.
        data[i / 2] = ((Character.digit(input[i], 16) shl 4) + Character.digit(input[i + 1], 16)).toByte()
        i += 2
    }
    return data
}

/**
 * Formats the bytes as one unsigned BigInteger; signum 1 keeps a high first byte from being read
 * as negative.
 */
fun ByteArray.toHexString(): String {
    if(isEmpty()) return ""

    // The width is two digits per byte and the format pads with zeros, so leading zero bytes
    // survive, e.g. 0x00 0x0A gives BigInteger 10 and "%04X" yields "000A".
    val param = size shl 1
    return String.format("%0${param}X", BigInteger(1, this))
}
