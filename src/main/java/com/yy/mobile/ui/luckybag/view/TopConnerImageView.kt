/*
 * Clips the image to a rounded rectangle whose top corners are rounded by 10 dp and whose bottom
 * corners stay square.
 */
package com.yy.mobile.ui.luckybag.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.yy.mobile.util.ScreenUtil

class TopConnerImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val raidus = ScreenUtil.getInstance().dpToPx(10).toFloat()
    /**
     * The radii come as x,y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so the first four values round only the top corners.
     */
    private val cornerRadii = floatArrayOf(raidus, raidus, raidus, raidus, 0f, 0f, 0f, 0f)
    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw from the current size, so the clip follows resizes.
        val clipPath = Path()
        val w = this.width
        val h = this.height
        val rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        clipPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW)
        // Clipping before super.onDraw keeps the image inside the rounded shape.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

}
