/*
 * Fades a GiftBubbleItem's alpha from fromAlpha to toAlpha, optionally reshaped by the inherited
 * interpolator.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift.anim

import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem

/**
 * 透明度动画
 */
class AlphaAnimate(
    var fromAlpha: Float,
    var toAlpha: Float,
    startOffset: Long,
    duration: Long
) : AbsAnimate(startOffset, duration) {

    override fun applyProgress(item: GiftBubbleItem?, progress: Float) {
        item?.let {
            interpolator?.let {
                // Example: from 1 to 0 at progress 0.25 with no interpolator gives alpha 0.75.
                item.alpha = fromAlpha + (toAlpha - fromAlpha) * interpolator!!.getInterpolation(progress)
            } ?: run {
                it.alpha =  fromAlpha + (toAlpha - fromAlpha) * progress
            }
        }
    }


}
