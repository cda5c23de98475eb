/*
 * Overlay that floats a number icon for a uid upward while fading it out. Each call adds a new
 * ImageView, so several animations can overlap. onLayout captures the view size once, and
 * buildAnimator uses it for the start and end heights. Each icon removes itself when its alpha
 * reaches zero.
 */
package com.yy.mobile.ui.pk.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils

class PickIncAnimView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var bounds = Rect()
    private val animators = mutableListOf<Animator>()

    /**
     * The icon starts fully transparent, so it stays hidden until the alpha animation runs.
     * Horizontal centring comes from the layout gravity, not from the animator.
     */
    private fun createPickIcon(uid: Long): ImageView {
        return ImageView(context).apply {
            setImageBitmap(NewPkActivitiesUtils.createPickNumberBitmap(uid, resources))
            alpha = 0f
            layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    fun playPickAnim(uid: Long) {
        val pickIcon = createPickIcon(uid)
        addView(pickIcon)
        // Before the first non-empty layout, bounds is all zero, so the icon moves from y 0 to y 0
        // and only fades.
        buildAnimator(bounds, pickIcon).start()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Bounds are recorded once, on the first layout with a non-zero width. Later size changes
        // leave them as they were.
        if (left != right) {
            if (bounds.left == bounds.right) {
                val w = right - left
                val h = bottom - top
                bounds = Rect(0, 0, w, h).apply {
                    this.right = w
                    this.bottom = h
                }
            }
        }
    }

    private fun buildAnimator(bounds: Rect, view: View): Animator {
        return AnimatorSet().apply {
            // Only the y values are used. For a 200 by 120 view, the icon's top edge moves from y
            // 120, the bottom of the view, to y 0.
            val startPoint = Point(bounds.right / 2, bounds.bottom)
            val endPoint = Point(bounds.right / 2, 0)

            val yAnimator = ObjectAnimator.ofFloat(view, View.Y,
                    startPoint.y.toFloat(), endPoint.y.toFloat())

            // The alpha keyframes are evenly spaced: alpha rises from 0.7 to full, holds, then
            // fades to 0 over the last third.
            val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA,
                    0.7f, 1.0f, 1.0f, 0.0f).apply {
                // Remove the icon once it has fully faded out
                addUpdateListener { animator ->
                    if (animator?.animatedValue == 0.0f) {
                        removeView(view)
                    }
                }
            }

            // Setting the duration on the set applies 1000 ms to both child animators.
            duration = 1000
            playTogether(yAnimator, alphaAnimator)
        }
    }
}
