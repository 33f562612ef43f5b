/*
 * Custom view that records finger strokes into one Path and paints it in black, anti-aliased
 * 5-pixel strokes. Touch handling extends the path and tracks whether any real movement has
 * happened. It repaints only the area the new segment covers, padded by half the stroke width.
 * clear resets both the path and the empty flag. getBitmap gives the dialog null while the canvas
 * still counts as empty, so a bare tap does not count as a signature.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.braberix.api.paymentsdk.utils.ui.viewToBitmap

class SignatureView(context: Context, attrs: AttributeSet) : View(context, attrs){
    private var paint = Paint()
    /**
     * Holds every stroke since the last clear; each ACTION_DOWN starts a new subpath without
     * erasing earlier ones.
     */
    private var path = Path()
    /**
     * Previous touch point, used both to size the dirty area and to detect movement.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Stays true until a move or up event lands away from an earlier point; getBitmap relies on
     * it.
     */
    private var emptyCanvas = true
    /**
     * Bounding box of the segment drawn by the current event, reused across events.
     */
    private val dirtyRect = RectF()
    private val STROKE_WIDTH = 5f
    private val HALF_STROKE_WIDTH = STROKE_WIDTH / 2

    init{
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = STROKE_WIDTH
    }

    fun clear(){
        path.reset()
        emptyCanvas = true
        invalidate()
    }

    /**
     * Redraws the whole path; the invalidate rectangle only limits which pixels get refreshed.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y

        // Other actions, such as cancel or extra pointers, return false and leave the path
        // untouched.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(eventX, eventY)
                lastTouchX = eventX
                lastTouchY = eventY
                // Returning true claims the gesture, so the following MOVE and UP events are
                // delivered to this view.
                return true
            }

            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {

                resetDirtyRect(eventX, eventY)

                // Batched intermediate samples since the last event; each one is joined into the
                // path and grows the dirty box, so fast strokes keep their shape.
                val historySize = event.historySize
                for (i in 0 until historySize) {
                    val historicalX = event.getHistoricalX(i)
                    val historicalY = event.getHistoricalY(i)
                    expandDirtyRect(historicalX, historicalY)
                    path.lineTo(historicalX, historicalY)

                    // The canvas counts as signed only once the stroke actually moved
                    if (emptyCanvas && (historicalX != eventX || historicalY != eventY)) {
                        emptyCanvas = false
                    }
                }
                path.lineTo(eventX, eventY)
                // Catches movement when there are no historical samples: last (10,20) with event
                // (30,15) marks the canvas signed, while a tap that ends where it began leaves it
                // empty.
                if (emptyCanvas && (lastTouchX != eventX || lastTouchY != eventY)) {
                    emptyCanvas = false
                }

                // Padded by HALF_STROKE_WIDTH because the stroke extends that far past its centre
                // line; the box (10,15)-(30,20) invalidates 7,12 to 32,22 after toInt truncation.
                invalidate(
                    (dirtyRect.left - HALF_STROKE_WIDTH).toInt(),
                    (dirtyRect.top - HALF_STROKE_WIDTH).toInt(),
                    (dirtyRect.right + HALF_STROKE_WIDTH).toInt(),
                    (dirtyRect.bottom + HALF_STROKE_WIDTH).toInt()
                )

                lastTouchX = eventX
                lastTouchY = eventY
            }
            else -> return false
        }
        return true
    }

    /**
     * Only ever grows the box; else-if is enough because resetDirtyRect leaves left <= right and
     * top <= bottom.
     */
    private fun expandDirtyRect(historicalX: Float, historicalY: Float) {
        with(dirtyRect) {
            if (historicalX < this.left) {
                this.left = historicalX
            } else if (historicalX > this.right) {
                this.right = historicalX
            }

            if (historicalY < top) {
                top = historicalY
            } else if (historicalY > bottom) {
                bottom = historicalY
            }
        }
    }

    /**
     * Seeds the box with the segment from the previous touch point to the current one.
     */
    private fun resetDirtyRect(eventX: Float, eventY: Float) {
        dirtyRect.left = Math.min(lastTouchX, eventX)
        dirtyRect.right = Math.max(lastTouchX, eventX)
        dirtyRect.top = Math.min(lastTouchY, eventY)
        dirtyRect.bottom = Math.max(lastTouchY, eventY)
    }

    /**
     * Returns null while the canvas counts as empty; otherwise it leaves the capture to
     * viewToBitmap.
     */
    fun getBitmap(): Bitmap? = if(emptyCanvas) null else this.viewToBitmap()
}
