/*
 * Handles the center tab click. When the tiny-video config is both switched on and in debug mode
 * on API 18 or higher, it shows a slide-up panel with start-living, start-tiny-video and cancel
 * buttons; otherwise it leaves the current channel and opens the camera preview directly.
 * onCenterTabClick stores the activity and inflates the panel once per activity, then
 * setupAnimators builds the up and down sets. launchAnimation chooses a direction from whether the
 * panel is shown, and the listener callbacks switch the panel and cancel visibility at the start
 * and end of each set. The panel buttons check the network, leave the channel and navigate, then
 * hide the panel after 200 ms.
 */
package com.yy.mobile.ui.channel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator

import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.api.channel.LiveKitChannelManager
import com.yy.mobile.ui.home.BounceAnimator
import com.yy.mobile.ui.home.FollowTab
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import com.garvato.core.foundation.ITinyVideoConfigCore
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * Singleton listener for both animator sets; it tells them apart by identity. The views and
 * animators are kept from the first inflation in an activity, while activity is reassigned on
 * every animated-path click; a click from another activity inflates them again.
 */
object CenterTabClickHelper : Animator.AnimatorListener {

    private val TAG = "CenterTabClickHelper"
    /**
     * Action passed to openWebLogin when the tiny-video button is tapped while logged out.
     */
    private val loginSucceedAction = "MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_TINY_VIDEO"

    /**
     * Both sets are assigned only in setupAnimators, which skips them when animationView is null,
     * so they must not be read before a successful inflation.
     */
    private lateinit var upAnimation: AnimatorSet
    private lateinit var downAnimation: AnimatorSet
    private lateinit var startLivingView: View
    private lateinit var startTinyVideoView: View
    private lateinit var cancelView: View
    private lateinit var activity: Activity

    /**
     * Null until the stub inflates; onCenterTabClick clears it so that a stub lookup which fails
     * leaves nothing to animate.
     */
    private var animationView: View? = null
    private var animationStub: ViewStub? = null

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // The panel is hidden only when the down slide ends, so the whole slide stays visible.
        if (animation == downAnimation) {
            //downAnimation end, hide view
            animationView?.visibility = View.GONE
        } else if (animation == upAnimation) {
            // The cancel button appears only after the panel has fully risen.
            cancelView.visibility = View.VISIBLE
        } else {
            MLog.error(TAG, "onAnimationEnd error.")
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        // The panel is made visible at the start of the up slide so the slide can be seen. The two
        // buttons then bounce in, with tiny-video 50 ms after living.
        if (animation == upAnimation) {
            MLog.info(TAG, "onAnimationStart mUpAnimation")
            animationView?.visibility = View.VISIBLE
            startBounceAnimation(startLivingView)
            YYTaskExecutor.postToMainThreadDelayed({
                startBounceAnimation(startTinyVideoView)
            }, 50)
        } else if (animation == downAnimation) { //hide cancel button
            // Cancel is hidden as soon as the panel starts dropping.
            cancelView.visibility = View.GONE
        }
    }

    private fun startBounceAnimation(view: View?) {
        if (view != null) {
            view.visibility = View.VISIBLE
            // The view rises from 640 px below its layout position over 450 ms. A BounceAnimator,
            // given fraction 300, computes the intermediate values.
            val fadeAnim = ObjectAnimator.ofFloat(view, "translationY", 640f, 0f)
            fadeAnim.duration = 450
            val lBouncer = BounceAnimator()
            lBouncer.setFraction(300f)
            fadeAnim.setEvaluator(lBouncer)
            fadeAnim.start()
            MLog.info(TAG, "startBounceAnimation fadeAnim")
        }
    }

