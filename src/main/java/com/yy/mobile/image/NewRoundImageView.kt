/*
 * Image view whose four corners are rounded one by one by erasing pixels rather than by clipping.
 * draw renders the whole view into an offscreen layer. It then fills the area between each corner
 * and its quarter circle with a DST_OUT paint that clears those pixels. Restoring composites the
 * layer back with transparent corners. Radii are read in pixels from XML attributes at
 * construction, default 0, and each setter invalidates so the next draw uses the new value.
 */
package com.yy.mobile.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.yy.union.builtin.R

class NewRoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Corner radii in pixels. A value of 0 or less leaves that corner square, because its draw
     * method skips it.
     */
    private var topLeftRadius = 0;
    private var topRightRadius = 0;
    private var bottomLeftRadius = 0;
    private var bottomRightRadius = 0;
    /**
     * DST_OUT keeps the destination only where the source is transparent, so this opaque fill
     * removes whatever it covers. Only its alpha matters, not its color.
     */
    private var cornerPaint = Paint()
    /**
     * This layer paint has no transfer mode, so restoring composites the layer the normal way.
     */
    private var layerPaint = Paint()

    init {
        // defStyle is passed as the default style attribute, and the array is recycled once all
        // four values are read.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NewRoundImageView, defStyle, 0)
        topLeftRadius = ta.getDimensionPixelSize(R.styleable.NewRoundImageView_newr_topLeftRadius, 0)
        topRightRadius = ta.getDimensionPixelSize(R.styleable.NewRoundImageView_newr_topRightRadius, 0)
        bottomLeftRadius = ta.getDimensionPixelSize(R.styleable.NewRoundImageView_newr_bottomLeftRadius, 0)
        bottomRightRadius = ta.getDimensionPixelSize(R.styleable.NewRoundImageView_newr_bottomRightRadius, 0)
        ta.recycle()

        cornerPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }
        layerPaint.apply {
            xfermode = null
        }
    }

    private fun drawBottomLeftCorner(canvas: Canvas) {
        if (bottomLeftRadius > 0) {
            val height = height.toFloat()
            val path = Path()
            // Worked example with radius 10 and height 100: move to (0,90), go down to (0,100) and
            // right to (10,100), then arc over the oval (0,80,20,100) from 90° sweeping 90° back
            // to (0,90). The closed shape is the sliver outside the circle.
            path.moveTo(0F, height - bottomLeftRadius)
            path.lineTo(0F, height)
            path.lineTo(bottomLeftRadius.toFloat(), height)
            path.arcTo(
                RectF(
                    0F,
                    height - 2 * bottomLeftRadius.toFloat(),
                    2 * bottomLeftRadius.toFloat(),
                    height
                ), 90F, 90F
            )
            path.close()
            canvas.drawPath(path, cornerPaint)
        }
    }

    private fun drawBottomRightCorner(canvas: Canvas) {
        if (bottomRightRadius > 0) {
            val height = height.toFloat()
            val width = width.toFloat()
            val path = Path()
            path.moveTo(width - bottomRightRadius, height)
            path.lineTo(width, height)
            path.lineTo(width, height - bottomRightRadius)
            // The arc starts at the oval's right point (width, height - r) and sweeps clockwise to
            // its bottom point (width - r, height).
            path.arcTo(
                RectF(
                    width - 2 * bottomRightRadius.toFloat(),
                    height - 2 * bottomRightRadius.toFloat(),
                    width,
                    height
                ), 0F, 90F
            )
            path.close()
            canvas.drawPath(path, cornerPaint)
        }
    }

    private fun drawTopLeftCorner(canvas: Canvas) {
        if (topLeftRadius > 0) {
            val path = Path()
            path.moveTo(0F, topLeftRadius.toFloat())
            path.lineTo(0F, 0F)
            path.lineTo(topLeftRadius.toFloat(), 0F)
            // Starting at -90°, the top of the oval at (r,0), and sweeping -90° runs
            // counterclockwise to the left point (0,r), where the wedge began.
            path.arcTo(RectF(0F, 0F, topLeftRadius.toFloat() * 2, topLeftRadius.toFloat() * 2), -90F, -90F)
            path.close()
            canvas.drawPath(path, cornerPaint)
        }
    }

    private fun drawTopRightCorner(canvas: Canvas) {
        if (topRightRadius > 0) {
            val width = width.toFloat()
            val path = Path()
            path.moveTo(width - topRightRadius, 0F)
            path.lineTo(width, 0F)
            path.lineTo(width, topRightRadius.toFloat())
            // The oval touches the top and right edges. The arc runs from its right point (width,
            // r) back to its top point (width - r, 0).
            path.arcTo(
                RectF(
                    width - 2 * topRightRadius.toFloat(),
                    0F,
                    width,
                    2 * topRightRadius.toFloat()
                ), 0F, -90F
            )
            path.close()
            canvas.drawPath(path, cornerPaint)
        }
    }

    override fun draw(canvas: Canvas?) {
        // The content goes into its own layer so that DST_OUT erases only this view's pixels and
        // not what the parent drew underneath.
        canvas?.saveLayer(RectF(0F, 0F, width.toFloat(), height.toFloat()), layerPaint, Canvas.ALL_SAVE_FLAG)
        super.draw(canvas)
        canvas ?: throw NullPointerException()
        // Corners are erased after super.draw so they cut through both background and image.
        // restore must come last to composite the result.
        drawTopLeftCorner(canvas)
        drawTopRightCorner(canvas)
        drawBottomLeftCorner(canvas)
        drawBottomRightCorner(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Nothing here depends on cached size; the corner paths read width and height on every
        // draw.
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * 设置全部圆角半径
     */
    fun setRadius(cornerRadius: Int) {
        // The value is stored for all four corners, and invalidate schedules a redraw that picks
        // it up.
        topLeftRadius = cornerRadius
        topRightRadius = cornerRadius
        bottomLeftRadius = cornerRadius
        bottomRightRadius = cornerRadius
        invalidate()
    }

    /**
     * 设置左上圆角半径
     */
    fun setTopLeftRadius(topLeft: Int) {
        topLeftRadius = topLeft
        invalidate()
    }

    /**
     * 设置右上圆角半径
     */
    fun setTopRightRadius(topRight: Int) {
        topRightRadius = topRight
        invalidate()
    }

    /**
     * 设置左下圆角半径
     */
    fun setBottomLeftRadius(bottomLeft: Int) {
        bottomLeftRadius = bottomLeft
        invalidate()
    }

    /**
     * 设置右下圆角半径
     */
    fun setBottomRightRadius(bottomRight: Int) {
        bottomRightRadius = bottomRight
        invalidate()
    }
}
