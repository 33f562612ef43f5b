/*
 * Uses the same accept-or-revert scheme as the month watcher, but checks the typed year against
 * the currentYear given by the caller. An empty field is always accepted.
 */
package com.braberix.api.shared.moto.ui.textwatchers

import android.text.Editable

class ExpirationYearTextWatcher(listener: CustomTextWatcherListener, private val currentYear: Int) : CustomTextWatcher(listener) {
    private var current = ""

    override fun afterTextChanged(s: Editable) {
        if (s.toString() != current) {
            val expirationYear = s.toString()

            if (expirationYear.isEmpty() || isValid(expirationYear)) {
                current = expirationYear
                s.filters = emptyArray()
            } else {
                s.replace(0, s.length, current, 0, current.length)
            }

            super.afterTextChanged(s)
        }
    }

    private fun isValid(expirationYear : String) : Boolean {
        return try {
            val year = expirationYear.toInt()
            // For example, a currentYear of 2037 gives 37.
            val currentDoubleDigitYear = currentYear % 100
            when {
                expirationYear.length == 1 -> {
                    // With 37 the decade is 3, so "1" and "2" are rejected and "3" to "9" are
                    // accepted.
                    val decade = currentDoubleDigitYear / 10
                    decade <= year
                }
                // With 37, "36" is rejected and "37" is accepted. Because parsing allows a sign,
                // the year < 100 bound is what rejects nothing here, since any two characters that
                // parse stay below 100.
                expirationYear.length == 2 ->
                    currentDoubleDigitYear <= year && year < 100
                else -> false
            }
        }
        catch (e : NumberFormatException) {
            // Text that is not a number fails and is reverted.
            false
        }
    }
}
