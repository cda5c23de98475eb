/*
 * Draws newline-separated text in a custom View, sizing each line so that the line with the most
 * characters spans displayWidth, and gives every line an equal slice of displayHeight. The setters
 * for text, textSize and drawStroke update the shared paint, line height, baseline and line count,
 * then request layout. onDraw applies scaleR2 to the paint, recomputes height, baseline and
 * padding, and draws each line: an optional stroke pass first, then a fill pass. The scale is set
 * only by computeTextScale, so displayWidth and text must be set before it runs, or scaleR2 stays
 * 0 and onDraw draws at size 0.
 */
package com.yy.mobile.liveapi.stickertext.caption

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class TextLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr) {

    private var lineHeight: Int = 0
    private var baseline: Float = 0f
    private var maxLineWidth: Int = 0
    val lineSeparator: String = "\n"

    /**
     * Number of newline-separated segments in the last non-null text measured; computePadding
     * divides by it.
     */
    var lines: Int = 1

    var text: String? = ""
        set(value) {
            field = value
            measureLines(text)
            computeTextScale()
            requestLayout()
        }

    /**
     * Holds the unscaled size; onDraw overwrites paint.textSize with textSize * scaleR2, so paint
     * and property can differ.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            paint.textSize = value
            measureCharHeight()
            calculateBaseline()
            measureLines(text)

            requestLayout()
        }

    var drawStroke: Boolean = false
        set(value) {
            field = value
            paint.style = when (value) {
                true -> Paint.Style.STROKE
                else -> Paint.Style.FILL
            }
            measureCharHeight()
            calculateBaseline()
            measureLines(text)

            requestLayout()
        }

    /**
     * Only repaints, because colors are read per line in onDraw and do not affect measurement.
     */
    var textColor: Int = Color.parseColor("#ffaaaaaa")
        set(value) {
            field = value
            postInvalidate()
        }

    var strokeColor: Int = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)


    fun dpToPx(context: Context, dp: Float): Int {
        val display = context.resources.displayMetrics
        // Adding 0.5 rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, which becomes 3.
        return (dp * display.density + 0.5f).toInt()
    }

    init {
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            resources.displayMetrics
        )

        paint.style = Paint.Style.FILL

        measureCharHeight()
        calculateBaseline()
    }

    var displayWidth: Int = 0
    var displayHeight: Int = 0

    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0

    /**
     * The shadow is set on the shared paint, so both the stroke pass and the fill pass of onDraw
     * cast it.
     */
    fun setTextShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        paint.setShadowLayer(radius, dx, dy, color)
        requestLayout()
    }

    var scaleR2: Float = 0f
    var lineSize: Int = 0

    /**
     * compute scaleR2 and lineSize by baseline size param
     */
    fun computeTextScale() {
        // Worked example: displayWidth 300, lines "ab" (40px) and "abcd" (100px) set lineSize to 2
        // and then 4, leaving scaleR2 = 3. A tie in length keeps the earlier line's scale, because
        // the comparison is strict. An empty line never wins, since 0 < 0 is false.
        text?.split(lineSeparator)?.let { lines ->
            scaleR2 = 0f
            lineSize = 0
            // Resets to the unscaled size, because onDraw leaves the paint at the scaled size;
            // measuring without the reset would compound the scale.
            paint.textSize = textSize
            lines.forEach {
                val textWidth = paint.measureText(it)
                val newScaleR2 = displayWidth / textWidth
                if (lineSize < it.length) {
                    // maybe bug [it.length * textSize might > displayWidth]
                    // but [textWidth * newScaleR2 < displayWidth] is always satisfied
                    scaleR2 = newScaleR2
                    lineSize = it.length
                }
            }
        }
    }

    fun updateTextScale() {
        // The scaled size changes glyph bounds and font metrics, so height and baseline are
        // re-derived after it.
        paint.textSize = textSize * scaleR2
        measureCharHeight() // when textSize change, reSetHeight
        calculateBaseline()
    }


    private fun measureCharHeight() {
        val rect = Rect()
        // Line height comes from the integer bounds of one wide glyph rather than from font
        // metrics, so it tracks the paint's current size.
        paint.getTextBounds("我", 0, 1, rect)
        // change in stroke style, FontMetrics dose not change
        lineHeight = rect.height()
    }

    private fun calculateBaseline() {
        // draw text base line, y axis
        paint.fontMetrics.run {
            // fontMetrics.descent is positive, so the baseline sits half a descent above the glyph
            // height: lineHeight 30 and descent 8 give 26.
            baseline = lineHeight.toFloat() - this.descent / 2
        }
    }

    private fun computePadding() {
        // Integer math: displayHeight 200, lineHeight 30 and 2 lines give (200 - 60) / 2 / 2 = 35
        // above and below each line. The result goes negative when the lines are taller than
        // displayHeight.
        paddingTop = (displayHeight - lineHeight * lines) / lines / 2
        paddingBottom = paddingTop
    }

    private fun measureLines(text: String?) {
        text?.split(lineSeparator)?.let {
            lines = it.size
            it.forEach {
                maxLineWidth = Math.max(maxLineWidth, paint.measureText(it).toInt())
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.split(lineSeparator)?.let { lineTxts ->

            updateTextScale()
            computePadding()

            // With the figures above, the first baseline is 26 + 35 = 61 and the next is 61 + 100
            // = 161, so each line fills displayHeight / lines.
            var startY = baseline + paddingTop
            lineTxts.forEach {
                when (drawStroke) {
                    true -> {
                        // The stroke pass changes style, color and width on the shared paint; the
                        // fill pass below restores style and color for every line.
                        paint.style = Paint.Style.STROKE
                        paint.color = strokeColor
                        paint.strokeWidth = dpToPx(context, 1f).toFloat()
                        canvas?.drawText(
                            it,
                            0,
                            it.length,
                            0f,
                            startY,
                            paint
                        )
                    }
                    false -> {
                    }
                }
                // Fill is drawn after the stroke at the same point, so it covers the inner half of
                // the outline.
                paint.style = Paint.Style.FILL
                paint.color = textColor
                canvas?.drawText(
                    it,
                    0,
                    it.length,
                    0f,
                    startY,
                    paint
                )

                startY += (lineHeight + (paddingTop + paddingBottom)).toFloat()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // scaleR2 is recomputed here, when text is set, or on a direct computeTextScale call, and
        // it uses displayWidth, not w.
        computeTextScale()
    }
}
