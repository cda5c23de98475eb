/*
 * Moves one combo gift bubble with four animations (translate, alpha, scale and rotate) that share
 * one start time and one duration. The first update after startTime is zero stamps the clock and
 * either builds each animation or reconfigures the one kept from earlier use. Every later update
 * passes the current uptime to each animation. When the translate animation ends, the item is
 * hidden, and reset restores its defaults for pooled reuse.
 */
package com.yy.mobile.ui.streamlight.newcombo

import android.os.SystemClock
import android.view.animation.Interpolator
import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleItem
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.AlphaAnimate
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.AnimateListener
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.RotateAnimate
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.ScaleAnimate
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.TranslateAnimate

class GiftComboBubbleItem : GiftBubbleItem() {

    /**
     * Targets for the scale and alpha animations, read only on the first update after startTime is
     * zero; reset does not touch them, so the owner must set them before that frame.
     */
    var scaleEnd: Float = 1f
    var alphaEnd: Float = 1f

    override fun update() {
        // Zero marks a fresh or reset item; stamping startTime here makes this branch run once,
        // until something writes zero again.
        if (startTime == 0L) {
            startTime = SystemClock.uptimeMillis()
            if (translateAnimate == null) {
                // All four animations get this same first uptime as startOffset, so they measure
                // progress from one instant; targetX/targetY become the control point between
                // start and end.
                translateAnimate = TranslateAnimate(
                    fromX = startX,
                    fromY = startY,
                    controlX = targetX,
                    controlY = targetY,
                    toX = endX,
                    toY = endY,
                    startOffset = startTime,
                    duration = duration
                ).also {
                    // Only translate has an end listener, so its duration alone decides when the
                    // view recycles the bubble.
                    it.listener = object : AnimateListener {
                        override fun onAnimationEnd() {
                            visible = false
                        }
                    }
                }
            } else {
                // For a reused animation only the endpoints and timing change, so the listener
                // attached at creation stays in place; the labelled this reads the item's values,
                // not same-named members of the receiver.
                translateAnimate?.run {
                    fromX = startX
                    fromY = startY
                    controlX = this@GiftComboBubbleItem.targetX
                    controlY = this@GiftComboBubbleItem.targetY
                    toX = endX
                    toY = endY
                    startOffset = this@GiftComboBubbleItem.startTime
                    duration = this@GiftComboBubbleItem.duration
                }
            }
            if (alphaAnimate == null) {
                alphaAnimate =
                    AlphaAnimate(
                        fromAlpha = alpha,
                        toAlpha = alphaEnd,
                        startOffset = startTime,
                        duration = duration
                    ).also {
                        // rises to 1 at the midpoint, then falls back to 0
                        it.interpolator = object : Interpolator {
                            override fun getInterpolation(input: Float): Float {
                                return when {
                                    // Worked fraction: input 0.25 gives 0.5, 0.5 gives 1, 0.75
                                    // gives 0.5, and 1 gives 0.
                                    input <= .5f -> 1f * (input / (1f * .5f))
                                    else -> 1f * ((1f - input) / (1f - .5f))
                                }
                            }
                        }
                    }
            } else {
                alphaAnimate?.run {
                    fromAlpha = alpha
                    toAlpha = alphaEnd
                    startOffset = this@GiftComboBubbleItem.startTime
                    duration = this@GiftComboBubbleItem.duration
                }
            }

            if (scaleAnimate == null) {
                scaleAnimate =
                    ScaleAnimate(
                        fromScale = scale,
                        toScale = scaleEnd,
                        startOffset = startTime,
                        duration = duration
                    ).also {
                        // rises to 1 at the midpoint, then falls back to 0
                        it.interpolator = object : Interpolator {
                            override fun getInterpolation(input: Float): Float {
                                return when {
                                    // The curve is the same as alpha's, with the same start and
                                    // duration, so scale and alpha peak together at the midpoint.
                                    input <= .5f -> 1f * (input / (1f * .5f))
                                    else -> 1f * ((1f - input) / (1f - .5f))
                                }
                            }
                        }
                    }
            } else {
                scaleAnimate?.run {
                    fromScale = scale
                    toScale = scaleEnd
                    startOffset = this@GiftComboBubbleItem.startTime
                    duration = this@GiftComboBubbleItem.duration
                }
            }

            // No interpolator is set here, unlike alpha and scale.
            if (rotateAnimate == null) {
                rotateAnimate =
                    RotateAnimate(
                        fromRotate = rotateStart,
                        toRotate = rotateEnd,
                        startOffset = startTime,
                        duration = duration
                    )
            } else {
                rotateAnimate?.run {
                    fromRotate = rotateStart
                    toRotate = rotateEnd
                    startOffset = this@GiftComboBubbleItem.startTime
                    duration = this@GiftComboBubbleItem.duration
                }
            }
        } else {
            // From here on startTime holds the current frame time; the animations keep the offset
            // captured on the first update, so this overwrite does not move their start.
            startTime = SystemClock.uptimeMillis()
            translateAnimate?.update(this, startTime)
            alphaAnimate?.update(this, startTime)
            scaleAnimate?.update(this, startTime)
            rotateAnimate?.update(this, startTime)
        }
    }

    /**
     * A zero startTime makes the next update rebuild the timing, and visible true stops the view
     * from recycling the item again at once; scaleEnd, alphaEnd and rotateEnd keep their last
     * values.
     */
    override fun reset() {
        scale = 1f
        startX = 0f
        startY = 0f
        endX = 0f
        endY = 0f
        startTime = 0
        targetX = 0f
        targetY = 0f
        alpha = 1.0f
        rotateStart = 0f
        duration = 400
        visible = true
        bitmap = null
    }
}
