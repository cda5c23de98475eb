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

    /**
     * Per-corner radii in pixels (top-left, top-right, bottom-right, bottom-left, x and y each),
     * null until one corner is set on its own; the other corners then start at [cornerRadius].
     */
    private var cornerRadii: FloatArray? = null

    fun setTopLeftRadius(radius: Float) = setCornerRadius(0, radius)

    fun setTopRightRadius(radius: Float) = setCornerRadius(1, radius)

    fun setBottomRightRadius(radius: Float) = setCornerRadius(2, radius)

    fun setBottomLeftRadius(radius: Float) = setCornerRadius(3, radius)

    private fun setCornerRadius(corner: Int, radius: Float) {
        val radii = cornerRadii ?: FloatArray(8) { cornerRadius }.also { cornerRadii = it }
        radii[corner * 2] = radius
        radii[corner * 2 + 1] = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radii = cornerRadii
        if (radii != null || cornerRadius > 0f) {
            clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            if (radii != null) {
                clipPath.addRoundRect(clipRect, radii, Path.Direction.CW)
            } else {
                clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
            val count = canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restoreToCount(count)
        } else {
            super.onDraw(canvas)
        }
    }
}
