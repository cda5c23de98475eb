/*
 * Shows a horizontal row of identical circular image views whose count, diameter and gap come from
 * XML attributes or from the three setters. The constructor reads all styling from the styleable,
 * then rebuildViews throws away every child and creates the row again. Each setter triggers the
 * same rebuild, but only when its value changes. Callers fill the circles afterwards through
 * forEachCircleImageView, and must do so again after any rebuild, because the new children carry
 * none of the earlier content.
 */
package com.yy.mobile.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout

import com.yy.union.builtin.R

class ColumnCircleImageViews @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val defaultBorderWidth = 0
    private val defaultCircleBackgroundColor = Color.TRANSPARENT
    private val defaultBorderOverlay = false

    private val defaultSize = 0
    private val defaultNumber = 0
    private val defaultSpacing = 0

    private val defaultBorderColor = Color.BLACK

    private var borderColor: Int = defaultBorderColor
    private var borderWidth: Int = defaultBorderWidth
    private var circleBackgroundColor: Int = defaultCircleBackgroundColor
    private var size: Int = defaultSize
    private var number: Int = defaultNumber
    private var spacing: Int = defaultSpacing
    private var borderOverlay: Boolean = defaultBorderOverlay

    init {
        borderColor = defaultBorderColor
        borderWidth = defaultBorderWidth
        circleBackgroundColor = defaultCircleBackgroundColor
        size = defaultSize
        number = defaultNumber
        spacing = defaultSpacing

        // Missing attributes fall back to the field defaults: no border, transparent fill, zero
        // size, zero circles, zero spacing and a black border colour, so a view declared without
        // attributes has no children.
        val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ColumnCircleImageViews, defStyleAttr, 0)
        borderWidth = attributes.getDimensionPixelSize(R.styleable.ColumnCircleImageViews_cciv_border_width, defaultBorderWidth)
        borderColor = attributes.getColor(R.styleable.ColumnCircleImageViews_cciv_border_color, Color.BLACK)
        borderOverlay = attributes.getBoolean(R.styleable.ColumnCircleImageViews_cciv_border_overlay,
                defaultBorderOverlay)

        circleBackgroundColor = attributes.getColor(R.styleable.ColumnCircleImageViews_cciv_circle_background_color,
                defaultCircleBackgroundColor)
        size = attributes.getDimensionPixelSize(R.styleable.ColumnCircleImageViews_cciv_circle_size, defaultSize)
        number = attributes.getInt(R.styleable.ColumnCircleImageViews_cciv_circle_number, defaultNumber)
        spacing = attributes.getDimensionPixelSize(R.styleable.ColumnCircleImageViews_cciv_circle_spacing, defaultSpacing)
        attributes.recycle()

        rebuildViews()
    }

    fun setNumber(number: Int) {
        // The equality check skips the rebuild, which would otherwise discard and recreate every
        // child even when nothing changed.
        if (this.number == number) {
            return
        }
        this.number = number
        rebuildViews()
    }

    fun setSize(size: Int) {
        if (this.size == size) {
            return
        }
        this.size = size
        rebuildViews()
    }

    fun setSpacing(spacing: Int) {
        if (this.spacing == spacing) {
            return
        }
        this.spacing = spacing
        rebuildViews()
    }

    private fun rebuildViews() {
        removeAllViews()
        // The range 1..number is empty when number is zero or less, which leaves the row with no
        // children; for number = 3, three new views are made.
        val views: List<CircleImageViewNotRecycle> = (1).rangeTo(number).map { CircleImageViewNotRecycle(context) }
        views.forEach { civ ->
            civ.borderWidth = borderWidth
            civ.setBorderColor(borderColor)
            civ.setBorderOverlay(borderOverlay)
            civ.circleBackgroundColor = circleBackgroundColor

            var p: LinearLayout.LayoutParams = LinearLayout.LayoutParams(size, size)
            // Every circle, including the first, gets the same left margin, so 3 circles of size
            // 40 with spacing 8 span 3 * (40 + 8) = 144 px.
            p.leftMargin = spacing
            civ.layoutParams = p
        }
        views.forEach { civ ->
            addView(civ)
        }
    }

    fun forEachCircleImageView(handler: ColumnCircleImageViewsHandler) {
        // Walks indices 0 until number. getChildAt returns null past the last child, and the type
        // check then skips that index, so the handler only sees existing circle children, in row
        // order.
        for (index in (0..(number - 1))) {
            val child = getChildAt(index)
            if (index < childCount && child is CircleImageViewNotRecycle) {
                handler.onCircleImageView(index, child)
            }
        }
    }

    /**
     * Lambda form of the loop above, with the same bounds and checks.
     */
    fun forEachCircleImageView(handler: (Int, CircleImageViewNotRecycle) -> Unit) {
            for (index in (0..(number - 1))) {
                val child = getChildAt(index)
                if (index < childCount && child is CircleImageViewNotRecycle) {
                    handler.invoke(index, child)
                }
            }
    }

    interface ColumnCircleImageViewsHandler {
        fun onCircleImageView(index: Int, view: CircleImageViewNotRecycle)
    }
}
