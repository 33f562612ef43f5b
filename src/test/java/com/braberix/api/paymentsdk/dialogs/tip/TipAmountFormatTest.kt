/*
 * A fake view records every showAmounts call. enter builds a fresh presenter for a given amount
 * and currency, types tip digits, and returns the last pair shown. shown is shared across all
 * enter calls in a test, so last() always belongs to the latest call.
 */
package com.braberix.api.paymentsdk.dialogs.tip

import com.braberix.api.shared.Currency
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.i18n.I18n
import java.math.BigInteger
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The custom tip screen shows minor-unit amounts in major units, by each currency's exponent. */
@RunWith(RobolectricTestRunner::class)
class TipAmountFormatTest {

    private val shown = mutableListOf<Pair<String, String>>()

    private val view = object : CustomAmountContract.View {
        override fun showAmounts(tipAmount: String, totalAmount: String) { shown += tipAmount to totalAmount }
        override fun showNumPad(okButtonEnabled: Boolean, cancelButtonEnabled: Boolean) {}
        override fun hideNumPad() {}
        override fun showHeader(header: String) {}
        override fun showFooter(footer: String) {}
        override fun close() {}
    }

    private fun enter(currency: String, amount: Long, vararg digits: Long): Pair<String, String> {
        // The same amount is passed as both setup amounts.
        val presenter = CustomAmountPresenterImpl(view, null)
        presenter.setup(BigInteger.valueOf(amount), BigInteger.valueOf(amount), Currency.parse(currency),
            TipConfiguration(), 0, true)
        // Each digit is added in turn, so 1, 5, 0 builds a tip of 150 minor units.
        digits.forEach { presenter.addDigit(BigInteger.valueOf(it)) }
        return shown.last()
    }

    @Test
    fun tipAndTotalFollowTheCurrencyExponent() {
        // The US locale gives a comma for thousands and a dot for decimals.
        I18n.setLocale(Locale.US)
        // 150 EUR minor units with exponent 2 shows as 1.50, and the total 100000 + 150 = 100150
        // shows as 1,001.50. JPY (exponent 0) shows 150 as is, and BHD (exponent 3) shows 0.150.
        assertEquals("1.50 EUR" to "Total: 1,001.50 EUR", enter("eur", 100000, 1, 5, 0))
        assertEquals("150 JPY" to "Total: 1,150 JPY", enter("JPY", 1000, 1, 5, 0))
        assertEquals("0.150 BHD" to "Total: 1.150 BHD", enter("BHD", 1000, 1, 5, 0))
    }
}
