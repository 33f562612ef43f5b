package com.pspdfkit.internal.views.forms

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View.MeasureSpec
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.ShadowPicker
import org.robolectric.shadows.ShadowPaint

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TextFitInputFilterTest.TextBoundsPaint::class, TextFitInputFilterTest.TextBoundsTextPaint::class])
class TextFitInputFilterTest {
    /**
     * Robolectric's legacy graphics measure text one unit a character but leave text bounds empty;
     * here the bounds are as wide as that measure, so the filter sees text widths. TextPaint gets
     * it too, so that no shadow of it made by an earlier test in the same sandbox is reused.
     */
    @Implements(value = Paint::class, shadowPicker = TextBoundsPaint.Picker::class)
    open class TextBoundsPaint : ShadowPaint() {
        class Picker : ShadowPicker<ShadowPaint> {
            override fun pickShadowClass(): Class<out ShadowPaint> = TextBoundsPaint::class.java
        }

        @Implementation
        protected fun getTextBounds(text: String, start: Int, end: Int, bounds: Rect) {
            bounds.set(0, 0, measureText(text, start, end).toInt(), 1)
        }
    }

    @Implements(TextPaint::class)
    class TextBoundsTextPaint : TextBoundsPaint()

    @Test
    fun singleLineFieldKeepsOnlyTheTextThatFitsItsWidth() {
        val field = FormEditText(RuntimeEnvironment.getApplication())
        field.isSingleLine = true
        field.setPadding(0, 0, 0, 0)
        val fits = Rect().also { field.paint.getTextBounds("abcd", 0, 4, it) }.width() + 1
        field.layoutParams = ViewGroup.LayoutParams(fits, 100)
        field.measure(MeasureSpec.makeMeasureSpec(fits, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        field.layout(0, 0, fits, 100)

        field.setText("abcdef")
        assertEquals("abcd", field.text.toString())

        field.text.append("x")
        assertEquals("abcd", field.text.toString())

        field.text.delete(3, 4)
        assertEquals("abc", field.text.toString())
    }
}
