/*
 * Draws a bitmap inline, scaled to imageWidth with its aspect ratio kept and centred vertically in
 * the line. getSize and draw share one scaled drawable through getCachedDrawable2, so the space
 * reserved and the image drawn match until that weak cache is cleared. measureWidth gives the same
 * width, margins included, for layout outside a text layout.
 */
package com.yy.mobile.liveapi.dynamictextplayer.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.DynamicDrawableSpan

import com.yy.mobile.util.log.MLog

import java.lang.ref.WeakReference
import kotlin.math.ceil

class DynamicImageSpan(private val context: Context, private val src: Bitmap) : DynamicDrawableSpan(), ILayoutImageSpan {

    private var width = 0

    /**
     * Both margins add to the reported width, but only marginLeft moves the drawn image.
     */
    var marginLeft = 0
    var marginRight = 0

    private var cachedDrawable: WeakReference<Drawable>? = null

    private val logTag = "DynamicImageSpan"

    private val textPaint = TextPaint()

    /**
     * A width of 0 is scaled as 1, and a change does not resize a drawable that is already cached.
     */
    var imageWidth: Int
        get() = width
        set(value) {
            width = value
        }

    // Reuses the last drawable while it is still reachable, otherwise builds and caches a new one
    private fun getCachedDrawable2(): Drawable {
        var drawable = cachedDrawable?.get()
        if (drawable == null) {
            drawable = getDrawable()
            cachedDrawable = WeakReference(drawable)
        }
        return drawable
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        MLog.debug(logTag, "x:$x, y:$y, top:$top, bottom:$bottom, canvasWidth:${canvas.width}, canvasHeight:${canvas.height}")
        val drawable = getCachedDrawable2()
        canvas.save()
        // A line spanning 0..40 with a 20px image gives transY = (40 - 20) / 2 + 0 = 10.
        val transY = ((bottom - top) - drawable.bounds.height()) / 2 + top
        canvas.translate(x + marginLeft, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable(): Drawable {
        val width = Math.max(1, width)
        textPaint.isAntiAlias = true
        textPaint.isFilterBitmap = true
        // A 200x100 source at width 50 gives scale 4 and height ceil(100 / 4) = 25.
        val scale:Float = src.width.toFloat() / width.toFloat()
        val height = ceil(src.height / scale)
        val resizedBitmap = Bitmap.createScaledBitmap(src, width, height.toInt(), true)
        val imageDrawable = BitmapDrawable(context.resources, resizedBitmap)
        imageDrawable.setBounds(0, 0, imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight)
        MLog.info(logTag, "imageDrawable bounds: ${imageDrawable.bounds}")
        return imageDrawable
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val drawable = getCachedDrawable2()
        val bounds = drawable.bounds
        val fmPaint = paint.fontMetricsInt
        // Centres the image on the text: an image 40 high with ascent -24 and descent 6 gives
        // offset 20 - 15 = 5, so ascent becomes -35 and descent 5.
        val offset = (bounds.height() / 2) - ((fmPaint.descent - fmPaint.ascent) / 2)
        fm?.let {
            fm.ascent = -bounds.height() + offset
            fm.descent = offset
            fm.top = fm.ascent
            fm.bottom = fm.descent
            MLog.debug(logTag, "fmPaint: $fmPaint, fm:$fm")
        }
        return bounds.width() + marginLeft + marginRight
    }

    override fun toString(): String {
        return "DynamicImageSpan(width=$width, marginLeft=$marginLeft, marginRight=$marginRight"
    }

    /**
     * Scales a new drawable from src on each call and does not use the cache; the bitmap argument
     * is not read.
     */
    override fun measureWidth(bitmap: Bitmap): Int {
        val imageDrawable = getDrawable()
        return imageDrawable.bounds.width() + marginLeft + marginRight
    }
}
