/*
 * Singleton that runs one shared ComponentAnimator as an appear animation and reports whether a
 * new appear may start. Callers set alpha and translation-Y targets through the config methods,
 * then triggerAppearAnim plays from the start values. The listener clears canAppear when a run
 * starts and sets it again when the run ends or is cancelled. onAppearEnd fires only from the end
 * callbacks.
 */
package com.yy.minlib.fake

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.View
import com.duowan.mobile.basemedia.levelanim.ComponentAnimator
import com.duowan.mobile.basemedia.levelanim.Priority
import com.yy.mobile.util.log.MLog

object MiniComponentAppearCtrl {

    private const val TAG = "MiniComponentAppearCtrl"

    @SuppressLint("StaticFieldLeak")
    private var animator = ComponentAnimator()

    /**
     * False while a run is in progress; only this object's listener changes it.
     */
    var canAppear = true
    /**
     * Invoked from both end callbacks but not from the cancel callback.
     */
    var onAppearEnd: (() -> Unit)? = null
    fun stopAppearAnim() {
        MLog.info(TAG, "stopAppearAnim")
        animator.cancelAnimator()
    }
    fun triggerAppearAnim() {
        MLog.info(TAG, "triggerAppearAnim")
        // Cancelling and resetting to start values first makes a retrigger restart from the
        // beginning instead of continuing the current run.
        animator.cancelAnimator()
        animator.setupToStartValue()
        animator.playDelayListener(listener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                MLog.info(TAG, "onAnimationRepeat")
            }

            // This overload and the one without isReverse do the same work, so the result does not
            // depend on which one is called.
            override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                MLog.info(TAG, "onAnimationEnd1")
                canAppear = true
                onAppearEnd?.let { it() }
            }

            override fun onAnimationEnd(animation: Animator?) {
                MLog.info(TAG, "onAnimationEnd2")
                canAppear = true
                onAppearEnd?.let { it() }
            }

            override fun onAnimationCancel(animation: Animator?) {
                MLog.info(TAG, "onAnimationCancel")
                // Cancel restores canAppear but does not call onAppearEnd.
                canAppear = true
            }

            override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                MLog.info(TAG, "onAnimationStart1")
                canAppear = false
            }

            override fun onAnimationStart(animation: Animator?) {
                MLog.info(TAG, "onAnimationStart2")
                canAppear = false
            }
        })
    }


    fun configAlphaAnim(target: View, priority: Priority) {
        MLog.info(TAG, "configAlphaAnim")
        animator.configAlphaAnim(
            target,
            priority
        )
    }

    fun configTransYAnim(target: View, priority: Priority, startValue: Float, endValue: Float) {
        MLog.info(TAG, "configTransYAnim")
        animator.configTransYAnim(
            target,
            priority,
            startValue,
            endValue
        )
    }



}
