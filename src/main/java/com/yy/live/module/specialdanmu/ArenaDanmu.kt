/*
 * Renders the arena danmu into a bitmap: the bold name and the text sit on one line over a
 * rounded, translucent background, with every size scaled by the screen's scaled density. The
 * bitmap, its size and both strings are then stored in the inherited GunNewPower fields.
 */
package com.yy.live.module.specialdanmu

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower

/**
 * The danmu an arena PK sends into the special-danmu lane: the sender's name in bold followed by
 * the text, on a translucent pill. It has no sender uid (0), so a click opens no card for a user.
 */
class ArenaDanmu(text: String, val name: String) : GunNewPower(text, 0L) {

    override fun createPowertoShell(context: Context) {
        // Falls back to the system resources when no app context is available, so measuring can
        // still run. With a scaledDensity of 3, the text size is 39 px, the padding 24 px and the
        // gap 12 px.
        val density = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.scaledDensity
        val namePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 13f * density
            typeface = Typeface.DEFAULT_BOLD
            color = Color.parseColor("#FFFFDD00")
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 13f * density
            color = Color.WHITE
        }
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66000000") }

        val padding = 8f * density
        val gap = 4f * density
        val text = content ?: ""
        val nameWidth = namePaint.measureText(name)
        val textWidth = textPaint.measureText(text)
        val fm = textPaint.fontMetrics
        val textHeight = fm.bottom - fm.top
        val w = padding + nameWidth + gap + textWidth + padding
        val h = textHeight + 2 * gap

        // Both sizes are rounded up, so a fractional width such as 120.3 px becomes a 121 px
        // bitmap and no drawn pixel falls outside it.
        val bmp = Bitmap.createBitmap(Math.ceil(w.toDouble()).toInt(), Math.ceil(h.toDouble()).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // A corner radius of half the height turns both ends of the background into semicircles.
        canvas.drawRoundRect(RectF(0f, 0f, w, h), h / 2, h / 2, bgPaint)
        // fm.top is negative, so the baseline lies -top below the gap, and the tallest glyph
        // starts gap pixels below the top edge.
        val baseline = gap - fm.top
        canvas.drawText(name, padding, baseline, namePaint)
        canvas.drawText(text, padding + nameWidth + gap, baseline, textPaint)

        bitmap = bmp
        width = bmp.width
        height = bmp.height
        pureText = text
        nickName = name
    }
}
