/*
 * Draws a circular image with an optional border ring, using the shader, paints and radii from
 * CircleCompatImageView. Anything thrown while drawing is caught and logged, so it does not crash
 * the frame. When the drawable is a Glide GifDrawable, the bitmap and BitmapShader are rebuilt
 * from it before each draw, so the circle follows the drawable's current content.
 */
package com.yy.mobile.image

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.yy.mobile.util.log.MLog

/**
 * @Description 圆形图片view，继承于CircleCompatImageView，内部做了异常处理
 */
open class CircleCompatV2ImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CircleCompatImageView(context, attrs, defStyle) {
    private fun drawCircleContent (canvas: Canvas?) {
        //如果是glide加载的gif，需要从drawable中重新获取bitmap并更新shader
        try {
            if(drawable == null) {
                return
            }
            // The check matches the exact class name, so it needs no reference to Glide's
            // GifDrawable type, and a subclass of GifDrawable would not match.
            if(drawable.javaClass.name == "com.bumptech.glide.load.resource.gif.GifDrawable") {
                updateShader(drawable)
            }
            // A recycled bitmap cannot back the shader, so nothing is painted for this frame.
            if (bitmap?.isRecycled == true) {
                return
            }
            canvas?.drawFilter = paintFlagsDrawFilter
            canvas?.drawCircle(width / 2.0f, height / 2.0f, innerRadius, imagePaint)
            if (borderWidth != 0) {
                canvas?.drawCircle(width / 2.0f, height / 2.0f, outerRadius, borderPaint)
            }
        }catch (e: Throwable) {
            MLog.errorWithThrowable("CircleImageView", e)
        }
    }

    /**
     * If resolveBitmap returns null, bitmap becomes null but the previous shader stays on
     * imagePaint.
     */
    private fun updateShader(drawable: Drawable) {
        bitmap = resolveBitmap(drawable)
        val currentBitmap = bitmap
        if (currentBitmap != null && imagePaint != null) {
            shader = BitmapShader(currentBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            imagePaint.shader = shader
        }
    }

    override fun invalidateDrawable(dr: Drawable) {
        try {
            super.invalidateDrawable(dr)
        }catch (e: Exception) {
           MLog.error("CircleCompatV2ImageView", "invalidateDrawable exception: ${e.message}")
        }

    }

    /**
     * super.onDraw is not called, so only the circle and the border from drawCircleContent reach
     * the canvas.
     */
    override fun onDraw(canvas: Canvas?) {
        drawCircleContent(canvas)
    }
}
