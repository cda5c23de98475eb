/*
 * Draws a horizontal progress bar whose filled length is the view width times a fraction set
 * through setProcessBar. Each onDraw resets two reusable paths. The first clips the canvas to a
 * pill covering the whole view. The second fills the progress area with rounded left corners and
 * adds a triangle on its right end, and the clip rounds the bar once it reaches the far edge.
 */
package com.yy.mobile.ui.turntable.v3.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class LiveTaskProcessBar @JvmOverloads constructor(
        ctx: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : View(ctx, attr, defStyle) {

    private var viewRect = RectF()

    private var paint: Paint = Paint()
    private var progressPath = Path()
    private var clipPath = Path()
    private var clipBounds: Rect? = null

    private var progress: Float = 0.0f// 进度条进度

    /**
     * Stored in pixels, because the setter converts the dp value it receives. It sets how far the
     * triangle reaches past the end of the bar.
     */
    private var progressDelta: Int = 0
        set(value) {
            field = dpToPx(context, value)
            invalidate()
        }

    /**
     * When true, onDraw widens any shorter bar to minWidth.
     */
    private var ignoreCorner: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * parseColor runs before the field is written, so an unparsable string throws and leaves both
     * paint and field unchanged.
     */
    var color: String = "#ffc000"
        set(value) {
            paint.color = Color.parseColor(value)
            field = value
        }

    /**
     * 500dp, used as a corner radius much larger than a normal bar height, so the rounded ends
     * take the largest curve the rectangle allows.
     */
    private var minWidth: Int = dpToPx(ctx, 500f)

    init {
        paint.color = Color.parseColor(color)
    }

    /**
     * Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * left corners round and the right edge stays square for the triangle.
     */
    private var progressRadii: FloatArray = floatArrayOf(
            minWidth.toFloat(), minWidth.toFloat(),
            0f, 0f,
            0f, 0f,
            minWidth.toFloat(), minWidth.toFloat()
    )

    private var clipRadii: FloatArray = floatArrayOf(
            minWidth.toFloat(), minWidth.toFloat(),
            minWidth.toFloat(), minWidth.toFloat(),
            minWidth.toFloat(), minWidth.toFloat(),
            minWidth.toFloat(), minWidth.toFloat()
    )

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (clipBounds == null) {
            clipBounds = Rect(0, 0, width, height)
        }

        var totalWidth = width.toFloat()
        var totalHeight = height
        var progressWidth: Float = width * progress

        // Nothing is drawn for a zero height or zero progress.
        if (totalHeight == 0 || progressWidth == 0f) return

        if (ignoreCorner) {
            if (progressWidth < minWidth) {
                progressWidth = minWidth.toFloat()
            }
        }
        progressPath.reset()
        clipPath.reset()
        // Calls RectF.set(left, top, right, bottom) through Kotlin's indexed-set operator.
        viewRect[0f, 0f, totalWidth] = totalHeight.toFloat()
        clipPath.addRoundRect(viewRect, clipRadii, Path.Direction.CW)
        canvas?.clipPath(clipPath)

        viewRect[0f, 0f, progressWidth] = totalHeight.toFloat()
        progressPath.addRoundRect(viewRect, progressRadii, Path.Direction.CW)
        progressPath.moveTo(progressWidth, 0f)
        progressPath.lineTo(progressWidth + progressDelta, 0f)
        progressPath.lineTo(progressWidth, totalHeight.toFloat())
        progressPath.close()
        canvas?.drawPath(progressPath, paint)
    }

    /**
     * percent is a fraction of the width: 0.3 on a 200px view gives a 60px bar. Passing the
     * current value skips the redraw.
     */
    fun setProcessBar(percent: Float) {
        if (progress != percent) {
            progress = percent
            invalidate()
        }
    }

    private fun dpToPx(context: Context, value: Float): Int {
        val metrics = context.resources!!.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics).toInt()
    }

    /**
     * Rounds to the nearest pixel, so value 4 at density 3 gives 12. Without a context the value
     * is returned unconverted.
     */
    private fun dpToPx(context: Context?, value: Int): Int {
        if (context == null) {
            return value
        }
        val scale: Float = context.resources!!.displayMetrics.density
        return (value * scale + 0.5f).toInt()
    }
}
