/*
 * Each test case builds a MoToSaleRequest with a major-unit amount string and a currency code. It
 * then runs the callback's addAmountAndCurrencyToResult on a blank TransactionResult and checks
 * the minor-unit total and the currency.
 */
package com.braberix.api.shared.networking.ecommapi.response.callbacks.sale

import com.braberix.api.shared.Currency
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Test

/** A MoTo sale's amount, sent in major units, comes back in minor units of its currency. */
class MoToSaleAmountTest {

    private fun result(amount: String, currency: String): TransactionResult {
        val request = MoToSaleRequest().also { it.amount = amount; it.currency = currency }
        // retryOperation is the only member this anonymous subclass supplies, and it does nothing
        // because no request is sent.
        val callback = object : ECommApiMoToSaleCallback(request) {
            override fun retryOperation() {}
        }
        return TransactionResult().also { callback.addAmountAndCurrencyToResult(it) }
    }

    @Test
    fun amountIsScaledByTheCurrencyExponent() {
        val eur = result("10.50", "EUR")
        assertEquals(Currency.EUR, eur.currency)
        assertEquals(BigInteger.valueOf(1050), eur.totalAmount)
        assertEquals(BigInteger.valueOf(1000), result("1000", "JPY").totalAmount)
        // 10.50 EUR × 100 = 1050, 1000 JPY × 1 = 1000, and 1.5 BHD × 1000 = 1500.
        assertEquals(BigInteger.valueOf(1500), result("1.5", "BHD").totalAmount)
    }
}
