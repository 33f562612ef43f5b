package com.braberix.api.printing.receipt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * An HTML receipt laid out for the terminal's printer: its text drawn black on white, one
 * printer line wide (384 dots).
 */
class PrintableReceipt(private val html: String, private val context: Context) {

    /**
     * The receipt as a bitmap, or null when it has no text to print.
     */
    fun toBitMap(): Bitmap? {
        val text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        if (text.isBlank()) {
            return null
        }
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = TEXT_SIZE * context.resources.configuration.fontScale
        }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, PRINTER_WIDTH)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        if (layout.height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(PRINTER_WIDTH, layout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        layout.draw(canvas)
        return bitmap
    }

    companion object {
        const val PRINTER_WIDTH = 384
        const val TEXT_SIZE = 22f
    }
}
