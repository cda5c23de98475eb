/*
 * Builds 500 ms slide animations that move a view out through whichever parent edge is closest to
 * it. Each create call first refreshes the gap fields from the global visible rects, and then
 * computeTranslation picks the axis and the off-edge value. Show runs from that value back to the
 * current translation, and hide runs the other way. The gaps persist between calls, so a null
 * parent reuses the last gaps, which are all zero on first use and so slide the view right.
 */
package com.yy.mobile.ui.widget.activityfloat.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.ui.widget.activityfloat.interfaces.OnFloatAnimator

import kotlin.Triple

/**
 * <p> 默认动画实现
 * </p>
 */
open class DefaultAnimator : OnFloatAnimator {

    /**
     * Pixel distance from each edge of the view's visible rect to the matching parent edge. It is
     * negative when the view extends past that edge.
     */
    private var leftGap = 0
    private var rightGap = 0
    private var topGap = 0
    private var bottomGap = 0
    private var minHorizontalGap = 0
    private var minVerticalGap = 0

    private val visibleRect = Rect()
    private val parentRect = Rect()

    /**
     * The off-edge target moves the view left by its gap plus its own width, on top of the current
     * translationX. For example, gap 20, width 100 and translationX 0 give -120.
     */
    private fun offLeftTranslation(targetView: View): Float{
        return -(leftGap + targetView.width) + targetView.translationX
    }
    private fun offRightTranslation(targetView: View): Float{
        return rightGap + targetView.width + targetView.translationX
    }
    private fun offTopTranslation(targetView: View): Float{
        return -(topGap + targetView.height) + targetView.translationY
    }
    private fun offBottomTranslation(targetView: View): Float{
        return bottomGap + targetView.height + targetView.translationY
    }

    override fun createShowAnimator(view: View, parentView: ViewGroup?): Animator {
        updateRects(view, parentView)
        val (property, from, to) = computeTranslation(view)
        return ObjectAnimator.ofFloat(view, property, from, to).setDuration(500)
    }

    override fun createHideAnimator(view: View, parentView: ViewGroup?): Animator {
        updateRects(view, parentView)
        val (property, from, to) = computeTranslation(view)
        return ObjectAnimator.ofFloat(view, property, to, from).setDuration(500)
    }

    /**
     * 更新可视范围
     */
    private fun updateRects(targetView: View, parentView: ViewGroup?) {
        if (parentView != null) {
            targetView.getGlobalVisibleRect(visibleRect)
            parentView.getGlobalVisibleRect(parentRect)

            // 计算左右上下的间距
            leftGap = visibleRect.left - parentRect.left
            rightGap = parentRect.right - visibleRect.right
            topGap = visibleRect.top - parentRect.top
            bottomGap = parentRect.bottom - visibleRect.bottom

            // 计算水平和垂直方向上的最小间距值
            minHorizontalGap = minOf(leftGap, rightGap)
            minVerticalGap = minOf(topGap, bottomGap)
        }

    }

    /**
     * 计算平移量（离屏边最近方向）
     * @return triple对象，第一个值表示哪个轴平移方向，第二个值表示平移量，第三个值表示当前位置
     */
    private fun computeTranslation(targetView: View): Triple<String, Float, Float>{
        var property = "translationY"
        var offset = 0F
        // Ties favour the horizontal axis and the right or bottom edge. For example, gaps left 30,
        // right 200, top 50 and bottom 40 make the view slide out to the left.
        if (minHorizontalGap <= minVerticalGap) {
            offset = if (leftGap < rightGap) offLeftTranslation(targetView) else offRightTranslation(targetView)
            property = "translationX"
        } else {
            offset = if (topGap < bottomGap) offTopTranslation(targetView) else offBottomTranslation(targetView)
        }

        val from = if (property == "translationX") {
            targetView.translationX
        } else {
            targetView.translationY
        }

        return Triple(property, offset, from)
    }
}
