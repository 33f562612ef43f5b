/*
 * A TextWatcher base that ignores the before-change and during-change events. After each edit it
 * hands the final text to the listener. Subclasses call super.afterTextChanged once they have
 * adjusted the text.
 */
package com.braberix.api.shared.moto.ui.textwatchers

import android.text.Editable
import android.text.TextWatcher

open class CustomTextWatcher(private val listener: CustomTextWatcherListener) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        listener.onUpdated(s.toString())
    }
}
