/*
 * Text formatting helpers for hot chat views: a horizontal gradient fill for a TextView and a
 * compact form for counts.
 */
package com.yy.mobile.ui.hotchat

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import java.math.BigDecimal
import java.text.DecimalFormat

object HotChatTextUtil {

    private val GRADIENT_POSITIONS = floatArrayOf(0f, 0.25f, 0.5f, 0.75f, 1.0f)
    private val GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#E4AFFF"),
            Color.parseColor("#FAFFDC"),
            Color.parseColor("#99F2FF"),
            Color.parseColor("#FFFEF5"),
            Color.parseColor("#EDA7FF"))

    private val THOUSANDS_FORMAT = DecimalFormat(",###,###")

    fun applyGradientText(textView: TextView) {
        textView.paint?.run {
            val text = textView.text ?: ""
            val textWidth = this.measureText(text.toString())
            // The gradient runs across the measured width of the current text. CLAMP repeats the
            // edge colors past that width. If the text changes later, the width is out of date
            // until this is called again.
            val gradient = LinearGradient(0f, 0f, textWidth, 0f, GRADIENT_COLORS, GRADIENT_POSITIONS, Shader.TileMode.CLAMP)

            // With a shader set, the paint still applies its color's alpha, so white keeps the
            // gradient fully opaque.
            textView.setTextColor(Color.WHITE)
            this.shader = gradient
            textView.invalidate()
        }
    }

    fun setCompactCount(count: Long, textView: TextView) {
        if (count <= 0) {
            textView.text = "0"
        } else if (count >= 100000) {
            val counterString = count.toString()
            // Drops the last three digits without rounding. For example, 123456 becomes "123K" and
            // 100000 becomes "100K".
            val charCount = counterString.length - 3
            val k = counterString.substring(0, charCount)
            textView.text = "${k}K"
        } else {
            // Counts from 1 to 99999 get grouping separators from the default locale, for example
            // 12345 becomes "12,345", while zero and negative counts show "0".
            val decimal = BigDecimal(count)
            textView.text = THOUSANDS_FORMAT.format(decimal)
        }
    }
}
