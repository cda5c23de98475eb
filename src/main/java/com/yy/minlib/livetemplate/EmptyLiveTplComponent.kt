/*
 * Shows a loading placeholder, a background with a spinning icon, in a host container until it is
 * destroyed. onAttachActivity must run before onCreate, because it supplies the activity and
 * container that createLoadingView and onCreate use. onCreate builds the view only while rootView
 * is null, but it restarts the endless rotation on every call. onDestroy hides and detaches the
 * views, cancels the spin and clears rootView, so a later onCreate builds a new view.
 */
package com.yy.minlib.livetemplate

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Live template loading component.
 */
class EmptyLiveTplComponent : SimpleLiveView() {
    private var container: ViewGroup? = null
    private var rootView: View? = null

    private var activity: FragmentActivity? = null
    private var loadingView: View? = null

    private var rotateAnimator: ObjectAnimator? = null

    override val liveView: View?
        get() {
            MLog.info(EMPTY_LIVE_TPL_TAG, "getLiveView called: $rootView")
            return rootView
        }

    private fun removeFromParent(view: View) {
        if (view.parent is ViewGroup) {
            MLog.info(EMPTY_LIVE_TPL_TAG, "removeFromParent, parent: ${view.parent}")
            val p = view.parent as ViewGroup
            p.removeView(view)
        }
    }

    private fun createLoadingView(): View? {
        MLog.info(EMPTY_LIVE_TPL_TAG, "createLoadingView called, activity: $activity")
        // Returns null if onAttachActivity has not yet supplied an activity.
        val h = activity ?: return null

        val cont = FrameLayout(h)
        cont.setBackgroundResource(R.drawable.live_room_loading_new_bg)

        val loadingView = ImageView(h)
        loadingView.id = R.id.sv_audience_video_loading
        loadingView.setImageResource(R.drawable.img_loading)
        // The icon is 32 dp square; at density 3.0 that is 96 by 96 pixels, centred in the frame.
        val layoutSize = 32f

        // Falls back to the system resources when BasicConfig gives no application context, so the
        // density is always available.
        val config =
            BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val layoutParams = FrameLayout.LayoutParams(
            (config.displayMetrics.density * layoutSize).toInt(), (layoutSize * config
                .displayMetrics.density).toInt(), Gravity.CENTER
        )

        cont.addView(loadingView, layoutParams)

        return cont
    }

    override fun onAttachActivity(activity: FragmentActivity, container: ViewGroup) {
        MLog.info(EMPTY_LIVE_TPL_TAG, "onAttachActivity called with: activity = $activity, container = $container")
        this.activity = activity
        this.container = container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(EMPTY_LIVE_TPL_TAG, "onCreate called with: savedInstanceState = $savedInstanceState")
        if (rootView == null) {
            rootView = createLoadingView()

            container?.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            loadingView = rootView?.findViewById(R.id.sv_audience_video_loading)

            // The icon turns counter-clockwise from 0 to -359 degrees, so each repeat starts one
            // degree on from where the last cycle ended.
            rotateAnimator =
                ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0.0f, -359.0f)
            rotateAnimator?.duration = 700L
            rotateAnimator?.interpolator = LinearInterpolator()
            // The spin runs until onDestroy cancels it.
            rotateAnimator?.repeatCount = ObjectAnimator.INFINITE
        }
        rotateAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.info(EMPTY_LIVE_TPL_TAG, "onDestroy called")
        if (rootView != null) {
            MLog.info(EMPTY_LIVE_TPL_TAG, "onDestroy called parent: $container")
            rootView!!.visibility = View.GONE
            // The view is removed from whatever parent it has at this point, which may not be the
            // stored container.
            removeFromParent(rootView!!)
        }

        rotateAnimator?.cancel()

        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
        }
        loadingView?.clearAnimation()
        // The icon's parent is the frame built in createLoadingView, so this takes the icon out of
        // that already detached frame.
        loadingView?.let { removeFromParent(it) }
        rootView = null
    }
}
