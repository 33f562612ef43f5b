package com.braberix.api.paymentsdk.utils.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

/**
 * Widest signature image kept for receipts and uploads, in pixels (a 58 mm receipt line).
 */
private const val SIGNATURE_THUMBNAIL_MAX_WIDTH = 384

/**
 * Draws the view, at its laid-out size, on a white background (so strokes stay visible once
 * saved as JPEG, which has no transparency).
 */
fun View.viewToBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return bitmap
}

/**
 * The signature scaled down, keeping its proportions, to at most SIGNATURE_THUMBNAIL_MAX_WIDTH
 * pixels wide; a narrower one is returned as it is.
 */
fun Bitmap.signatureThumbnail(): Bitmap {
    if (width <= SIGNATURE_THUMBNAIL_MAX_WIDTH) return this
    val height = maxOf(1, height * SIGNATURE_THUMBNAIL_MAX_WIDTH / width)
    return Bitmap.createScaledBitmap(this, SIGNATURE_THUMBNAIL_MAX_WIDTH, height, true)
}
