/*
 * Moves a GiftBubbleItem's rotateStart between fromRotate and toRotate as progress runs 0 to 1,
 * passing progress through the interpolator when one is set.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift.anim

import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem

/**
 * 礼物旋转
 */
class RotateAnimate(
    var fromRotate: Float,
    var toRotate: Float,
    startOffset: Long,
    duration: Long
) : AbsAnimate(startOffset, duration) {

    override fun applyProgress(item: GiftBubbleItem?, progress: Float) {
        item?.let {
            interpolator?.let {
                item.rotateStart = fromRotate + (toRotate - fromRotate) * interpolator!!.getInterpolation(progress)
            } ?: run {
                // With no interpolator the change is linear in progress.
                item.rotateStart = fromRotate + (toRotate - fromRotate)* progress
            }
        }
    }
}
