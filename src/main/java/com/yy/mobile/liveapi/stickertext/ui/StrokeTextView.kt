/*
 * Outlines text by pairing this AppCompatTextView with a second, plain TextView whose paint
 * strokes the glyphs, and by drawing that view underneath its own text. The stroke view is never
 * attached to a parent here, so every step it needs is forwarded by hand. Layout params, measure,
 * layout, text size and text (copied during onMeasure) are mirrored so that both glyph runs line
 * up. The outline is white and 1dp wide by default, and is drawn only while drawStroke is true.
 */
package com.yy.mobile.liveapi.stickertext.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.yy.mobile.util.DimenConverter

// 带描边的TextView
class StrokeTextView : AppCompatTextView {

    // TextView : extends View
    var strokeView: TextView? = null
        private set

    // constructor
    constructor(context: Context) : super(context) {
        strokeView = TextView(context)
        setupStrokeView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        strokeView = TextView(context, attrs)
        setupStrokeView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        strokeView = TextView(context, attrs, defStyle)
        setupStrokeView()
    }

    // init
    fun setupStrokeView() {
        // apply returns the same paint, so the trailing .style assignment also targets the stroke
        // view's paint.
        strokeView!!.paint
            .apply {
                strokeWidth = DimenConverter.dpToPx(context, 1f).toFloat()
            }
            .style = Paint.Style.STROKE

        strokeView!!.setTextColor(Color.parseColor("#FFFFFF"))
        // Gravity is copied once, at construction; later gravity changes on this view are not
        // forwarded.
        strokeView!!.gravity = gravity
    }

    // 以描边的样式绘制StrokeTextView内容
    // [view onDraw -> dispatchDraw]
    override fun onDraw(canvas: Canvas?) {
        if (drawStroke)
            // Drawn first so that this view's fill covers the inner half of the outline.
            strokeView!!.draw(canvas)
        super.onDraw(canvas)
    }

    // 根据当前layout参数重新layout绘制内容
    // [view layout -> onLayout]
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        strokeView!!.layout(left, top, right, bottom)
    }

    // 修改描边内容，重新修改layout
    // [view requestLayout -> onMeasure]
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // update StrokeTextView's text
        if (strokeView!!.text == null || strokeView!!.text != text) {
            strokeView!!.setText(text)
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measured with the same specs as this view, so both lay out their text to the same width.
        strokeView!!.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        strokeView!!.setLayoutParams(params)
    }

    fun setStrokeColor(color: Int) {
        strokeView!!.setTextColor(color)
        // Invalidates this view because the detached stroke view is repainted only through this
        // view's onDraw.
        invalidate()
    }


    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // Both overloads forward the same unit and size, so the stroke and fill glyphs match.
        strokeView?.let {
            it.textSize = size
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        strokeView?.let {
            it.setTextSize(unit, size)
        }
    }


    var drawStroke: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
}
