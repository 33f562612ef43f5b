/*
 * Marks a request type that can carry money remittance fields.
 */
package com.braberix.api.shared.networking.crapi.model.moneyremittance

interface MoneyRemittanceRequest {
    var moneyRemittance: MoneyRemittanceFields?
}
