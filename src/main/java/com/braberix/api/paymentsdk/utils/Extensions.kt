package com.braberix.api.paymentsdk.utils

import java.math.BigInteger

/**
 * Extension function to calculate percentage
 *
 * @receiver BigInteger The amount to convert
 * @param totalAmount BigInteger The total amount
 * @return BigInteger The percentage the receiver represents of the total amount
 */
fun BigInteger.percentage(totalAmount: BigInteger): BigInteger = this
    .multiply(BigInteger("100"))
    .divide(totalAmount)

/**
 * Extension function to apply a percentage
 *
 * @receiver BigInteger The amount to convert
 * @param percentage BigInteger The percentage value
 * @return BigInteger The value applying the percentage
 */
fun BigInteger.applyPercentage(percentage: BigInteger): BigInteger = this
    .multiply(percentage)
    .divide(BigInteger("100"))
