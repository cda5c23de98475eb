/*
 * Manages a "more live" entry view placed in a caller-supplied container, only in the
 * entertainment scene and only when MoreChannelEnterWrapper.isHit() is false. setContainer stores
 * the container and requests the channel's config. A response with resultCode 0 and
 * pollIntervalSec 1 reaches applyConfig, which attaches the entry at once and schedules an SVGA
 * animation on the main-thread handler, either once or repeatedly depending on maxItems. Each play
 * swaps the static icon for the animation and reverts after 2 s. The runnables share the handler,
 * view references and request subscription, and destroy clears all of them.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.ent.mobile.live.base.common.pb.nano.LiveBase
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.MoreChannelEnterWrapper
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.MoreLiveViewStatistic
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionHiido
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 更多直播入口管理，仅在当前场景为娱乐场景时显示
 */
class MoreLiveViewManager {

    companion object {
        private const val TAG = "MoreLiveNewStyleViewManager"
        /**
         * Time from the start of an SVGA play until mHideSvgaRunnable restores the static icon.
         */
        private const val SVGA_HIDE_DELAY_MS = 2000L
    }

    private var moreLiveView: View? = null
    private var svgaView: SVGAImageView? = null
    private var staticIcon: ImageView? = null
    private val svgaParser = SVGAParser.shareParser()
    /**
     * All scheduled work shares this main-looper handler, so a single
     * removeCallbacksAndMessages(null) cancels every pending play and hide.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var container: ViewGroup? = null
    private var requestDisposable: Disposable? = null
    /**
     * Stays -1 until a config is applied; it is then refreshInterval minutes converted to
     * milliseconds.
     */
    private var intervalMillis = -1L

    /**
     * Setting this re-applies the top margin right away: 12dp while the bottom bar is visible,
     * 52dp otherwise.
     */
    var bottomBarVisible: Boolean = false
        set(value) {
            field = value
            applyMargins(moreLiveView)
        }

