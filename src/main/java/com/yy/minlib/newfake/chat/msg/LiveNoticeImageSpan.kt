/*
 * Avatar image span for live notices that adds a small left margin and, after the base span draws,
 * strokes a thin white ring around the image.
 */
package com.yy.minlib.newfake.chat.msg

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.yy.mobile.config.BasicConfig

class LiveNoticeImageSpan : NewImageSpan {
    constructor(url: String, drawable: Drawable) : super(url, drawable) {
        val of = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        // 0.5dp in pixels, e.g. 1.5px at density 3; system resources are used when the app context
        // is unavailable.
        leftMargin = 0.5f * of.displayMetrics.density
    }

    override fun drawExtra(rect: Rect?, canvas: Canvas?, paint: Paint?) {
        super.drawExtra(rect, canvas, paint)
        if (rect == null || canvas == null || paint == null) {
            return
        }
        paint.style = Paint.Style.STROKE
        val of = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        paint.strokeWidth = 0.25f * of.displayMetrics.density
        // -0x1 is ARGB 0xFFFFFFFF, opaque white. A full 360° arc inside the rect traces a circle
        // when the bounds are square.
        paint.color = -0x1
        canvas.drawArc(RectF(rect), 0f, 360f, false, paint)
    }
}
