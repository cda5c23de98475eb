/*
 * Draws its text as a rounded badge: a 14dp-tall bgColor rectangle centred in the line, with 10sp
 * text in textColor centred inside. getSize reserves the width that draw fills, so their paddings
 * must stay in step. Both fall back to system resources when no app context is available.
 */
package com.yy.minlib.newfake.chat.msg

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.yy.mobile.config.BasicConfig

class RoundBackgroundSpan(
    private val textColor: Int,           // 文字颜色
    private val bgColor: Int,             // 背景颜色
    private val bgRadius: Int             // 圆角半径
) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The paint is shared with the rest of the line, so its color is restored after drawing.
        val originalColor = paint.color

        // 绘制背景
        paint.color = bgColor
        paint.textSize = 10f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.scaledDensity

        val paddingX = (6f * (BasicConfig.getInstance()?.appContext?.resources ?:Resources.getSystem()).displayMetrics.density).toInt() // 左右内边距 6dp
        val marginH = (3f * (BasicConfig.getInstance()?.appContext?.resources ?:Resources.getSystem()).displayMetrics.density).toInt() // 左右间距 3dp
        val totalHeight = (bottom - top).toFloat()

        // 计算背景布局，垂直居中，固定高度 14dp
        val bgRectTop = top + (totalHeight - (BasicConfig.getInstance()?.appContext?.resources ?:Resources.getSystem()).displayMetrics.density * 14f) / 2
        val bgRectLeft = x + marginH
        // The right edge is x + 3dp + text + 12dp, which matches getSize's text + 15dp.
        val bgRectRight = paint.measureText(text, start, end) + bgRectLeft + paddingX * 2
        val bgRectBottom = 14f * (BasicConfig.getInstance()?.appContext?.resources ?:Resources.getSystem()).displayMetrics.density + bgRectTop

        val rect = RectF(bgRectLeft, bgRectTop, bgRectRight, bgRectBottom)
        canvas.drawRoundRect(rect, bgRadius.toFloat(), bgRadius.toFloat(), paint)

        // 绘制文字（水平垂直都居中）
        paint.color = textColor
        val fm = paint.fontMetrics
        // Offsetting by the midpoint of top and bottom centres the glyphs on the rectangle instead
        // of resting them on the baseline.
        val textY = rect.centerY() - (fm.top + fm.bottom) / 2
        val textX = bgRectLeft + paddingX

        canvas.drawText(text!!, start, end, textX, textY, paint)

        // 恢复原始颜色
        paint.color = originalColor
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.textSize = 10f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.scaledDensity
        val textWidth = paint.measureText(text, start, end).toInt()
        // 15dp is the 3dp left gap plus 6dp of padding per side. At density 2, 40px of text
        // reserves 70px.
        val horizontalPadding = (15f * (BasicConfig.getInstance()?.appContext?.resources ?:Resources.getSystem()).displayMetrics.density).toInt() // 15dp 内间距
        return textWidth + horizontalPadding
    }
}
