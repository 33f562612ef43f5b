package com.pspdfkit.internal.views.forms

import android.graphics.Rect
import android.text.DynamicLayout
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint

/**
 * An input filter used to restrict the number of characters that can be added to a [FormEditText] component.
 * This class makes sure that drawing the text will not overflow the boundaries of the component.
 */
internal class TextFitInputFilter(private val textView: FormEditText) : InputFilter {
    private val textBounds = Rect()

    /**
     * Returning null keeps the typed text as is. Returning a shorter sequence inserts only that
     * prefix. Trailing characters are dropped one at a time until the text fits. An empty source,
     * such as a deletion, is never trimmed.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var originalSubstring = source.subSequence(start, end)
        var resultingSubstring: CharSequence = originalSubstring
        val paint = TextPaint()
        // Works on a copy, so the text size changes below never touch the view's own paint.
        paint.set(textView.paint)

        if (textView.maxLines == 1) {
            val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
            while (resultingSubstring.isNotEmpty()) {
                // Get string that will be edited and set the adjusted text size to provide an accurate estimate of it's width.
                val textToEdit = dest.replaceRange(dstart, dend, resultingSubstring).toString()
                paint.textSize = textView.calculateTextSize(textToEdit)

                paint.getTextBounds(textToEdit, 0, textToEdit.length, textBounds)

                // The check is strict, so text exactly as wide as the padded view width is still
                // trimmed.
                if (textBounds.width() < maxWidth) {
                    break
                }
                resultingSubstring = resultingSubstring.dropLast(1)
            }
        } else {
            // Here we need to add the new added character and try to adjust text size so that it all fits into a multi-line EditText.
            val maxHeight = textView.height - textView.paddingBottom - textView.paddingTop

            // The layout below reflows whenever this builder is edited, so rewriting it after each
            // trim updates lineCount and height.
            val str = SpannableStringBuilder(dest.replaceRange(dstart, dend, originalSubstring))
            // Before the view has a layout, multi-line input is accepted unchanged.
            textView.layout?.let {
                val dynamicLayout = DynamicLayout(str, paint, it.width, it.alignment, it.spacingMultiplier, it.spacingAdd, false)
                while (resultingSubstring.isNotEmpty()) {
                    // Get string that will be edited and set the adjusted text size to provide an accurate estimate of it's height.
                    paint.textSize = textView.calculateTextSize(str.toString())

                    // If one single line text has bigger text size than what can fit the input box ignore it.
                    if (dynamicLayout.lineCount == 1 || dynamicLayout.height < maxHeight) {
                        // A result of a single line is accepted even if it is taller than
                        // maxHeight.
                        break
                    }
                    // When source string is too big and it can't be resized, we just remove characters one by one.
                    resultingSubstring = resultingSubstring.dropLast(1)
                    str.replace(0, str.length, dest.replaceRange(dstart, dend, resultingSubstring))
                }
            }
        }
        // After any trimming, resultingSubstring is a new object, so it differs from
        // originalSubstring.
        return if (resultingSubstring != originalSubstring) {
            resultingSubstring
        } else {
            null
        }
    }
}
