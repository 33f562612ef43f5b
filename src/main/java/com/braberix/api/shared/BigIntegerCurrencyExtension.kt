/*
 * Turns minor units into a decimal string, dividing by ten to the fraction digits: 1234 with two
 * digits gives 12.34. ISK is never divided.
 */
package com.braberix.api.shared

import java.math.BigDecimal
import java.math.BigInteger
import kotlin.math.pow

fun BigInteger.gatewayFormat(currency: Currency): String {
    val divisionNumber: Double = 10.0.pow(if (currency == Currency.ISK) 0 else currency.fractionDigits)
    return BigDecimal(this).divide(BigDecimal.valueOf(divisionNumber)).setScale(currency.fractionDigits, BigDecimal.ROUND_UP).toString()
}
