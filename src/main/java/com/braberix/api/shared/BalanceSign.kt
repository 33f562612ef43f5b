/*
 * Maps balance direction to gateway codes: 'C' for positive, 'D' for negative.
 */
package com.braberix.api.shared

enum class BalanceSign(val code: Char) {
    POSITIVE_SIGN('C'),
    NEGATIVE_SIGN('D')
}
