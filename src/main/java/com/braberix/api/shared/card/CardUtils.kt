package com.braberix.api.shared.card

/**
 * Utility computations to help validate card data.
 */
@Suppress("ClassName")
object CardUtils {
    /**
     * Detect the card brand from the start portion of a card number, to give
     * some early feedback as the user is filling this value.
     *
     * @param aCardNumber
     *     partial card number
     * @return a CardBrand instance based on what could be detected from the partial
     * number. If the number is null or blank, `CardBrand.Unknown` is returned.
     */
    fun getPossibleCardBrand(aCardNumber: String?): CardBrand {
        return if (aCardNumber.isNullOrBlank()) {
            CardBrand.Unknown
        } else {
            val unvalidatedCardNumber = CardNumber.Unvalidated(aCardNumber )
            CardBrand.fromCardNumber(unvalidatedCardNumber.normalized)
        }
    }

    /**
     * Validates the card number using the luhn algorithm
     *
     * @param aCardNumber the card number to be checked
     *
     * @return true if the card number passes validation
     */
    fun isValidLuhnNumber(aCardNumber: String?): Boolean {
        if (aCardNumber == null) {
            return false
        }
        var sum = 0
        var alternate = true
        for (i in aCardNumber.length - 1 downTo 0) {
            // alternate starts true and flips before each digit, so the rightmost digit is not
            // doubled and every second digit to its left is.
            alternate = alternate.not()
            val num = aCardNumber[i]
            // Any non-digit, including a space, rejects the whole number.
            if (num.isDigit().not()) {
                return false
            }
            var digit = Character.getNumericValue(num)
            if (alternate) {
                digit *= 2
            }
            if (digit > 9) {
                // Subtracting 9 equals summing the doubled value's digits: 8 * 2 = 16, and 1 + 6 =
                // 7.
                digit = digit - 9
            }
            sum += digit
        }
        // An empty string leaves sum 0 and passes. "79927398713" sums to 70 and passes.
        return sum % 10 == 0
    }
}
