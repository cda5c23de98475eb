/*
 * Flips one view out and another view in around the Y axis, in two half-duration stages chained by
 * a listener. The animators live in singleton state so cancelAll can stop them. Only the latest
 * flip is tracked: a new call overwrites the stored references without cancelling the earlier
 * animators.
 */
package com.yy.mobile.ui.pk.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

object AnimUtil {
    private var flipOutAnimator: ObjectAnimator? = null
    private var flipInAnimator: ObjectAnimator? = null

    /**
     * With duration 600, the old view turns 0 to 90 degrees in 300 ms. It is then hidden, and the
     * new view turns from -90 with overshoot for another 300 ms.
     */
    fun flip90YViewShow(oldView: View, newView: View, duration: Long) {
        flipOutAnimator = ObjectAnimator.ofFloat(oldView, "rotationY", 0f, 90f)
        flipInAnimator = ObjectAnimator.ofFloat(newView, "rotationY", -90f, 0f)
        flipInAnimator?.interpolator = OvershootInterpolator(2f)
        flipOutAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                oldView.visibility = View.GONE
                flipInAnimator?.setDuration(duration / 2)?.start()
                newView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                oldView.visibility = View.VISIBLE
                newView.visibility = View.GONE
            }

        })
        flipOutAnimator?.setDuration(duration / 2)?.start()
    }

    fun cancelAll() {
        // Animator.cancel also delivers onAnimationEnd, which starts the flip-in. The later cancel
        // of flipInAnimator stops that again.
        flipOutAnimator?.cancel()
        flipOutAnimator?.listeners?.clear()
        flipInAnimator?.cancel()

        flipOutAnimator = null
        flipInAnimator = null
    }
}
