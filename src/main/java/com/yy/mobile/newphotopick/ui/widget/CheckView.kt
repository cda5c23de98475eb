/*
 * Draws a fixed-size round selection marker for the photo picker grid: an accent-filled disc with
 * a number when a level is set, or a translucent disc with a white ring when none is. setLevel
 * stores the number and requests a redraw, and onDraw picks one of the two looks from that stored
 * state. onMeasure pins the view to a 35dp square whatever the parent asks, and all circles are
 * centered on that square.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CheckView : View {
    companion object {
        const val TAG = "CheckView"
        /**
         * Sentinel for no level; any other Int, including zero or a negative, is drawn as a
         * number.
         */
        const val UNSET_LEVEL = Int.MIN_VALUE
        const val STROKE_WIDTH = 1f
        const val TEXT_SIZE = 12f
        const val SIZE_DP = 35
    }

    private val density by lazy { context.resources.displayMetrics.density }
    private val whiteColor = Color.parseColor("#FFFFFF")
    private val accentColor = Color.parseColor("#FF1F66")
    private val trackColor = Color.parseColor("#11000000")

    private var level = UNSET_LEVEL
    /**
     * Becomes true on the first real level and is never cleared, so onDraw also checks level
     * against UNSET_LEVEL.
     */
    private var levelSet = false

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = density * STROKE_WIDTH
        color = whiteColor
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = accentColor
    }

    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = Color.parseColor("#1D1D1D")
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, resources.displayMetrics)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

    }

    fun setLevel(level: Int) {
        this.level = level
        if (level != UNSET_LEVEL) {
            levelSet = true
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        if (levelSet && this.level != UNSET_LEVEL) {
            fillPaint.color = accentColor
            canvas.drawCircle(SIZE_DP * density / 2f, SIZE_DP * density / 2f, 12f * density, fillPaint)

            val level = this.level.toString()
            // The text is centered in the measured box: x subtracts the text width, and because
            // ascent is negative the baseline is (height - descent + |ascent|) / 2; for example,
            // height 70, ascent -22 and descent 6 give 43.
            canvas.drawText(
                level,
                (width - textPaint.measureText(level)) / 2f,
                (height - textPaint.descent() - textPaint.ascent()) / 2f,
                textPaint
            )
        } else {
            fillPaint.color = trackColor
            canvas.drawCircle(SIZE_DP * density / 2f, SIZE_DP * density / 2f, 12f * density, fillPaint)
            canvas.drawCircle(SIZE_DP * density / 2f, SIZE_DP * density / 2f, 11f * density, strokePaint)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores both parent specs; at density 3, for example, the view is always 105px square.
        val size = MeasureSpec.makeMeasureSpec((SIZE_DP * density).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(size, size)
    }
}
