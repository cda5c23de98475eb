/*
 * Draws a small grey disc with a dark chevron pointing down inside it, in a fixed 20dp square. The
 * paints and the arrow path are built once from the 20dp radius value and reused on every draw.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CircleDownUpView : View {
    companion object {
        const val TAG = "CircleDownUpView"
    }

    private val size =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
    private val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics)
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.parseColor("#B2B2B2")
    }
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#282828")
        strokeWidth = 5f
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * With radius at 20dp, the points are (5, 8), (10, 13.3) and (15, 8) in dp, a downward V over
     * the middle half of the box.
     */
    private val arrowPath = Path().apply {
        moveTo(radius / 4f, radius * 2f / 5f)
        lineTo(radius / 2f, radius * 2f / 3f)
        lineTo(3f * radius / 4f, radius * 2f / 5f)
    }

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Uses half the 20dp value, so the disc spans the 20dp square edge to edge.
        canvas?.drawCircle(width / 2f, height / 2f, radius / 2f, fillPaint)
        canvas?.drawPath(arrowPath, strokePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever the specs produced, so the size is always 20dp.
        setMeasuredDimension(size, size)
    }

}
