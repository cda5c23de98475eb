/*
 * Shows a compact guide in the top-right corner whose hand image keeps sliding downward while the
 * presenter's countdown runs. The window is sized and the layout inflated before onViewCreated.
 * onViewCreated starts the endless animation and then the countdown. onDestroy cancels the
 * animator only if it is still running, then clears the reference.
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
import com.yy.mobile.plugin.livebasebiz.slidefocus.presenter.SlideFunctionSlideDownGuideMiniPresenter
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.union.builtin.R

@DelegateBind(presenter = SlideFunctionSlideDownGuideMiniPresenter::class)
class SlideFunctionSlideDownGuideMiniComponent : SlideFunctionGuideBaseComponent<SlideFunctionSlideDownGuideMiniPresenter, SlideFunctionSlideDownGuideMiniComponent>() {

    companion object {
        const val TAG = "SlideFunctionSlideDownGuideMiniComponent"
    }

    var handAnimator: ObjectAnimator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置一些属性
        dialog.window?.apply {
            setWindowAnimations(R.style.live_slide_function_slide_down_guide_mini_popup_animation)

            setGravity(Gravity.TOP or Gravity.RIGHT)
            // The 120 by 60 dp box is converted to pixels for the device density.
            val width = DimensUtils.dip2px(context, 120f)
            val height = DimensUtils.dip2px(context, 60f)
            setLayout(width, height)

            attributes = attributes.apply {
                // With RIGHT gravity, x is the gap from the right edge. The box therefore sits 10
                // dp in from the right and 160 dp down from the top.
                x = DimensUtils.dip2px(context, 10f) // x 坐标
                y = DimensUtils.dip2px(context, 160f)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_slide_function_slide_down_guide_mini_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startHandAnimation()
        presenter.startCountdown()
    }

    private fun startHandAnimation() {
        // view is non-null here because onViewCreated follows onCreateView. Each 1000 ms cycle
        // moves the hand from 0 to 150 pixels down and then restarts from 0. It repeats until
        // onDestroy cancels it.
        handAnimator = ObjectAnimator.ofFloat(view!!.findViewById<ImageView>(R.id.iv_slide_down_hand), "translationY", 0f, 150f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1000
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handAnimator?.apply {
            if (isRunning) {
                cancel()
            }
        }
        handAnimator = null

    }
}
