/*
 * Draws a dark overlay over this layout's children, with a circular transparent hole over
 * nobleShoutBtnView and a dashed yellow ring around it. dispatchDraw draws the children first,
 * then opens an offscreen layer of decor size and paints a translucent mask bitmap into it. It
 * cuts the hole with DST_OUT, merges the layer back and draws the ring last. Both bitmaps are
 * rebuilt on every draw. Hole and ring use the target's window coordinates drawn from this view's
 * origin, so they line up only when this view starts at the window's top-left.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.yy.mobile.util.ScreenUtil

class NobleShoutGuideMaskView @JvmOverloads constructor(
    context: Context,
    attro: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attro, defStyle) {


    /**
     * Setting a target redraws the overlay, so the hole moves to the new view.
     */
    var nobleShoutBtnView: View? = null
        set(value) {
            field = value
            invalidate()
        }

    var mDstCircleCanvas: Canvas? = null
    var mDstCirclePaint: Paint? = null

    private val maskPaint = Paint()
    /**
     * The decor size is read once when the view is created; the mask and layer keep this size
     * afterwards.
     */
    private val holeWidth = ScreenUtil.getInstance().decorWidth
    private val holeHeight = ScreenUtil.getInstance().decorHeight
    /**
     * DST_OUT erases the destination wherever the source is opaque, which is what turns a drawn
     * circle into a hole.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private fun createMaskBitmap(): Bitmap {
        // ALPHA_8 stores only alpha, so only the alpha of #CC000000 (CC of FF, about 80%) is kept.
        val maskBitmap: Bitmap = Bitmap.createBitmap(holeWidth, holeHeight, Bitmap.Config.ALPHA_8)
        val maskCanvas = Canvas(maskBitmap)
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.color = Color.parseColor("#CC000000")
        // The rectangle covers the full screen width and height
        maskCanvas.drawRect(RectF(0f, 0f, holeWidth.toFloat(), holeHeight.toFloat()), maskPaint)
        return maskBitmap
    }

    private fun createHoleBitmap() : Bitmap {
        val maskBitmap: Bitmap = Bitmap.createBitmap(holeWidth, holeHeight, Bitmap.Config.ALPHA_8)
        // With no target the bitmap stays fully transparent, DST_OUT removes nothing, and the
        // whole screen stays dimmed.
        nobleShoutBtnView?.also {
            val maskCanvas = Canvas(maskBitmap)
            val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            val pos = IntArray(2)
            it.getLocationInWindow(pos)
            // The center is the window position plus half the size: a 60x60 view at (100, 500)
            // gives (130, 530), with a 20dp radius.
            maskCanvas.drawCircle(
                (pos[0] + it.width / 2).toFloat(),
                (pos[1] + it.height / 2).toFloat(),
                ScreenUtil.getInstance().dpToPx(20f).toFloat(),
                maskPaint
            )
        }

        return maskBitmap
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Draws nothing at all for a null canvas, not even the children.
        canvas ?: return
        super.dispatchDraw(canvas)
        maskPaint.isFilterBitmap = false
        // Layer Begin
        val saveLayerId = canvas.saveLayer(0f, 0f, holeWidth.toFloat(), holeHeight.toFloat(), maskPaint)

        // Everything until restoreToCount lands in an offscreen layer, so the hole is cut only
        // from the mask and not from the children drawn above.
        canvas.drawBitmap(createMaskBitmap(), 0f, 0f, maskPaint)

        maskPaint.xfermode = xfermode
        canvas.drawBitmap(createHoleBitmap(), 0f, 0f, maskPaint)
        // Reset so the next draw's saveLayer and mask bitmap use normal blending.
        maskPaint.xfermode = null

        canvas.restoreToCount(saveLayerId)
        // Layer End



        nobleShoutBtnView?.also {
            val pos = IntArray(2)
            it.getLocationInWindow(pos)
            val cx = (pos[0] + it.width / 2).toFloat()
            val cy = (pos[1] + it.height / 2).toFloat()
            // The 30dp ring sits outside the 20dp hole, leaving a 10dp band of mask between them.
            val r = ScreenUtil.getInstance().dpToPx(30f).toFloat()
            val borderPaint = Paint().apply {
                style = Paint.Style.STROKE
                // Dashes and gaps are 5px each, starting 1px into the pattern.
                pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 1f)
                color = Color.parseColor("#FFF025")
            }

            canvas.drawCircle(
                cx,
                cy,
                r,
                borderPaint
            )
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Creates the map on first use; stored nulls count as misses, so missing ids are searched
     * again on each call.
     */
    fun getCachedView(id: Int): View? {
        viewCache ?: apply { viewCache = hashMapOf() }
        var cacheView = viewCache?.get(id)
        if (cacheView == null) {
            cacheView = findViewById(id)
            viewCache?.put(id, cacheView)
        }
        return cacheView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
