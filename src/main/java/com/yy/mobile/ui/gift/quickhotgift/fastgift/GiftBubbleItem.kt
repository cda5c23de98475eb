/*
 * Holds the position, scale, alpha and rotation of one flying gift bubble and drives them with
 * four animations on a simulated clock. The first update after construction or reset stamps
 * startTime with the wall clock and then creates or re-arms the translate, alpha, scale and rotate
 * animations. Every later update advances that clock by 16 ms and lets each animation write into
 * this item. reset restores the per-flight values and zeroes startTime, so the item can be reused
 * and its next update re-arms everything.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.animation.DecelerateInterpolator
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.AlphaAnimate
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.AnimateListener
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.RotateAnimate
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.ScaleAnimate
import com.yy.mobile.ui.gift.quickhotgift.fastgift.anim.TranslateAnimate

open class GiftBubbleItem {
    companion object {
        const val SCALE_DURATION = 100L

        const val DEFAULT_ROTATION = 270.0F
    }

    /**
     * Starting values for a flight: scale grows from 0.7 to 1.0 and alpha fades from 0.8 to 0.
     */
    var scale = 0.7f
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var targetX = 0f
    var targetY = 0f
    /**
     * Zero means not started; after the first update it serves as the current frame time rather
     * than the launch time.
     */
    var startTime = 0L
    var alpha = 0.8f
    var rotateStart = 0f

    var translateAnimate: TranslateAnimate? = null
    var scaleAnimate: ScaleAnimate? = null
    var alphaAnimate: AlphaAnimate? = null
    var rotateAnimate: RotateAnimate? = null

    var visible = true
    var duration = 1000L
    /**
     * Rotation target in degrees; reset leaves this and the matrix as they are.
     */
    var rotateEnd = DEFAULT_ROTATION
    var matrix = Matrix()

    var bitmap: Bitmap? = null

    open fun reset() {
        scale = 0.7f
        startX = 0f
        startY = 0f
        endX = 0f
        endY = 0f
        startTime = 0L
        targetX = 0f
        targetY = 0f
        alpha = 0.8f
        rotateStart = 0f
        duration = 1000L
        visible = true
        bitmap = null
    }

    open fun update() {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()

            translateAnimate.let {
                if (it == null) {
                    // Built once and then mutated on later flights; targetX and targetY are passed
                    // as the control point between start and end.
                    translateAnimate = TranslateAnimate(
                            startX, startY, targetX, targetY, endX, endY,
                            startTime, duration).apply {
                        listener = object : AnimateListener {
                            override fun onAnimationEnd() {
                                visible = false
                            }
                        }
                        interpolator = DecelerateInterpolator()
                    }
                } else {
                    it.fromX = startX
                    it.fromY = startY
                    it.controlX = targetX
                    it.controlY = targetY
                    it.toX = endX
                    it.toY = endY
                    it.startOffset = startTime
                    it.duration = duration
                }
            }

            alphaAnimate.let {
                if (it == null) {
                    // With the default 1000 ms, alpha holds until 500 ms in and then fades from
                    // 0.8 to 0 over the last 500 ms.
                    val half = duration / 2
                    alphaAnimate = AlphaAnimate(
                            alpha, 0f, startTime + duration / 2, half
                    )
                } else {
                    it.fromAlpha = alpha
                    it.toAlpha = 0f
                    it.startOffset = startTime + duration / 2
                    it.duration = duration / 2
                }
            }

            scaleAnimate.let {
                if (it == null) {
                    // Scale rises from 0.7 to 1.0 within the first 100 ms.
                    scaleAnimate = ScaleAnimate(
                            scale, 1.0f, startTime, SCALE_DURATION
                    )
                } else {
                    it.fromScale = scale
                    it.toScale = 1.0f
                    it.startOffset = startTime
                    it.duration = SCALE_DURATION
                }
            }

            rotateAnimate.let {
                if (it == null) {
                    // Rotation starts when the scale-up ends: with 1000 ms it runs from 100 ms to
                    // 1000 ms, turning from rotateStart to rotateEnd.
                    rotateAnimate = RotateAnimate(
                            rotateStart, rotateEnd, startTime + SCALE_DURATION, duration - SCALE_DURATION
                    )
                } else {
                    it.fromRotate = rotateStart
                    it.toRotate = rotateEnd
                    it.startOffset = startTime + SCALE_DURATION
                    it.duration = duration - SCALE_DURATION
                }
            }
        } else {
            // Advance one frame (16 ms)
            startTime += 16L

            // Time follows the number of update calls rather than real elapsed time, so a 1000 ms
            // flight takes about 63 updates however often they run.
            translateAnimate?.update(this, startTime)
            alphaAnimate?.update(this, startTime)
            scaleAnimate?.update(this, startTime)
            rotateAnimate?.update(this, startTime)
        }
    }
}
