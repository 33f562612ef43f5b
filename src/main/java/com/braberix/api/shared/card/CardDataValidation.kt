package com.braberix.api.shared.card

import java.util.Calendar

/**
 * Class for validating card data input
 */
@Suppress("ClassName")
object CardDataValidation {
    private const val EXPIRY_DATE_LENGTH = 4

    /**
     * Validates the card number
     *
     * @param cardNumber A String containing the card number
     * @return boolean True if the string is a valid card number, false otherwise
     */
    @JvmStatic
    fun validateCardNumber(cardNumber: String): Boolean {
        val unvalidatedCardNumber = CardNumber.Unvalidated(cardNumber)
        return cardNumber.length == unvalidatedCardNumber.length && unvalidatedCardNumber.validate() != null
    }

    /**
     * Validates the card expiry date
     *
     * @param date A String containing the expiry date as MMYY
     * @return boolean True if the string has the correct format and is not expired, false otherwise
     */
    @JvmStatic
    fun validateExpiryDate(date: String): Boolean {
        // The date must always have a length of 4
        return if (date.length == EXPIRY_DATE_LENGTH) {
            val inputMonth = date.substring(0, 2)
            val inputYear = date.substring(2, 4)

            var result = false
            val expiryMonth: Int
            val expiryYear: Int
            try {
                expiryMonth = inputMonth.toInt()
                expiryYear = inputYear.toInt()
            } catch (e: Exception) {
                // The data are not numbers. Wrong format
                e.printStackTrace()
                // Non-numeric MM or YY returns false instead of throwing.
                return false
            }

            if (expiryMonth in 1..12 && expiryYear >= 1) {
                val calendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, so add 1 to match MMYY months 1 to 12.
                val currentMonth = calendar.get(Calendar.MONTH) + 1
                var currentYear = calendar.get(Calendar.YEAR)

                // Two-digit expiry years are compared against the two-digit current year
                if (expiryYear < 100) {
                    // Two parsed characters always give a year below 100, so 2025 becomes 25 to
                    // compare with "25".
                    currentYear -= 2000
                }

                // A card stays valid through its expiry month: in May 2025, "0525" passes and
                // "0425" fails.
                result = if (currentYear == expiryYear) {
                    currentMonth <= expiryMonth
                } else {
                    currentYear < expiryYear
                }
            }
            result

        } else {
            false
        }
    }

    /**
     * Validates the card CVC code
     *
     * @param cvc A String containing the card data
     * @return boolean True if the string has the correct format, false otherwise
     */
    @JvmStatic
    fun validateCVC(cvc: String): Boolean {
        val pattern = "^[0-9]{3,4}$".toRegex()
        // An empty CVC is accepted; a non-empty one must be exactly 3 or 4 digits.
        return cvc.isEmpty() || pattern.matches(cvc)
    }
}
