/*
 * Fades a view in or out over 300 ms by animating its alpha, with at most one show and one hide
 * animator alive at once. Each method refuses to start while its own animator runs, and acts only
 * when visibility calls for it. The animator nulls its field on end or cancel, so the next call
 * builds a fresh one. Hiding only fades alpha to 0 and leaves visibility VISIBLE, while showing
 * sets VISIBLE itself.
 */
package com.duowan.mobile.basemedia.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import com.yy.mobile.util.log.MLog

/**
 *  透明度动画封装
 */
class ViewAlphaAnimatorWrapper (private val rootView: View){
    private var showAnimator:ObjectAnimator? = null
    private var hideAnimator:ObjectAnimator? = null
    private val TAG = "ViewAnimatorWrapper"

    fun hideWithAnimation(listener: Animator.AnimatorListener? = null): Boolean {
        MLog.debug(
            TAG,
            "hideViewWithAlphaAnim hideAnim?.isStarted =${hideAnimator?.isStarted}" +
                    ",visible = ${rootView.visibility}," +
                    "alpha=${rootView.alpha}" +
                    ",rootView=$rootView"
        )
        // isStarted stays true for the whole fade, so a second call within the 300 ms returns
        // false instead of restarting.
        if (hideAnimator?.isStarted == true) {
            return false
        }
        if (rootView.visibility == View.VISIBLE) {
            if (hideAnimator == null){
                // The fade starts from the view's current alpha, so a hide begun at 0.6 runs from
                // 0.6 to 0 over the full 300 ms.
                hideAnimator = ObjectAnimator.ofFloat(rootView, "alpha", rootView.alpha, 0f).apply {
                    duration = 300L
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            listener?.onAnimationStart(animation)
                        }
                        override fun onAnimationEnd(animation: Animator) {
                            // Clearing the field on end lets the next hide build a new animator
                            // from the alpha at that moment; the caller's listener is notified
                            // afterwards.
                            hideAnimator = null
                            listener?.onAnimationEnd(animation)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            hideAnimator = null
                            listener?.onAnimationCancel(animation)
                        }
                        override fun onAnimationRepeat(animation: Animator) {
                            listener?.onAnimationRepeat(animation)
                        }
                    })
                }
            }
            hideAnimator?.start()
            return true
        }
        // A view that is INVISIBLE or GONE needs no fade, so the method returns false.
        return false
    }


    fun showWithAnimation(listener: Animator.AnimatorListener? = null): Boolean {
        MLog.debug(
            TAG,
            "showViewWithAlphaAnim showAnim?.isStarted =${showAnimator?.isStarted}" +
                    ",visible = ${rootView.visibility}," +
                    "alpha=${rootView.alpha}" +
                    ",rootView=$rootView"
        )
        if (showAnimator?.isStarted == true) {
            return false
        }

        // Alpha is set to 0 before the view becomes visible, so it does not flash at full opacity
        // before the first frame.
        if (rootView.visibility != View.VISIBLE) {
            rootView.alpha = 0f
            rootView.visibility = View.VISIBLE
            if (showAnimator == null){
                // Unlike hide, show always runs from 0 to 1, whatever alpha the view had before.
                showAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f).apply {
                    duration = 300L
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            listener?.onAnimationStart(animation)
                        }
                        override fun onAnimationEnd(animation: Animator) {
                            showAnimator = null
                            listener?.onAnimationEnd(animation)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            showAnimator = null
                            listener?.onAnimationCancel(animation)
                        }
                        override fun onAnimationRepeat(animation: Animator) {
                            listener?.onAnimationRepeat(animation)
                        }
                    })
                }
            }
            showAnimator?.start()
            return true
        }
        return false
    }

    /**
     * Cancelling fires onAnimationCancel on the caller's listener, and the view keeps whatever
     * alpha it had reached, such as 0.4 in the middle of a fade.
     */
    fun cancelAnimations() {
        showAnimator?.cancel()
        showAnimator = null
        hideAnimator?.cancel()
        hideAnimator = null
    }
}
