/*
 * A RelativeLayout that fills itself with the fire_vote_tip_anim_layout children once the
 * framework finishes inflating it from XML, then on request sweeps the iv_effect_heat_top image
 * across its own width. startLightAnim shows the image and runs a three-second slide; when the
 * slide ends it hides the image and calls the caller's callback. stopLightAnim clears whatever
 * animation the image is running.
 */
package com.yy.mobile.ui.richtop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class FireIncAnimView : RelativeLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Does nothing, and never calls endCallback, until the view has been measured with a width
     * above zero.
     */
    fun startLightAnim(endCallback: (Unit) -> Unit) {
        MLog.info("FireIncAnimView", "startLightAnim")
        if (this.measuredWidth > 0) {
            MLog.info("FireIncAnimView", "startLightAnim " + this.measuredWidth.toFloat())
            val iv_effect_heat_top = findViewById<ImageView>(R.id.iv_effect_heat_top)
            iv_effect_heat_top?.visibility = View.VISIBLE
            // Slides from one full width left of its place to one full width right: at 300 px
            // wide, x moves from -300 to 300.
            val start_animation = TranslateAnimation(
                -this.measuredWidth.toFloat(),
                this.measuredWidth.toFloat(),
                0f,
                0f
            ).apply {
                duration = 3000
            }
            start_animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    MLog.info("FireIncAnimView", "onAnimationEnd")
                    val iv_effect_heat_top = findViewById<ImageView>(R.id.iv_effect_heat_top)
                    iv_effect_heat_top?.visibility = View.GONE
                    endCallback(Unit)
                }

                override fun onAnimationStart(animation: Animation?) {

                }
            })
            findViewById<ImageView>(R.id.iv_effect_heat_top)?.startAnimation(start_animation)
        }
    }

    fun stopLightAnim() {
        findViewById<ImageView>(R.id.iv_effect_heat_top)?.clearAnimation()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only runs for XML inflation, so a view built with the one-argument constructor has no
        // image and the ?. calls skip.
        inflate(context, R.layout.fire_vote_tip_anim_layout, this)
    }
}
