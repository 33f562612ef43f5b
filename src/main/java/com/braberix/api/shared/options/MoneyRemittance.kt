/*
 * Lets option types expose optional money remittance details; null means none.
 */
package com.braberix.api.shared.options

interface MoneyRemittance {
    val moneyRemittanceOptions: MoneyRemittanceOptions?
}
