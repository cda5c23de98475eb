/*
 * Hosts the gift panel's banner area. It inflates layout_gift_banner, binds bus events when
 * constructed, and lazily creates up to six banner controllers, each attached to its own child
 * view. The controllers are created in a delayed main-thread task. That task is scheduled by
 * setBannerVisible(false) while giftUiVisible is still false. Once the task has run, the same
 * calls refresh or restore the existing controllers instead. Gift selection, orientation changes
 * and teardown go to whichever controllers exist, through null-safe calls, so calls made before
 * the task runs do nothing.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.banner

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.ui.gift.BannerShowManager
import com.yy.mobile.ui.gift.GesturesGiftBannerController
import com.yy.mobile.ui.gift.GuardBannerController
import com.yy.mobile.ui.gift.NobleBannerController
import com.yy.mobile.ui.gift.SceneBannerController
import com.yy.mobile.ui.gift.StepGiftBannerController
import com.yy.mobile.ui.gift.TurnTableGiftBanner
import com.yy.mobile.ui.gift.gifttab.view.IGiftBannerView
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.mobilelive.IMobileLiveCore

class GiftBannerImpl(context: Context) : RelativeLayout(context), IGiftBannerView, EventCompat {
    private var sceneBannerController: SceneBannerController? = null
    private var turnTableGiftBanner: TurnTableGiftBanner? = null
    private var gesturesGiftBannerController: GesturesGiftBannerController? = null
    private var nobleBannerController: NobleBannerController? = null
    private var guardBannerController: GuardBannerController? = null
    private var stepGiftBannerController: StepGiftBannerController? = null

    /**
     * Built once and reused. It is posted again on every scheduleBannerInit call and cancelled in
     * destory.
     */
    private var delayedInitTask: Runnable? = null
    /**
     * Stays false until the delayed task finishes. setBannerVisible uses it to choose between
     * scheduling creation and refreshing existing controllers.
     */
    private var giftUiVisible: Boolean = false

    private fun initGuardBanner() {
        if (context == null) return
        val contextCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        // No guard banner is created while the live core reports a connection. hide() applies the
        // same rule to the scene banner.
        if (contextCore.isConnected) {
            return
        }
        var fragmentActivity: FragmentActivity? = null
        // A controller is built only when the context is a FragmentActivity, because it needs that
        // activity's supportFragmentManager. Otherwise the field stays null and every later call
        // on it is skipped.
        if (context is FragmentActivity) {
            fragmentActivity = context as FragmentActivity
        }
        if (fragmentActivity != null && guardBannerController == null) {
            guardBannerController = GuardBannerController().apply {
                this.attachView(
                    context,
                    findViewById<YYRelativeLayout>(R.id.gift_guard_banner_view),
                    fragmentActivity.supportFragmentManager
                )
            }
        }
    }

    private fun scheduleBannerInit() {
        // Creates the banner controllers once, shortly after the first request
        if (delayedInitTask == null) {
            // The order is turntable, gestures, step, scene, noble, then guard. pauseBanners then
            // refreshes the noble, scene and guard banners that now exist. The flag is set last,
            // so each setBannerVisible(false) before this point posts the task again. Null checks
            // keep the repeated runs from creating duplicates.
            delayedInitTask = Runnable {
                pause()
                initGesturesBanner()
                initStepBanner()
                hide()
                show()
                initGuardBanner()
                pauseBanners()
                giftUiVisible = true
            }
        }
        // The task runs 100 ms later on the main thread.
        YYTaskExecutor.postToMainThreadDelayed(delayedInitTask, 100L)
    }

    private fun initStepBanner() {
        if (context != null) {
            if (stepGiftBannerController == null) {
                stepGiftBannerController = StepGiftBannerController(
                    context, findViewById<RelativeLayout>(R.id.step_gift_banner_container)
                )
            }
        } else {
            MLog.info("GiftBannerImpl", "context==null")
        }
    }

    /**
     * Runs when the panel becomes visible after creation. It restores the guard banner's rotation
     * and hides the gestures banner.
     */
    private fun resumeBanners() {
        guardBannerController?.restoreRotation()
        gesturesGiftBannerController?.hideBanner()
    }

    /**
     * Runs when the panel is hidden after creation, and once at the end of the creation task.
     */
    private fun pauseBanners() {
        nobleBannerController?.refreshVisibility()
        sceneBannerController?.queryScenePacketOnShow()
        guardBannerController?.refreshBanner()
    }

    /**
     * Clears the shared BannerShowManager state and releases every controller. It cancels a
     * still-pending creation task so controllers cannot be built after teardown.
     */
    override fun destory() {
        BannerShowManager.clearAll()
        sceneBannerController?.destroy()
        turnTableGiftBanner?.release()
        gesturesGiftBannerController?.releaseView()
        guardBannerController?.unbindView()
        stepGiftBannerController?.destroy()
        nobleBannerController?.release()
        if (delayedInitTask != null) {
            YYTaskExecutor.cancelTask(delayedInitTask)
        }
        onEventUnBind()
    }

    fun initGesturesBanner() {
        if (context == null) return
        var activity: FragmentActivity? = null
        if (context is FragmentActivity) {
            activity = context as FragmentActivity
        }
        if (activity != null && gesturesGiftBannerController == null) {
            gesturesGiftBannerController = GesturesGiftBannerController().apply {
                this.attachTo(
                    context,
                    findViewById<YYRelativeLayout>(R.id.gesture_gift_banner_view),
                    activity.supportFragmentManager
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The orientation is read from the context's current resources, not from newConfig.
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        stepGiftBannerController?.onOrientationChanged(isLandscape)
        turnTableGiftBanner?.onOrientationChanged(isLandscape)
        guardBannerController?.onOrientationChanged(isLandscape)
        gesturesGiftBannerController?.onOrientationChanged(isLandscape)
    }

    /**
     * Creates the scene banner controller once, under the same connection and FragmentActivity
     * conditions as the guard banner.
     */
    override fun hide() {
        MLog.info("GiftBannerImpl", "initSceneBannerController")
        if (context == null) return
        val contextCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        if (contextCore.isConnected) return
        var activity: FragmentActivity? = null
        if (context is FragmentActivity) {
            activity = context as FragmentActivity
        }
        if (activity != null && sceneBannerController == null) {
            sceneBannerController = SceneBannerController().apply {
                this.init(
                    activity,
                    findViewById<YYRelativeLayout>(R.id.gift_new_scene_banner_view),
                    activity.supportFragmentManager
                )
            }
        }
    }

    /**
     * Only hides the turntable banner; the other controllers are untouched.
     */
    override fun release() {
        turnTableGiftBanner?.hideBanner()
    }

    /**
     * Creates the turntable banner controller once.
     */
    override fun pause() {
        if (context == null) return
        var activity: FragmentActivity? = null
        if (context is FragmentActivity) {
            activity = context as FragmentActivity
        }
        if (activity != null && turnTableGiftBanner == null) {
            turnTableGiftBanner = TurnTableGiftBanner().apply {
                this.attachToContainer(
                    context,
                    findViewById<YYRelativeLayout>(R.id.gift_new_turn_table_gift_banner_view),
                    activity.supportFragmentManager
                )
            }
        }
    }

    /**
     * Creates the noble banner controller once.
     */
    override fun show() {
        if (context == null) return
        var activity: FragmentActivity? = null
        if (context is FragmentActivity) {
            activity = context as FragmentActivity
        }
        if (activity != null && nobleBannerController == null) {
            nobleBannerController = NobleBannerController().apply {
                this.setup(
                    context,
                    findViewById<YYRelativeLayout>(R.id.gift_noble_exp_view),
                    activity.supportFragmentManager
                )
            }
        }
    }

    /**
     * The selected gift reaches the step, turntable and gestures banners only. Before creation,
     * the call has no effect.
     */
    override fun showGift(giftId: Long, giftConfigItemBase: GiftConfigItemBase) {
        stepGiftBannerController?.bindGiftConfig(giftId, giftConfigItemBase)
        turnTableGiftBanner?.onGiftSelected(giftId, giftConfigItemBase)
        gesturesGiftBannerController?.onGiftSelected(giftId, giftConfigItemBase)
    }

    /**
     * Example: the first call with false schedules creation. After the task has run, false
     * refreshes the banners and true restores them. A call with true before creation does nothing.
     */
    override fun setBannerVisible(visible: Boolean) {
        MLog.info("GiftBannerImpl", "onGiftUIVisible==$visible")
        if (!visible) {
            if (!giftUiVisible) {
                scheduleBannerInit()
            } else {
                pauseBanners()
            }
        } else if (giftUiVisible) {
            resumeBanners()
        }
    }

    /**
     * Called by the event binder when the gift UI is hidden; it resets the shared show state.
     */
    fun onGiftUIHide(busEventArgs: IGiftUIListener_onGiftUIHide_EventArgs) {
        BannerShowManager.resetShowState()
    }

    private var eventBinder: EventBinder<GiftBannerImpl>? = null

    /**
     * The binder is created on the first bind and reused for later binds.
     */
    override fun onEventBind() {
        if (eventBinder == null)
            eventBinder = GiftBannerImplEventBinder()
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "GiftBannerImpl"
    }

    /**
     * Events are bound at construction and unbound in destory.
     */
    init {
        View.inflate(context, R.layout.layout_gift_banner, this)
        MLog.info("GiftBannerImpl", "GiftBannerImpl  init")
        onEventBind()
    }
}