    private fun setupAnimators() {
        val v = animationView
        // With no inflated panel, neither set is built.
        if (null != v) {
            /** 弹出动画 */
            upAnimation = AnimatorSet()
            upAnimation.interpolator = AccelerateInterpolator()
            // 从正下方移至原位
            val upAnimator = ObjectAnimator.ofFloat(v, "y", 640f, 0f)
            // The panel's absolute "y" moves 640 → 0 in 200 ms with acceleration. The down set
            // mirrors this, 0 → 640.
            upAnimation.playTogether(upAnimator)
            upAnimation.duration = 200
            // This object listens to both sets and routes callbacks by comparing against these
            // fields.
            upAnimation.addListener(this)
            /** 关闭动画 */
            downAnimation = AnimatorSet()
            downAnimation.interpolator = AccelerateInterpolator()
            // 原位下移
            val downAnimator = ObjectAnimator.ofFloat(v, "y", 0f, 640f)
            downAnimation.playTogether(downAnimator)
            downAnimation.duration = 200
            downAnimation.addListener(this)
        }
    }

    private fun launchAnimation() {
        val view = animationView
        if (view != null) {
            MLog.infoTagged(TAG, "launchAnimation isShown:%b", view.isShown)
            // isShown is true only when the panel and all its ancestors are visible and attached,
            // so it acts as the open/closed flag.
            if (view.isShown) {
                // The isRunning guard keeps a repeated tap from restarting a slide that is still
                // playing.
                if (!downAnimation.isRunning) {
                    // Closing reverses the entry order: tiny-video drops first, then 50 ms later
                    // living drops and the panel slides down.
                    hideBounceAnimation(startTinyVideoView)
                    YYTaskExecutor.postToMainThreadDelayed({
                        hideBounceAnimation(startLivingView)
                        downAnimation.start()
                    }, 50)
                } else {
                    MLog.info(TAG, "launchAnimation mDownAnimation isRunning")
                }
            } else {
                if (!upAnimation.isRunning) {
                    upAnimation.start()
                } else {
                    MLog.info(TAG, "launchAnimation mUpAnimation isRunning")
                }
            }
        }
    }

    private fun hideBounceAnimation(view: View?) {
        if (view != null) {
            // Mirrors startBounceAnimation (0 → 640 px) but leaves the view VISIBLE, just offset
            // below.
            val fadeAnim = ObjectAnimator.ofFloat(view, "translationY", 0f, 640f)
            fadeAnim.duration = 450
            val lBouncer = BounceAnimator()
            lBouncer.setFraction(300f)
            fadeAnim.setEvaluator(lBouncer)
            fadeAnim.start()
        }
    }

    private fun initLivingAnimationUI(layoutId: Int) {
        // layoutId comes from the intent extra. If no ViewStub has that id, the run block is
        // skipped and none of the views are set.
        animationStub = activity.findViewById<View>(layoutId) as ViewStub?
        animationStub?.run {
            // The layout must be set before inflate(). Inflating removes the stub from the
            // hierarchy, which is why it happens only once per activity.
            this.layoutResource = R.layout.living_btn_animation
            this.inflate().apply {
                animationView = this
                // The panel starts GONE so that the first launchAnimation sees it hidden and plays
                // the up slide.
                this?.visibility = View.GONE
            }
            startLivingView = activity.findViewById<View>(R.id.living_btn_animation_start_living).apply {
                setOnClickListener {
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("50009", "0003")
                    startMobileLive()
                    // 200 ms after the tap, the panel and cancel are dropped without animation,
                    // but only if the panel is still shown.
                    YYTaskExecutor.postToMainThreadDelayed({
                        animationView?.run {
                            if (isShown) {
                                visibility = View.GONE
                                cancelView.visibility = View.GONE
                            }
                        }
                    }, 200)
                }
            }
            // Same pattern as the living button, with event "0005" and startTinyVideo.
            startTinyVideoView = activity.findViewById<View>(R.id.living_btn_animation_start_tinyVideo).apply {
                setOnClickListener {
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("50009", "0005")
                    startTinyVideo()
                    YYTaskExecutor.postToMainThreadDelayed({
                        animationView?.run {
                            if (isShown) {
                                visibility = View.GONE
                                cancelView.visibility = View.GONE
                            }
                        }
                    }, 200)
                }
            }
            cancelView = activity.findViewById<View>(R.id.living_btn_animation_cencel_layout).apply {
                // Cancel starts hidden; the up set's end callback reveals it.
                this.visibility = View.GONE
                this.setOnClickListener {
                    // Tapping cancel while the panel is shown toggles it, which plays the down
                    // slide.
                    launchAnimation()
                }
            }
            //关闭按钮点击
            activity.findViewById<View>(R.id.living_btn_animation_cencel_operation).setOnClickListener {
                launchAnimation()
            }
            // setupAnimators runs last because it reads animationView, which was set during
            // inflation above.
            setupAnimators()
        }
    }

