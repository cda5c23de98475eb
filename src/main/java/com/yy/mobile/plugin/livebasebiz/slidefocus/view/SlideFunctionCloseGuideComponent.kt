/*
 * Shows a small top-of-screen dialog whose hand image slides downward in an endless loop while the
 * presenter's countdown runs. onCreateDialog sizes and places the window, and onCreateView
 * inflates the layout. onViewCreated needs that layout, so it starts the animation there and then
 * starts the countdown. onDestroy cancels the animator and drops the reference.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.SlideFunctionCloseGuidePresenter
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.union.builtin.R

@DelegateBind(presenter = SlideFunctionCloseGuidePresenter::class)
class SlideFunctionCloseGuideComponent : SlideFunctionGuideBaseComponent<SlideFunctionCloseGuidePresenter, SlideFunctionCloseGuideComponent>() {

    companion object {
        const val TAG = "SlideFunctionCloseGuideComponent"
        const val closeGuidePrefKey = "SHARE_PREF_SLIDE_DOWN_CLOSE_GUIDE"
    }

    var handAnimator: ObjectAnimator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置一些属性
        dialog.window?.apply {
            setWindowAnimations(R.style.live_slide_function_slide_down_guide_mini_popup_animation)

            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            // The 180 by 130 dp box is converted to pixels for the device density, so it keeps the
            // same physical size on every screen.
            val width = DimensUtils.dip2px(context, 180f)
            val height = DimensUtils.dip2px(context, 130f)
            setLayout(width, height)

            attributes = attributes.apply {
                // With TOP gravity, y is the gap from the top edge (200 dp). With
                // CENTER_HORIZONTAL, x moves the box 10 dp right of the centre.
                x = DimensUtils.dip2px(context, 10f) // x 坐标
                y = DimensUtils.dip2px(context, 200f)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_slide_function_slide_down_close_guide_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startHandAnimation()
        presenter.startCountdown()
    }

    private fun startHandAnimation() {
        // view is non-null here because onViewCreated runs only after onCreateView has returned
        // the layout. Each 1000 ms cycle moves the hand from 0 to 200 pixels (not dp) down. It
        // then restarts from 0 and repeats until onDestroy cancels it.
        handAnimator = ObjectAnimator.ofFloat(view!!.findViewById<ImageView>(R.id.iv_slide_down_hand), "translationY", 0f, 200f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1000
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handAnimator?.cancel()
        handAnimator = null
    }
}
