/*
 * Shows a small guide dialog anchored top-end and 310dp down, which animates a left-slide hint and
 * then closes itself. onViewCreated hides the hint row and schedules two callbacks on one Handler.
 * After 3000 ms animRunnable reveals the row and slides it from 200px to its resting place over
 * 600 ms, and after 8000 ms the dialog dismisses. clearGuide, run from onDestroyView, drops every
 * pending callback, hides the row and cancels the animator, so neither callback fires after the
 * view is gone.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.yy.mobile.mvp.MvpView
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class LiveSlideFocusListGuideComponent :
    SlideFunctionGuideBaseComponent<RxMvpPresenter<MvpView>, MvpView>() {


    private var animator: ObjectAnimator? = null
    /**
     * Bound to the looper of the thread that constructs the component; both delayed callbacks and
     * their removal in clearGuide go through this one handler.
     */
    private val mHandler = Handler()

    private val animRunnable = Runnable {
        MLog.info(TAG, "animRunnable")
        // The view is null once destroyed, so the runnable then does nothing.
        view?.findViewById<LinearLayout>(R.id.ll_slide_left)?.let { slideLeft ->
            slideLeft.visibility = View.VISIBLE
            animator = ObjectAnimator.ofFloat(
                slideLeft,
                "translationX",
                200f,
                0f
            )
            // A repeat count of 0 plays the slide-in exactly once.
            animator?.repeatCount = 0
            animator?.duration = 600
            animator?.start()
        }
    }

    private val dismissRunnable = {
        MLog.info(TAG, "dismissRunnable")
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                it.setWindowAnimations(R.style.live_slide_function_slide_down_guide_mini_popup_animation)
                it.setGravity(Gravity.TOP or Gravity.END)
                it.setLayout(
                    resources.getDimensionPixelSize(R.dimen.live_slide_focus_slide_left_width),
                    resources.getDimensionPixelSize(R.dimen.live_slide_focus_slide_left_height)
                )
                val params = it.attributes
                // x and y offset the window from its top-end gravity anchor: no horizontal shift,
                // 310dp downward.
                params.x = DimensUtils.dpToPx(it.context, 0f)
                params.y = DimensUtils.dpToPx(it.context, 310f)
                it.attributes = params
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_live_slide_focus_guide_component, container, false)
    }

    fun clearGuide() {
        // A null token removes every pending callback, including both delayed ones posted in
        // onViewCreated.
        mHandler.removeCallbacksAndMessages(null)
        view?.findViewById<LinearLayout>(R.id.ll_slide_left)?.visibility = View.GONE
        animator?.run {
            if (isRunning) {
                cancel()
            }
            // Clearing the field means a later animRunnable run starts from a fresh animator
            // instead of reusing a cancelled one.
            animator = null
        }
        MLog.info(TAG, "onDestroyView")
    }

    override fun onDestroyView() {
        clearGuide()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The row starts hidden and only appears when animRunnable runs after 3 s.
        view.findViewById<LinearLayout>(R.id.ll_slide_left).visibility = View.GONE
        mHandler.postDelayed(animRunnable, 3000)
        // dismissRunnable is a Kotlin function value rather than a Runnable, so it is wrapped
        // here; removeCallbacksAndMessages(null) still removes the wrapper.
        mHandler.postDelayed({
            dismissRunnable()
        }, 8000)
    }

    companion object {
        private const val TAG = "LiveSlideFocusListGuideComponent"
    }
}