    /**
     * 请求当前频道的更多直播配置
     */
    private fun requestMoreLiveConfig() {
        val info = ChannelApi.Factory.get().currentChannelInfo
        // Without a current channel no request is sent, and the entry never appears.
        if (info == null) {
            MLog.info(TAG, "current channel info is null")
            return
        }
        // The request carries the top and sub channel ids plus the current top mic user id.
        val rsp = LiveBase.QueryMoreLiveConfigReq()
        rsp.channelId = info.topSid
        rsp.subChannelId = info.subSid
        rsp.userId = ChannelApi.Factory.get().currentTopMicId
        // Any in-flight request is disposed first, so only the latest response can reach
        // applyConfig.
        RxUtils.dispose(requestDisposable)
        requestDisposable = CoreFactory.getEntCore()
            .sendRequest(LiveBase.QueryMoreLiveConfigRsp::class.java, rsp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "request success: $it")
                // Responses failing any of these checks are only logged.
                if (it != null && it.resultCode == 0 && it.pollIntervalSec == 1) {
                    applyConfig(it)
                }
            }, RxUtils.errorConsumer(TAG))
    }

    private val mShowMoreLiveRunnable = Runnable {
        MLog.info(TAG, "mShowMoreLiveRunnable run")
        // The view is inflated once and then reused; the click listener and icon lookups are set
        // up only on that first inflation.
        if (moreLiveView == null) {
            moreLiveView = LayoutInflater.from(BasicConfig.getInstance().appContext).inflate(R.layout.lbb_more_live_layout, null)
            moreLiveView?.findViewById<View>(R.id.ll_more_live)?.setOnClickListener {
                MLog.info(TAG, "more live clicked")
                CoreFactory.getCore(IBasicFunctionCore::class.java)?.exitFullscreen()
                SlideFocusFunctionHiido.sidebarTrgrEntry = "1"
                // A click stops any running animation and brings back the static icon.
                mHideSvgaRunnable.run()
                MoreLiveViewStatistic.reportClick()
            }
            svgaView = moreLiveView?.findViewById(R.id.iv_more_live_ic)
            staticIcon = moreLiveView?.findViewById(R.id.iv_more_live_ic_static)
        }
        // The view is detached from its current parent first, so addView below does not fail when
        // this runnable runs again.
        mHideMoreLiveRunnable.run()
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // Index 0 places the entry beneath the container's existing children in drawing order;
        // with no container the view stays detached.
        container?.addView(moreLiveView, 0, params)
        // This must follow addView: the parentless inflation gives no layout params until addView
        // assigns the RelativeLayout params that applyMargins casts to MarginLayoutParams.
        applyMargins(moreLiveView)
        SVGAParser.shareParser().init(BasicConfig.getInstance().appContext)
        // Decoding completes asynchronously; the entity is handed to svgaView only when it
        // arrives.
        svgaParser.decodeFromAssets("slide_more_live.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                MLog.info(TAG, "onComplete: $videoItem")
                // With clearsAfterStop false the view keeps its frame after stopAnimation instead
                // of clearing it.
                svgaView?.clearsAfterStop = false
                svgaView?.setVideoItem(videoItem)
            }

            override fun onError() {
                MLog.info(TAG, "onError")
            }
        })
        MoreLiveViewStatistic.reportShow()
    }

    private val mShowSvgaRunnable = Runnable {
        MLog.info(TAG, "mShowSvgaRunnable")
        svgaView?.visibility = View.VISIBLE
        staticIcon?.visibility = View.GONE
        // Restarts from the first frame and plays, so each scheduled run replays the full
        // animation.
        svgaView?.stepToFrame(0, true)
        // Schedules the return to the static icon 2000 ms after the play starts.
        handler.postDelayed(mHideSvgaRunnable, SVGA_HIDE_DELAY_MS)
    }


    private val mHideMoreLiveRunnable = Runnable {
        MLog.info(TAG, "mHideMoreLiveRunnable run")
        (moreLiveView?.parent as? ViewGroup)?.removeView(moreLiveView)
    }

    private val mHideSvgaRunnable = Runnable {
        MLog.info(TAG, "mHideSvgaRunnable")
        svgaView?.visibility = View.GONE
        staticIcon?.visibility = View.VISIBLE
        svgaView?.stopAnimation()
    }

    private fun applyMargins(view: View?) {
        view?.let {
            // For example, with the bar hidden the view gets dpToPx(52) as its top margin and zero
            // on the other sides.
            val marginTop = if (bottomBarVisible) 12 else 52
            (it.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, ScreenUtil.getInstance().dpToPx(marginTop), 0, 0)
            // Reassigning the same params requests a new layout, so the changed margins take
            // effect.
            it.layoutParams = it.layoutParams
        }
    }

    fun setContainer(container: ViewGroup?) {
        val scene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
        // In other scenes the container is not stored and no request is sent, so destroy's
        // removeView does nothing.
        if (scene != BaseViewScene.ENTERTAINMENT) {
            MLog.info(TAG, "current scene is not entertainment scene: $scene")
            return
        }
        if (MoreChannelEnterWrapper.isHit()) {
            MLog.info(TAG, "setContainer current scene hit ab")
            return
        }
        this.container = container
        requestMoreLiveConfig()
    }

    private fun applyConfig(rsp: LiveBase.QueryMoreLiveConfigRsp) {
    // refreshInterval is taken as minutes: 5 becomes 5 × 60 × 1000 = 300000 ms.
    if (rsp.refreshInterval <= 0L) {
        MLog.info(TAG, "triggerMin is invalid: ${rsp.refreshInterval}")
        return
    }
    intervalMillis = rsp.refreshInterval * 60 * 1000L
    // Pending plays and hides from an earlier config are dropped, so repeated responses do not
    // stack timers.
    handler.removeCallbacksAndMessages(null)
    // maxItems 1 plays the SVGA once after one interval, and 0 plays it every interval; any other
    // value does nothing here, though the interval is still stored.
    if (rsp.maxItems == 1) {
        // 直接显示更多直播视图
        mShowMoreLiveRunnable.run()
        // 间隔一段时间后执行一次
        if (intervalMillis <= 0) {
            MLog.error(TAG, "invalid interval time: $intervalMillis")
            return
        }
        handler.postDelayed(object : Runnable {
            override fun run() {
                mShowSvgaRunnable.run()
            }
        }, intervalMillis)
    } else if (rsp.maxItems == 0) {
        mShowMoreLiveRunnable.run()
        // 每隔一段时间单独执行一次mShowSvgaRunnable
        if (intervalMillis <= 0) {
            MLog.error(TAG, "invalid interval time: $intervalMillis")
            return
        }
        handler.postDelayed(object : Runnable {
            override fun run() {
                mShowSvgaRunnable.run()
                if (intervalMillis <= 0) {
                    MLog.error(TAG, "invalid interval time: $intervalMillis")
                    return
                }
                // Reposts itself, so plays repeat every intervalMillis until the handler is
                // cleared in destroy or by a new config.
                handler.postDelayed(this, intervalMillis)
            }
        }, intervalMillis)
    }
}

    fun getMoreLiveView(): View? {
        return moreLiveView
    }

    /**
     * A view set here is reused by mShowMoreLiveRunnable without inflating, so it gets no click
     * listener and svgaView and staticIcon are not looked up from it.
     */
    fun setMoreLiveView(view: View?) {
        moreLiveView = view
    }

    fun destroy() {
        MLog.info(TAG, "destroy 1: $container")
        // Callbacks are cleared first so nothing re-attaches or replays during teardown; disposing
        // the request then stops a late response from scheduling new work.
        handler.removeCallbacksAndMessages(null)
        mHideMoreLiveRunnable.run()
        mHideSvgaRunnable.run()
        container?.removeView(moreLiveView)
        container = null
        moreLiveView = null
        MLog.info(TAG, "destroy 2: $container")
        RxUtils.dispose(requestDisposable)
    }
}
