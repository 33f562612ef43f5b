/*
 * Holds a signed amount in a currency, built from gateway strings through the companion factory.
 * The factory parses the amount, returns null for zero or an unknown currency, and hands the first
 * sign character to the private constructor. That constructor stores the values and then aligns
 * the amount's sign with the code.
 */
package com.braberix.api.shared

import java.math.BigInteger

class Balance {

    var amount: BigInteger? = BigInteger.ZERO
        private set
    var currency: Currency? = null
        private set

    private constructor(amount: BigInteger, currency: Currency, balanceSign: Char) {
        this.amount = amount
        this.currency = currency
        setSign(balanceSign)
    }

    constructor() {
        currency = Currency.Unknown
        setSign(BalanceSign.POSITIVE_SIGN.code)
    }

    fun isPositive() = !isNegative()

    fun isNegative() = amount!!.signum() == -1

    /**
     * Negates only when the sign disagrees with the code, so 500 with 'D' becomes -500 and -500
     * with 'C' becomes 500; any other character throws.
     */
    private fun setSign(sign: Char) {
        if (sign == BalanceSign.NEGATIVE_SIGN.code) {
            if (amount!!.signum() == 1) {
                amount = amount!!.negate()
            }
        } else if (sign == BalanceSign.POSITIVE_SIGN.code) {
            if (amount!!.signum() == -1) {
                amount = amount!!.negate()
            }
        } else {
            throw IllegalArgumentException("Balance sign must be either 'C' or 'D'")
        }
    }

    companion object {
        fun factory(balanceAmountStr: String, balanceCurrencyStr: String, balanceSignStr: String?): Balance? {
            // An empty string becomes 0 and so yields null; non-numeric text throws
            // NumberFormatException.
            val amount = BigInteger(if(balanceAmountStr.isNotEmpty()) balanceAmountStr else "0")
            val balanceCurrency = Currency.parse(balanceCurrencyStr)
            return if (amount == BigInteger.ZERO || balanceCurrency == Currency.Unknown) null
            else {
                // A null or blank sign defaults to 'C', giving a positive balance.
                val balanceSign = if (balanceSignStr.isNullOrBlank()) BalanceSign.POSITIVE_SIGN.code else balanceSignStr[0]
                Balance(amount, balanceCurrency, balanceSign)
            }
        }
    }

    override fun toString() = "$currency $amount"
}
