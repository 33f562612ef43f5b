/*
 * After each edit, keeps only the digits, formats them through
 * CardNumber.Unvalidated.getFormatted(19), writes the result back and then notifies the listener.
 */
package com.braberix.api.shared.moto.ui.textwatchers

import android.text.Editable
import com.braberix.api.shared.card.CardNumber

class CardNumberTextWatcher(listener: CustomTextWatcherListener) : CustomTextWatcher(listener) {
    private var current = ""

    override fun afterTextChanged(s: Editable) {
        // The replace below fires afterTextChanged again, and comparing with current stops that
        // repeat.
        if (s.toString() != current) {
            val cardNumber = s.toString().filter {it.isDigit()}

            current = CardNumber.Unvalidated(cardNumber).getFormatted(19)

            // The filters are cleared so that the replace is not altered by them.
            s.filters = emptyArray()
            s.replace(0, s.length, current, 0, current.length)

            super.afterTextChanged(s)
        }
    }
}
