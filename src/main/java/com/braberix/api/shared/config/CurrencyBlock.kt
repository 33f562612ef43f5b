/*
 * Holds one currency's formatting fields as nullable strings. toCurrency converts by name through
 * Currency.parse and throws NullPointerException when name is unset.
 */
package com.braberix.api.shared.config

import com.braberix.api.shared.Currency

class CurrencyBlock (var abbrevPos : String? = null,
                var  decimalSep : String? = null,
                var  code : String? = null,
                var blockNo : String? = null,
                var  name : String? = null,
                var  decimalDigits  : String? = null,
                var  thousandSep : String? = null,
                var  abbreviation  : String? = null,
                var  cvmLimit  : String? = null) {

    fun toCurrency(): Currency {
        return Currency.parse(name!!)
    }
}
