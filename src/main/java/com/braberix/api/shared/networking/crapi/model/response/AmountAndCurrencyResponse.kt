/*
 * Lets callers read amount, currency and reference the same way from different response types.
 */
package com.braberix.api.shared.networking.crapi.model.response

interface AmountAndCurrencyResponse {
    var amount: String?
    var currency: String?
    var transactionReference: String?
}
