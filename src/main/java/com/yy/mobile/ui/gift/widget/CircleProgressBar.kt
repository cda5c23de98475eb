/*
 * Sizes its stroke from the view on each draw and sweeps the progress arc clockwise from the top,
 * with progress clamped to 0..max.
 */
package com.yy.mobile.ui.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring drawn clockwise from the top: the background ring, then the arc of progress / max.
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var maxProgress = 100
    private var progress = 0
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.WHITE }
    private val oval = RectF()

    fun setMaxProgress(max: Int) {
        maxProgress = max
        invalidate()
    }

    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBgColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a tenth of the shorter side; for example, 200x100 gives 10px. Insetting
        // the oval by half the stroke keeps the whole stroke inside the view.
        val stroke = Math.min(width, height) / 10f
        bgPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawArc(oval, 0f, 360f, false, bgPaint)
        // A max of zero or less draws only the ring and avoids a division by zero. Example:
        // progress 30 of 100 sweeps 108 degrees, and 150 is clamped to a full circle.
        if (maxProgress > 0) {
            canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, maxProgress) / maxProgress, false, progressPaint)
        }
    }
}
