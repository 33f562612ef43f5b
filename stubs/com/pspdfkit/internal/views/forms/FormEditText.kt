/*
 * Stand-in for the PDF SDK's form text field view (the SDK is not served by any registry; its form
 * rendering is a host): an EditText that keeps typed text inside its bounds with TextFitInputFilter.
 * Its font size is fixed, so calculateTextSize gives the view's text size for any text.
 */
package com.pspdfkit.internal.views.forms

import android.content.Context
import android.widget.EditText

internal class FormEditText(context: Context) : EditText(context) {
    init {
        filters = arrayOf(TextFitInputFilter(this))
    }

    fun calculateTextSize(@Suppress("UNUSED_PARAMETER") text: String): Float = textSize
}
