/*
 * Accepts an edit only if the field is empty or holds a month that can still be valid. Otherwise
 * it restores the last accepted text. The listener is notified in both cases.
 */
package com.braberix.api.shared.moto.ui.textwatchers

import android.text.Editable

class ExpirationMonthTextWatcher(listener: CustomTextWatcherListener) : CustomTextWatcher(listener) {
    private var current = ""

    override fun afterTextChanged(s: Editable) {
        // A revert writes current back, so the call that it triggers sees equal text and does
        // nothing.
        if (s.toString() != current) {
            val expirationMonth = s.toString()

            if (expirationMonth.isEmpty() || isValid(expirationMonth)) {
                current = expirationMonth
                s.filters = emptyArray()
            } else {
                s.replace(0, s.length, current, 0, current.length)
            }

            super.afterTextChanged(s)
        }
    }

    private fun isValid(expirationMonth : String) : Boolean {
        return try {
            val month = expirationMonth.toInt()
            when {
                // A single digit must be 0 or 1 so that a second digit can still make a month. For
                // example, "2" is rejected.
                expirationMonth.length == 1 -> {
                    (0..1).contains(month)
                }
                // For example, "09" is accepted, while "00" and "13" are rejected.
                expirationMonth.length == 2 -> {
                    (1..12).contains(month)
                }
                else -> false
            }
        }
        catch (e: NumberFormatException) {
            // Text that is not a number fails and is reverted.
            false
        }
    }
}
