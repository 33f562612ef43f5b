package com.braberix.api.shared.card

import com.braberix.api.shared.removeWhitespaces

/**
 * A card number (PAN) as typed in for a MoTo operation.
 */
sealed class CardNumber {

    /**
     * The number as entered; spaces are ignored.
     */
    class Unvalidated(number: String) : CardNumber() {
        val normalized: String = number.removeWhitespaces()

        val length: Int
            get() = normalized.length

        /**
         * The first [maxDigits] characters in groups of four, e.g. "4444 5555 6666 7777".
         */
        fun getFormatted(maxDigits: Int): String = normalized.take(maxDigits).chunked(4).joinToString(" ")

        /**
         * The number when it has the length of a PAN (12 to 19 digits) and passes the Luhn check;
         * null otherwise.
         */
        fun validate(): Validated? =
            if (normalized.length in MIN_LENGTH..MAX_LENGTH && CardUtils.isValidLuhnNumber(normalized)) Validated(normalized) else null
    }

    /**
     * A number that passed [Unvalidated.validate].
     */
    class Validated internal constructor(val value: String) : CardNumber()

    private companion object {
        const val MIN_LENGTH = 12
        const val MAX_LENGTH = 19
    }
}
