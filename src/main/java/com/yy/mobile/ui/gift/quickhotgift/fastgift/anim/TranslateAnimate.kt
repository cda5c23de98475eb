/*
 * Moves a GiftBubbleItem's startX and startY along a quadratic Bézier path from (fromX, fromY),
 * pulled toward (controlX, controlY), to (toX, toY), using the same eased or raw progress for both
 * axes.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift.anim

import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem

/**
 * 平移动画
 */
class TranslateAnimate(
    var fromX: Float,
    var fromY: Float,
    var controlX: Float,
    var controlY: Float,
    var toX: Float,
    var toY: Float,
    startOffset: Long,
    duration: Long
) : AbsAnimate(startOffset, duration) {

    override fun applyProgress(item: GiftBubbleItem?, progress: Float) {
        item?.let {
            interpolator?.let {
                item.startX = bezier(interpolator!!.getInterpolation(progress), fromX, controlX, toX)
            } ?: run {
                it.startX = bezier(progress, fromX, controlX, toX)
            }
            interpolator?.let {
                item.startY = bezier(interpolator!!.getInterpolation(progress), fromY, controlY, toY)
            } ?: run {
                it.startY = bezier(progress, fromY, controlY, toY)
            }

        }
    }

    /**
     * 二阶贝塞尔曲线
     */
    private fun bezier(t: Float, start: Float, control: Float, end: Float) : Float {
        // At t 0 this returns start and at t 1 end; e.g. start 0, control 100, end 0, t 0.5 gives
        // 50.
        return start * (1 - t) * (1 - t) + 2 * t * (1 - t) * control + t * t * end
    }
}
