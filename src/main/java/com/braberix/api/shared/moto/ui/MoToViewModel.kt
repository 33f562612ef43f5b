/*
 * Holds the four card fields of a manual card entry form and derives the form's button and error
 * flags from them. Every value passes through removeWhitespaces, both at construction and in each
 * setter. The length checks are done here, while the full checks go to CardDataValidation. The
 * expiry is checked as the month and year joined into one string.
 */
package com.braberix.api.shared.moto.ui

import com.braberix.api.shared.card.CardDataValidation
import com.braberix.api.shared.removeWhitespaces

data class MoToViewModel(
    private var _cardNumber: String = "",
    private var _expirationMonth: String = "",
    private var _expirationYear: String = "",
    private var _securityCode: String = ""
) {

    /**
     * Constructor arguments are written straight to the backing fields and skip the setters, so
     * they are cleaned here instead.
     */
    init {
        _cardNumber = removeWhitespaces(_cardNumber)
        _expirationMonth = removeWhitespaces(_expirationMonth)
        _expirationYear = removeWhitespaces(_expirationYear)
        _securityCode = removeWhitespaces(_securityCode)
    }

    var cardNumberError = false

    private val MONTH_LENGTH = 2

    /**
     * Only a lower bound of 14 characters is checked here.
     */
    fun isCardNumberLengthValid() = cardNumber.length >= 14

    fun isExpirationMonthLengthValid() = expirationMonth.length == MONTH_LENGTH

    private val YEAR_LENGTH = 2

    fun isExpirationYearLengthValid() = expirationYear.length == YEAR_LENGTH

    val okButtonEnabled: Boolean
        get() = isCardNumberLengthValid() && isExpirationDateValid() && isSecurityCodeValid()

    /**
     * This is raised only once both parts have two characters. For example, month "1" with any
     * year gives false, so a half-typed date shows no error.
     */
    val fullDateError: Boolean
        get() =
            isExpirationMonthLengthValid() && isExpirationYearLengthValid() && !isExpirationDateValid()

    var cardNumber: String
        get() = _cardNumber
        set(value) {
            _cardNumber = removeWhitespaces(value)
        }

    var expirationMonth: String
        get() = _expirationMonth
        set(value) {
            _expirationMonth = removeWhitespaces(value)
        }

    var expirationYear: String
        get() = _expirationYear
        set(value) {
            _expirationYear = removeWhitespaces(value)
        }

    var securityCode: String
        get() = _securityCode
        set(value) {
            _securityCode = removeWhitespaces(value)
        }

    /**
     * For example, month "07" and year "29" give "0729".
     */
    val expirationDate
        get() = "$expirationMonth$expirationYear"

    fun isCardNumberValid() = CardDataValidation.validateCardNumber(cardNumber)

    fun isExpirationDateValid() = CardDataValidation.validateExpiryDate(expirationDate)

    /**
     * An empty code counts as valid, so the OK button can be enabled with no security code
     * entered.
     */
    fun isSecurityCodeValid() =
        CardDataValidation.validateCVC(securityCode) || securityCode.isEmpty()
}
