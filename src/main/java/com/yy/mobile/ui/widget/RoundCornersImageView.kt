package com.yy.mobile.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose content is clipped to a rectangle with rounded corners (the PK ranking
 * background and the gift-send tips background load into it through Glide). The radius is
 * [cornerRadius] pixels, 8dp unless set.
 */
open class RoundCornersImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    var cornerRadius: Float = 8f * context.resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val clipPath = Path()
    private val clipRect = RectF()

    override fun onDraw(canvas: Canvas) {
        if (cornerRadius > 0f) {
            clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
            val count = canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restoreToCount(count)
        } else {
            super.onDraw(canvas)
        }
    }
}
