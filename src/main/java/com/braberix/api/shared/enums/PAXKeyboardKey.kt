/*
 * Translates raw PAX keyboard code strings into named keys, each with a display value and the
 * codes it answers to.
 */
package com.braberix.api.shared.enums

enum class PAXKeyboardKey(val value:String, val code:List<String>) {
    KEY_0("0", listOf("KEY_7")),
    KEY_1("1", listOf("KEY_8")),
    KEY_2("2", listOf("KEY_9")),
    KEY_3("3", listOf("KEY_10")),
    KEY_4("4", listOf("KEY_11")),
    KEY_5("5", listOf("KEY_12")),
    KEY_6("6", listOf("KEY_13")),
    KEY_7("7", listOf("KEY_14")),
    KEY_8("8", listOf("KEY_15")),
    KEY_9("9", listOf("KEY_16")),
    KEY_GREEN("GREEN", listOf("KEY_66")),
    KEY_ORANGE("ORANGE", listOf("KEY_67")),
    /**
     * RED answers to two codes, so either KEY_4 or KEY_1001 resolves to it.
     */
    KEY_RED("RED", listOf("KEY_4", "KEY_1001")),
    KEY_FUNC("FUNC", listOf("KEY_227")),
    KEY_OPTIONS("OPTIONS", listOf("KEY_228")),
    UNDEFINED("", listOf(""));

    companion object{
        /**
         * Builds the String range "0".."9", so a membership test compares strings
         * lexicographically.
         */
        @JvmStatic
        fun numericValues() = KEY_0.value..KEY_9.value

        @JvmStatic
        fun fromCodeString(value:String?) : PAXKeyboardKey {
            // Looks for an exact match in declaration order; a null or unlisted code such as
            // KEY_99 falls back to UNDEFINED.
            return values().firstOrNull { it.code.contains(value) } ?: UNDEFINED
        }
    }
}
