/*
 * Shows a full-width guide strip at the top of the screen that swings once, while the presenter's
 * countdown runs. Both animators move the same layout. slideUpAnimator starts first, and its end
 * listener starts slideDownAnimator, so together they make one 2000 ms motion. onDestroy stops
 * both animators in a set order. replaceWithMiniGuide closes this dialog and opens the smaller
 * mini guide in its place.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.SlideFunctionSlideDownGuidePresenter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

@DelegateBind(presenter = SlideFunctionSlideDownGuidePresenter::class)
class SlideFunctionSlideDownGuideComponent : SlideFunctionGuideBaseComponent<SlideFunctionSlideDownGuidePresenter, SlideFunctionSlideDownGuideComponent>() {

    companion object {
        const val TAG = "SlideFunctionSlideDownGuideComponent"
        const val guidePrefKey = "SHARE_PREF_SLIDE_DOWN_GUIDE"
    }

    var slideUpAnimator: ObjectAnimator? = null

    var slideDownAnimator: ObjectAnimator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // 设置一些属性
        dialog.window?.apply {
            setWindowAnimations(R.style.live_slide_function_slide_down_guide_mini_popup_animation)

            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            // The window spans the full screen width, takes its height from its content, and is
            // pinned to the top centre by the gravity set above.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_slide_function_slide_down_guide_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startSlideAnimations()
        presenter.startCountdown()
    }

    private fun startSlideAnimations() {
        // Despite its name, this moves the strip from 0 to -100 pixels, which is upward. It has no
        // listener and no repeat, so after it ends the strip stays 100 pixels up.
        slideDownAnimator = ObjectAnimator.ofFloat(view!!.findViewById<LinearLayout>(R.id.ll_slide_down_guide), "translationY", 0f, -100f).apply {
            repeatCount = 0
            duration = 1000
        }
        // This animator runs first. The strip jumps to -100 pixels and glides back to 0 over 1000
        // ms. When it ends, the listener starts slideDownAnimator.
        slideUpAnimator = ObjectAnimator.ofFloat(view!!.findViewById<LinearLayout>(R.id.ll_slide_down_guide), "translationY", -100f, 0f).apply {
            repeatCount = 0
            duration = 1000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                // Android also calls onAnimationEnd after cancel(), so cancelling this animator
                // starts slideDownAnimator as well.
                override fun onAnimationEnd(animation: Animator?) {
                    MLog.info(TAG, "onAnimationEnd")
                    slideDownAnimator?.start()
                }

                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {
                }

            })
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The order matters here. Cancelling slideUpAnimator fires its end listener, which starts
        // slideDownAnimator, and the next block then stops that.
        slideUpAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        slideUpAnimator = null

        slideDownAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        slideDownAnimator = null
    }

    fun replaceWithMiniGuide() {
        // Dismisses this dialog, then adds the mini guide through the same fragment manager. If
        // the manager is null, the safe-call chain adds nothing. commitAllowingStateLoss lets the
        // add go through even after the state has been saved.
        dismissAllowingStateLoss()
        fragmentManager?.beginTransaction()?.add(SlideFunctionSlideDownGuideMiniComponent(), SlideFunctionSlideDownGuideMiniComponent.TAG)?.commitAllowingStateLoss()
    }
}
