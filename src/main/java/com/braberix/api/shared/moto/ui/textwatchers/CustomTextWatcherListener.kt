/*
 * Receives the field's text as a String each time a CustomTextWatcher finishes an edit.
 */
package com.braberix.api.shared.moto.ui.textwatchers

interface CustomTextWatcherListener {
    fun onUpdated(text: String)
}
