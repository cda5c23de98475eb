/*
 * Builds a speech-bubble view: a vertical LinearLayout that holds a text view and a small triangle
 * pointer drawn on a canvas. The Builder creates both children in initViews, which must come
 * first, because every setter does nothing until those views exist. build then stacks the triangle
 * above the text for Gravity.TOP or below it for Gravity.BOTTOM. TriangleView rebuilds its path
 * from its current size on each draw and points up or down to match the orientation that build
 * gives it.
 */
package com.yy.live.module.guard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R

class GeneralBubbleView(context: Context?) : LinearLayout(context) {
    /**
     * Each builder holds one text view and one triangle, both made by initViews, and every setter
     * returns the builder so calls can chain.
     */
    class Builder() {
        private var context: Context? = null
        private var textView: TextView? = null
        private var triangleView: TriangleView? = null
        private var spacing = ScreenUtil.getInstance().dpToPx(10)
        /**
         * Defaults to TOP, so the pointer sits above the text and points up unless setOrientation
         * changes it.
         */
        private var orientation = Gravity.TOP
        /**
         * Gives the text wrap-content params only when none were set through setTextLayoutParams,
         * so custom params survive build. The text is always centered.
         */
        private fun applyTextLayout() {
            if (textView?.getLayoutParams() == null) {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                   textView?.setLayoutParams(layoutParams)
            }
            if (textView != null) {
                textView?.setGravity(Gravity.CENTER)
            }
        }

        fun initViews(context: Context?): Builder {
            this.context = context
            textView = TextView(context)
            triangleView = TriangleView(context)
            // The triangle is fixed at 10dp wide and 6dp high. setTriangleGravity and
            // setTriangleMargins edit these same params, so they only take effect after initViews.
            val triangleLayoutParams = LinearLayout.LayoutParams(
                ScreenUtil.getInstance().dpToPx(10),
                ScreenUtil.getInstance().dpToPx(6)
            )
            if (triangleView != null) {
                triangleView?.setLayoutParams(triangleLayoutParams)
            }
            return this
        }

        fun setTextColor(color: Int): Builder {
            if (textView != null) {
                textView?.setTextColor(color)
            }
            return this
        }

        fun setTriangleColor(color: Int): Builder {
            if (triangleView != null) {
                triangleView?.setTriangleColor(color)
            }
            return this
        }

        /**
         * In the vertical bubble this gravity aligns the triangle across the bubble's width. For
         * example, Gravity.END moves the pointer to the right edge.
         */
        fun setTriangleGravity(gravity: Int): Builder {
            if (triangleView != null) {
                val layoutParams = triangleView?.getLayoutParams()
                if (layoutParams is LinearLayout.LayoutParams) layoutParams.gravity = gravity
            }
            return this
        }

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun setTriangleMargins(left: Int, right: Int, top: Int, bottom: Int): Builder {
            if (triangleView != null) {
                val layoutParams = triangleView?.getLayoutParams()
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    layoutParams.topMargin = top
                    layoutParams.bottomMargin = bottom
                }
            }
            return this
        }

        fun setTextBackgroundResource(resId: Int): Builder {
            if (textView != null) {
                textView?.setBackgroundResource(resId)
            }
            return this
        }

        fun setText(result: SpannableString): Builder {
            if (textView != null) {
                textView?.setText(result)
            }
            return this
        }

        fun setTextSize(size: Float): Builder {
            if (textView != null) {
                textView?.setTextSize(size)
            }
            return this
        }

        fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int): Builder {
            if (textView != null) {
                textView?.setPadding(left, top, right, bottom)
            }
            return this
        }

        fun setTextLayoutParams(lp: LinearLayout.LayoutParams): Builder {
            if (textView != null) {
                textView?.setLayoutParams(lp)
            }
            return this
        }

        /**
         * Replaces any earlier background of the text view with a rounded gradient. The triangle
         * is colored separately through setTriangleColor, so the two colors must be matched by the
         * caller.
         */
        fun setGradientBackground(
            orientation: GradientDrawable.Orientation,
            radius: Float,
            colors: IntArray
        ): Builder {
            val bg = GradientDrawable(orientation, colors)
            bg.cornerRadius = radius
            // API 16 and above use setBackground, and older releases fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (textView != null) {
                    textView?.setBackground(bg)
                }
            } else {
                if (textView != null) {
                    textView?.setBackgroundDrawable(bg)
                }
            }
            return this
        }

        /**
         * Same as the gradient variant but with a single fill color and rounded corners.
         */
        fun setSolidBackground(radius: Float, color: Int): Builder {
            val bg = GradientDrawable()
            bg.cornerRadius = radius
            bg.setColor(color)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (textView != null) {
                    textView?.setBackground(bg)
                }
            } else {
                if (textView != null) {
                    textView?.setBackgroundDrawable(bg)
                }
            }
            return this
        }

        /**
         * The bubble is created with the context stored by initViews.
         */
        fun build(): GeneralBubbleView {
            val bubbleView = GeneralBubbleView(context)
            bubbleView.setOrientation(LinearLayout.VERTICAL)
            // An orientation other than TOP or BOTTOM matches neither branch, so the returned
            // bubble has no children.
            when (orientation) {
                Gravity.TOP -> {
                    if (triangleView != null) {
                        // The triangle takes the builder's orientation, so a pointer placed above
                        // the text points up, away from it.
                        triangleView?.triangleOrientation = orientation
                        bubbleView.addView(triangleView)
                    }
                    if (textView != null) {
                        applyTextLayout()
                        bubbleView.addView(textView)
                    }
                }

                Gravity.BOTTOM -> {
                    if (textView != null) {
                        applyTextLayout()
                        bubbleView.addView(textView)
                    }
                    if (triangleView != null) {
                        triangleView?.triangleOrientation = orientation
                        bubbleView.addView(triangleView)
                    }
                }
            }
            return bubbleView
        }
    }

    /**
     * Fills a triangle spanning its full bounds, with the apex centered on the top or bottom edge.
     */
    class TriangleView(context: Context?) : View(context) {
        private var path: Path? = null
        private var paint: Paint = Paint()

        var triangleOrientation: Int = Gravity.TOP

        init {
            paint.isAntiAlias = true
            paint.strokeWidth = 3f
            paint.setStyle(Paint.Style.FILL)
            if (context != null) {
                // Starts with the bubble_bg_color resource, which setTriangleColor can override.
                paint.setColor(context.resources.getColor(R.color.bubble_bg_color))
            }
        }

        /**
         * For a 30x18 px view, TOP gives apex (15,0) and base corners (0,18) and (30,18). BOTTOM
         * gives apex (15,18) and base corners at y=0. Any other orientation leaves the path empty,
         * so nothing is drawn.
         */
        fun updatePath() {
            path = Path()
            when (triangleOrientation) {
                Gravity.TOP -> {
                    path?.moveTo(width / 2.0f, 0f)
                    path?.lineTo(0f, height.toFloat())
                    path?.lineTo(width.toFloat(), height.toFloat())
                    path?.lineTo(width / 2.0f, 0f)
                }

                Gravity.BOTTOM -> {
                    path?.moveTo(width / 2.0f, height.toFloat())
                    path?.lineTo(width.toFloat(), 0f)
                    path?.lineTo(0f, 0f)
                    path?.lineTo(width / 2.0f, height.toFloat())
                }
            }
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            canvas?.save()
            // The path is rebuilt on every draw from the current width and height, so a resized
            // view always draws a correctly sized triangle.
            updatePath()
            if (path != null && canvas != null) {
                canvas.drawPath(path!!, paint)
            }
            canvas?.restore()
        }

        /**
         * Only the paint changes here, so the new color appears on the view's next draw.
         */
        fun setTriangleColor(color: Int) {
            paint.setColor(color)
        }
    }
}
