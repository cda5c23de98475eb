/*
 * Time-based property animation base: update turns elapsed time into a progress from 0 to 1,
 * subclasses map it onto a GiftBubbleItem, and the listener is notified past the end.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift.anim

import android.view.animation.Interpolator

import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem

abstract class AbsAnimate(
    var startOffset: Long,// 动画开始时刻
    var duration: Long // 动画时长
) {

    var interpolator: Interpolator? = null

    var listener: AnimateListener? = null

    /**
     * 更新属性动画
     * @param item
     * @param nowTime 当前动画已经开始时间
     */
    fun update(item: GiftBubbleItem?, nowTime: Long) {
        // A zero or negative duration skips both progress and the end callback.
        if (duration <= 0) {
            return
        }
        if (nowTime >= startOffset) {
             val curTime = nowTime - startOffset
             // Example: startOffset 100, duration 200, nowTime 200 gives curTime 100 and progress
             // 0.5; from nowTime 300 on, progress stays 1.
             val progress = if (curTime < duration) (curTime * 1.0f) / duration else 1.0f
             applyProgress(item, progress)
        }
        if (nowTime > startOffset + duration) {
            listener?.onAnimationEnd()
        }
    }

    /**
     * 计算出具体属性应该的值
     */
    abstract fun applyProgress(item: GiftBubbleItem?, progress: Float)

}