    fun onCenterTabClick(activity: Activity, intent: Intent) {
        MLog.info(TAG, "CenterTabClick")
        FollowTab.tab.notifyCenterTabClick()
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("50003", "0001")
        // All three conditions must hold for the panel path; otherwise the fallback goes straight
        // to the camera preview.
        if (ICoreManagerBase.getCore(ITinyVideoConfigCore::class.java).isSwitchOn() && ICoreManagerBase.getCore(ITinyVideoConfigCore::class.java).isDebugMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // This is computed before reassigning activity; isInitialized avoids reading the
            // lateinit field on the first click.
            val sameActivity = this::activity.isInitialized && this.activity === activity
            this.activity = activity
            // Inflation happens once per activity. Later clicks reuse the same views.
            if (null == animationView || !sameActivity) {
                animationView = null
                initLivingAnimationUI(intent.getIntExtra("main_live_btn_layout", 0))
            }
            MLog.info(TAG, "mCenterTabClickListener launchAnimation")
            launchAnimation()
        } else {
            // The fallback leaves the channel before opening the camera preview, with the
            // "live_entrance" and "1" arguments.
            leaveCurrentChannel()
            MLog.info(TAG, "mCenterTabClickListener toCameraPerviewActivity")
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toCameraPerviewActivity(activity, "live_entrance", "1")
        }
    }

    private fun leaveCurrentChannel() {
        //离开频道
        if ((YYStore.INSTANCE.state as YYState).channelState != ChannelState.No_Channel) {
            MLog.info(TAG, "leave channel link core")
            ICoreManagerBase.getChannelLinkCore().leaveChannel()
        } else {
            MLog.info(TAG, "not in channel link core, leave live kit channel")
            LiveKitChannelManager.getInstance().leave2()
        }
    }

    private fun startMobileLive() {
        MLog.info(TAG, "startMobileLive from mainActivity")
        //网络不可用提示
        if (!checkNetworkAvailable()) {
            return
        }
        // leaveCurrentChannel may call the channel link core, so it is only invoked when that core
        // is non-null; navigation happens either way.
        if (ICoreManagerBase.getChannelLinkCore() != null) {
            leaveCurrentChannel()
        } else {
            MLog.error(TAG, "CoreManager.getChannelLinkCore() is null!!")
        }
        val navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
        // Uses the activity stored by the latest panel-path click.
        navigationUtilApi.toCameraPerviewActivity(activity)
    }

    private fun startTinyVideo() {
        //网络不可用提示
        if (!checkNetworkAvailable()) {
            return
        }
        // A logged-out user only gets the web login, with no channel leave. A logged-in user
        // leaves the channel, sends a uid-tagged statistic, and is routed through toLoginForResult
        // with request code 1.
        if (!LoginUtil.isLogined()) {
            val iLoginCore = CoreFactory.getCore(ILoginCore::class.java)
            iLoginCore.openWebLogin(activity, loginSucceedAction)
        } else {
            leaveCurrentChannel()
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "1101",
                    "0002")
            NavigationUtils.toLoginForResult(activity, 1)
        }
    }

    /**
     * @return isNetWorkAvailable
     */
    fun checkNetworkAvailable(): Boolean {
        // Both the check and the toast use the application context, so they do not depend on the
        // stored activity.
        val isNetworkAvailable = NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)
        if (!isNetworkAvailable) {
            SingleToastUtil.showToast(BasicConfig.getInstance().appContext, R.string.str_network_not_capable)
        }
        return isNetworkAvailable
    }

}
