/*
 * Interpolates a GiftBubbleItem's scale from fromScale to toScale by progress, shaped by the
 * interpolator if present; a null item is ignored.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift.anim

import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem

/**
 * 缩放
 */
class ScaleAnimate(
    var fromScale: Float,
    var toScale: Float,
    startOffset: Long,
    duration: Long
) : AbsAnimate(startOffset, duration) {

    override fun applyProgress(item: GiftBubbleItem?, progress: Float) {
        item?.let {
            interpolator?.let {
                item.scale = fromScale + (toScale - fromScale) * interpolator!!.getInterpolation(progress)
            } ?: run {
                // Example: 0.5 to 1.5 at progress 0.5 gives 1.0.
                item.scale = fromScale + (toScale - fromScale)* progress
            }
        }
    }
}
