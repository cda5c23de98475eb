/*
 * Replaces a run of text with a string drawn in its own font, size, colour and weight, cut down
 * with a trailing "..." when it is wider than maxWidth. getSize must run before draw: it sets up
 * the span's own paint, computes the truncated replaceStr and copies that paint's metrics into the
 * line. draw only paints replaceStr at the baseline and ignores the text it is passed.
 * measureWidth gives the same width, margins included, for layout outside a TextView.
 */
package com.yy.mobile.liveapi.dynamictextplayer.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan

import com.yy.mobile.util.log.MLog
import kotlin.math.ceil

class DynamicTextSpan : ReplacementSpan(), ILayoutTextSpan {

    var fontName: String = ""
    var fontSize: Float = 20f
    var fontColor: Int = Color.WHITE
    var isBold: Boolean = false
    var marginLeft: Int = 0
    var marginRight: Int = 0
    /**
     * A value of 0 means no limit, because measureAndTruncate then uses the full text width as the
     * limit.
     */
    var maxWidth: Int = 0

    private val paint = TextPaint()

    private var replaceStr: String = ""

    private val logTag = "DynamicTextSpan"

    private var measuredWidth: Int = 0

    /**
     * Applies the style fields to the private paint; if a typeface fails to load, the error is
     * logged and the previous typeface stays.
     */
    private fun applyPaint() {
        val fontName = fontName
        paint.run {
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.FILL_AND_STROKE
            textSize = fontSize
            color = fontColor
            isFakeBoldText = isBold
            if (fontName.isNotEmpty()) {
                try {
                    var typeface = Typeface.create(fontName, Typeface.NORMAL)
                    this.typeface = typeface
                } catch (e: Exception) {
                    MLog.error(logTag, "setTypeface error:$e")
                }
            }
        }
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        MLog.debug(logTag, "x:$x, y:$y, top:$top, bottom:$bottom, canvasWidth:${canvas.width}, canvasHeight:${canvas.height}")
        canvas.drawText(replaceStr, x + marginLeft, y.toFloat(), this.paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        measuredWidth = measureWidth(text.subSequence(start, end))
        fm?.let {
            // The metrics come from the span's paint, not the line's paint, so the line height
            // follows fontSize.
            val fontMetricsInt = this.paint.fontMetricsInt
            fm.ascent = fontMetricsInt.ascent
            fm.bottom = fontMetricsInt.bottom
            fm.descent = fontMetricsInt.descent
            fm.top = fontMetricsInt.top
            MLog.debug(logTag, "fontMetricsInt: $fontMetricsInt, measureWidth:$measuredWidth")
        }
        return measuredWidth
    }

    override fun toString(): String {
        return "DynamicTextSpan(fontName='$fontName', fontSize=$fontSize, fontColor=$fontColor, isBold=$isBold" +
                ", marginLeft=$marginLeft, marginRight=$marginRight, maxWidth=$maxWidth," +
                "mReplaceStr='$replaceStr" +
                "', mMeasureWidth=$measuredWidth)"
    }

    private fun measureAndTruncate(str: CharSequence): Int {
        applyPaint()
        var remainWidth = maxWidth.toFloat()
        if (remainWidth == 0f) {
            // Rounding up lets breakText fit the whole string, so no truncation happens.
            remainWidth = ceil(paint.measureText(str.toString())).toFloat()
        }
        replaceStr = str.toString()
        val charCount = paint.breakText(str, 0, str.length, true, remainWidth, null)
        if (charCount < str.length) {
            // One character is dropped to make room for the ellipsis, keeping at least one: if 5
            // characters of "abcdefgh" fit, replaceStr becomes "abcd...".
            replaceStr = str.subSequence(0, Math.max(1, charCount - 1)).toString() + "..."
        }
        var textWidth = ceil(paint.measureText(replaceStr)).toInt()
        return textWidth
    }

    override fun measureWidth(chars: CharSequence): Int {
        return measureAndTruncate(chars) + marginLeft + marginRight
    }
}
