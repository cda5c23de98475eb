/*
 * Shows a waiting overlay on a video container until a stream renders: after a delay it shows a
 * loading animation, then a viewer-loss tip that hides itself. State managers added through
 * addStateManager get showTips and hideTips callbacks. The join-channel manager is added at
 * construction, and two more are added on each first-frame event. Bus events drive the hiding:
 * first-frame and no-living events call hideTips, which cancels pending coroutine jobs and hides
 * both views. mTipsShowing and mToastShowing stop the sequences from stacking, and release
 * notifies the managers and unbinds events.
 */
package com.duowan.mobile.basemedia.watchlive.state.uniontpl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.basemedia.api.event.UnionTpNoLivingComponentShowEvent
import com.duowan.mobile.basemedia.watchlive.controller.IVideoViewController
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView
import com.duowan.mobile.basemedia.watchlive.loss.IViewerLossCore
import com.duowan.mobile.basemedia.watchlive.state.IVideoUiState
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.rx.YYDispatchers
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [activity]  业务容器 Activity
 *
 * [rootContainer] 视频view容器
 *
 * [templateType] 播放器的模版类型
 *
 */
class UnionTPVideoUiStateController(
        val activity: Activity,
        val rootContainer: ViewGroup,
        val templateType: Int
) : IVideoUiState, EventCompat {

    companion object {
        const val TAG = "UnionTPVideoUiStateController"
    }

    /**
     * Filled by addStateManager; every entry gets onRelease when release runs.
     */
    private val stateManagers = mutableListOf<IUnionTPStateManager>()

    /**
     * Coroutine started by showTips; hideTips cancels it, which stops any loading or loss step
     * still waiting on its delay.
     */
    private var tipsJob: Job? = null

    /**
     * Auto-hide timer started by showViewerLoss; hideTips cancels it.
     */
    private var toastJob: Job? = null

    /**
     * Created lazily by getLoadingView from the IFactoryLoadingCtrlDiversity core and reused
     * afterwards.
     */
    private var mLoadingView: IVideoLoadingView? = null

    /**
     * Inflated on the first showViewerLoss and kept attached to rootContainer after that.
     */
    private var mViewerLossView: View? = null

    /**
     * True while the viewer-loss view is shown; it stops showViewerLoss from reinflating it or
     * restarting the 5 s timer.
     */
    private var mToastShowing = false

    /**
     * Blocks a second showTips sequence until hideTips clears it; it is set from inside the
     * launched coroutine.
     */
    private var mTipsShowing = false

    private var eventBinder: EventBinder<UnionTPVideoUiStateController>? = null

    /**
     * Events are bound before any manager is added, so first-frame and no-living events can reach
     * this instance from construction on.
     */
    init {
        MLog.debug(TAG, "init")
        onEventBind()
        addStateManager(UnionTPVideoStateJoinChannelManager())
    }

    /**
     * Returns null if no factory core is registered, and showLoadingView then does nothing.
     */
    private fun getLoadingView(): IVideoLoadingView? {
        if (this.mLoadingView == null) {
            ICoreManagerBase.getCore(IFactoryLoadingCtrlDiversity::class.java)?.run {
                this@UnionTPVideoUiStateController.mLoadingView = createLoadingView(rootContainer.context)
            }
        }
        return this.mLoadingView
    }

    /**
     * Clearing mToastShowing lets a later showViewerLoss show the view again.
     */
    private fun hideViewerLoss() {
        mViewerLossView?.visibility = View.GONE
        mToastShowing = false
    }

    /**
     * This also hides rootContainer, which hides the viewer-loss view attached to it. Nothing
     * happens if the loading view was never created.
     */
    fun hideLoadingView() {
        mLoadingView?.run {
            stopLoadingAnimation()
            (this as View).visibility = View.GONE
            rootContainer.visibility = View.GONE
        }
    }

    override fun setState(state: Int) {
        // ignore
    }

    /**
     * Notifies the managers, cancels pending jobs and hides the views, then unbinds so no later
     * event reaches this instance.
     */
    override fun release() {
        MLog.debug(TAG, "release")
        stateManagers.forEach { it.onRelease() }
        hideTips()
        onEventUnBind()
    }

    /**
     * The manager receives lambdas that forward to showTips, passing its argument on, and to
     * hideTips.
     */
    private fun addStateManager(stateManager: IUnionTPStateManager) {
        stateManagers.add(stateManager)
        stateManager.onInit(
                showTips = {
                    showTips(it)
                }, hideTips = {
            hideTips()
        })
    }

    /**
     * Resetting mTipsShowing lets the next showTips start a new sequence; cancelling both jobs
     * stops steps still waiting.
     */
    fun hideTips() {
        MLog.debug(TAG, "hideTips")
        mTipsShowing = false
        tipsJob?.cancel()
        toastJob?.cancel()
        hideLoadingView()
        hideViewerLoss()
    }

    /**
     * Timeline: at 0 s the job starts, at 3 s the loading view appears, at 5 s the viewer-loss
     * view appears, and toastJob hides it at 10 s. With joinChannel true and no network, the
     * sequence stops after the loading view.
     */
    fun showTips(joinChannel: Boolean = false) {
        if (mTipsShowing)
            return
        tipsJob = GlobalScope.launch(YYDispatchers.mainImmediateDispatcher) {
            MLog.debug(TAG, "showTips, joinchannel:$joinChannel")
            mTipsShowing = true
            delay(3000)
            showLoadingView()
            // when joining a channel, the loss tips are only shown while the network is available
            if (joinChannel && !NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
                return@launch
            }
            delay(2000)
            showViewerLoss()
        }
    }

    /**
     * ensureAddView attaches the view only on first use. Both visibilities are set again on every
     * call because hideLoadingView sets them to GONE.
     */
    private fun showLoadingView() {
        getLoadingView()?.let {
            ensureAddView(it, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            rootContainer.visibility = View.VISIBLE
            (it as View).visibility = View.VISIBLE
            MLog.info(TAG, "rootContainer:${rootContainer.visibility}, view:${it.visibility}")
            it.startLoadingAnimation()
        }
    }

    /**
     * The tip text comes from IViewerLossCore.showLossTips when that core exists; otherwise the
     * view shows whatever its layout holds.
     */
    private fun showViewerLoss() {
        MLog.debug(TAG, "showToast $mToastShowing")
        if (mToastShowing)
            return
        if (mViewerLossView == null) {
            mViewerLossView = View.inflate(activity, R.layout.layout_viewer_loss, null)
            rootContainer.addView(mViewerLossView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }
        mToastShowing = true
        val tvTips = mViewerLossView?.findViewById<TextView>(R.id.tv_tips)
        tvTips?.let { ICoreManagerBase.getCore(IViewerLossCore::class.java)?.showLossTips(it) }
        mViewerLossView?.visibility = View.VISIBLE
        rootContainer.visibility = View.VISIBLE
        // After 5 s this hides the view and clears the text; if hideTips cancels the job first,
        // the text is left as it was.
        toastJob = GlobalScope.launch(YYDispatchers.mainImmediateDispatcher) {
            delay(5000)
            MLog.debug(TAG, "mViewerLossView gone")
            hideViewerLoss()
            tvTips?.text = ""
        }
    }

    /**
     * It is generic because IVideoLoadingView values are only cast to View. Non-View values and
     * views that already have a parent are left alone.
     */
    private fun <T> ensureAddView(view: T, lp: ViewGroup.LayoutParams) {
        MLog.info(TAG, "ensureAddView")
        if (view is View) {
            if (view.parent == null) {
                MLog.infoTagged(TAG, "ensureAddView: internal add iView:%s", view)
                MLog.info(TAG, "rootContainer:${rootContainer.visibility}, view:${view.visibility}")
                rootContainer.addView(view, lp)
                view.visibility = View.VISIBLE
                rootContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 混合直播 / 手游开播进入无直播状态
     */
    fun onUnionTpNoLivingComponentShowEvent(event: UnionTpNoLivingComponentShowEvent) {
        MLog.info(TAG, "[onUnionTpNoLivingComponentShowEvent] : ")
        hideTips()
    }

    /**
     * 首次出图
     */
    fun onFirstFrameRenderNotifyEvent(event: FirstFrameRenderNotifyEvent?) {
        // Each call adds both managers again, and onInit hooks them to the show and hide
        // callbacks.
        MLog.info(TAG, "[onFirstFrameRenderNotifyEvent] : ")
        hideTips()
        // 开启播放性能监控
        addStateManager(UnionTPVideoPlayStatusManager())
        // 开启断流横幅监控
        addStateManager(ViewerLostStateManager())

    }

    override fun setViewController(controller: IVideoViewController) {
        // ignore
    }

    //////////////////////////event///////////////////////////////////
    override fun onEventBind() {
        // The binder is created once and reused for later bind calls.
        if (eventBinder == null) {
            eventBinder = UnionTPVideoUiStateControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
