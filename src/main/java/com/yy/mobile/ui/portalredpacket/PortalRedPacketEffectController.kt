/*
 * Shows a rounded overlay that plays a pushed video, or a fallback image, for a set time. It
 * slides the overlay in, later shrinks it out, and joins the advertised channel when tapped.
 * createView inflates the layout, binds channel events and subscribes to PVideoUnicast broadcasts.
 * Each broadcast goes through updateUi into play, which starts the slide-in and a timer that runs
 * endAnim; endAnim then hides the container and stops the player. The player is created on the
 * first non-empty URL, and its start and error callbacks swap between video and image. Leaving a
 * channel or onDestroy disposes the three subscriptions and destroys the player, and a later
 * channel join subscribes again.
 */
package com.yy.mobile.ui.portalredpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.base.view.CornerRectLayout
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.portalredpacket.PortalRedPacketProtocol.PVideoUnicast
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenWHCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.portalredpacket.PortalRedPacketEffectPlayer.IPlayListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class PortalRedPacketEffectController : EmptyEventCompat() {
    private var context: Context? = null
    private var container: CornerRectLayout? = null
    private var videoContainer: ViewGroup? = null
    private var defaultImage: ImageView? = null
    private var tipsView: TextView? = null
    private var player: PortalRedPacketEffectPlayer? = null
    private var playListener: IPlayListener? = null

    /**
     * Fires endAnim once the playback time has passed; replaced on every play call.
     */
    private var playTimer: Disposable? = null
    /**
     * Subscription to PVideoUnicast broadcasts, set by initBroadcast and disposed in
     * clearPlayback.
     */
    private var broadcastDisposable: Disposable? = null
    /**
     * Pending hide-and-stop step scheduled by endAnim.
     */
    private var endAnimDisposable: Disposable? = null

    /**
     * Keeps createView and onJoinChannelSuccess from subscribing twice; clearPlayback resets it so
     * the next join subscribes again.
     */
    private var isInitBroadcast = false
    /**
     * Last received message; playDefault reads its image URL from it and the click handler reads
     * its channel ids.
     */
    private var unicast: PVideoUnicast? = null

    /**
     * 播放视频等.
     *
     * @param url 视频地址
     * @param playTime 播放时长
     */
    private fun play(url: String, playTime: Int) {
        val isLand = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        MLog.info(TAG, "#play url:$url, mIsLand:$isLand")
        // In landscape the call returns early, so no video, slide-in or end timer is started.
        if (isLand) {
            return
        }
        // The fallback image is shown first and the video area hidden; onPlaySucc swaps them once
        // the player reports that it started.
        playDefault()
        if (!TextUtils.isEmpty(url)) {
            // The player needs both context and videoContainer; if either is null no player is
            // made and the play call below does nothing.
            if (null == player) {
                context?.let { cxt ->
                    videoContainer?.let {
                        player = PortalRedPacketEffectPlayer(cxt, it)
                        player?.initPlayer()
                        setPlayerListener()
                    }
                }
            }
            player?.let {
                // A clip that is still running is stopped before the same player gets the new URL.
                if (it.isPlaying()) {
                    stopPlay()
                }
            }
            player?.play(url)
        }

        // Runs even for an empty URL, so an image-only overlay still slides in.
        startAnim()

        // post定时结束回调.
        RxUtils.dispose(playTimer)
        // Ends one second after playTime, e.g. a videoDuration of 5 ends at 6 s; disposing the old
        // timer first makes a new broadcast restart the countdown instead of adding a second one.
        playTimer = Flowable.timer(playTime.toLong() + 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            endAnim()
                        }, Consumer {
                    MLog.error(TAG, "#play throws:" + it)
                }
                )
    }

    /**
     * Null messages are ignored; otherwise the message is stored for later image and click
     * lookups. videoDuration is truncated to an Int that the timer treats as seconds.
     */
    private fun updateUi(pVideoUnicast: PVideoUnicast?) {
        pVideoUnicast?.let {
            unicast = it
            val url = pVideoUnicast.videoUrl
            val playTime = pVideoUnicast.videoDuration.toInt()
            MLog.info(TAG, "#updatePortalRedPacketUi url:$url, playTime:$playTime")
            play(url, playTime)
        }
    }

    /**
     * Shows defaultPng from the stored message in place of the video; with no message or no image
     * URL the image view keeps its current state while the video area is still hidden.
     */
    private fun playDefault() {
        MLog.info(TAG, "#playdefault")
        videoContainer?.visibility = View.GONE
        context?.let { cxt ->
            unicast?.let {
                val imageUrl = it.defaultPng
                imageUrl?.let {
                    defaultImage?.let { image ->
                        image.visibility = View.VISIBLE
                        Glide.with(cxt).load(imageUrl).into(image)
                    }
                }
            }
        }
    }

    /**
     * The player is kept for reuse; only clearPlayback destroys it.
     */
    private fun stopPlay() {
        MLog.info(TAG, "#stop")
        videoContainer?.visibility = View.GONE
        player?.stop()
    }

    private fun showVideo() {
        videoContainer?.visibility = View.VISIBLE
        defaultImage?.visibility = View.GONE
    }

    private fun onPlaySucc() {
        MLog.info(TAG, "#onPlaySucc")
        showVideo()
    }

    /**
     * 播放失败
     */
    private fun onPlayFailed() {
        MLog.info(TAG, "#onPlayFailed")
        playDefault()
    }

    /**
     * Start and error switch between video and image; completion and destruction only log, so
     * hiding is left to the end timer.
     */
    private fun setPlayerListener() {
        MLog.info(TAG, "#setPlayerListener")
        playListener = object : IPlayListener {
            override fun onPlayStart() {
                onPlaySucc()
            }

            override fun onPlayComplete() {
                MLog.info(TAG, "#onStoped")
            }

            override fun onError() {
                onPlayFailed()
            }

            override fun onDestroyed() {
                MLog.info(TAG, "#onDestroyed")
            }
        }
        playListener?.let { player?.setListener(it) }
    }

    /**
     * Shrinks the container to 10% while moving it 50 px left and 200 px up over 1000 ms, then
     * hides it.
     */
    private fun endAnim() {
        MLog.info(TAG, "#endAnim start")
        container?.let { container ->
            var oa1 = ObjectAnimator.ofFloat(container, "scaleX", 1f, 0.1f)
            var oa2 = ObjectAnimator.ofFloat(container, "scaleY", 1f, 0.1f)
            var oa3 = ObjectAnimator.ofFloat(container, "translationX", 0f, -50.toFloat())
            var oa4 = ObjectAnimator.ofFloat(container, "translationY", 0f, -200.toFloat())

            val animSet = AnimatorSet()
            animSet.play(oa1).with(oa2).with(oa3).with(oa4)
            animSet.duration = 1000
            animSet.addListener(object : Animator.AnimatorListener {
                override
                fun onAnimationStart(animator: Animator) {
                }

                override
                // Scale and translationY are restored so the next show starts at full size;
                // startAnim sets translationX itself by animating from -200.
                fun onAnimationEnd(animator: Animator) {
                    container?.scaleX = 1f
                    container?.scaleY = 1f
                    container?.translationY = 0f
                }

                override
                fun onAnimationCancel(animator: Animator) {
                }

                override
                fun onAnimationRepeat(animator: Animator) {
                }
            })
            animSet.start()

            RxUtils.dispose(endAnimDisposable)
            // Hides the container and stops playback after 1 s, the same length as the shrink
            // animation.
            endAnimDisposable = Flowable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        MLog.info(TAG, "#endAnim end")
                        this@PortalRedPacketEffectController.container?.visibility = View.GONE
                        stopPlay()
                    }, Consumer {
                        MLog.error(TAG, "#endAnim throws:" + it)
                    })
        }
    }

    private fun startAnim() {
        MLog.info(TAG, "#startAnim")
        // Makes the container visible and reports event 0001 before sliding in.
        container?.visibility = View.VISIBLE

        //上报.
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(EVENT_ID, "0001")
        // Slides from 200 px left of the laid-out position back to it over 1000 ms.
        container?.let { container ->
            val animator = ObjectAnimator.ofFloat(container, "translationX", -200f, 0f)
            val animSet = AnimatorSet()
            animSet.play(animator)
            animSet.duration = 1000
            animSet.start()
        }
    }

    private fun initBroadcast() {
        MLog.info(TAG, "#initBroadcast isInitBroadcast:$isInitBroadcast")
        // Repeat calls do nothing until clearPlayback clears the flag. Messages are handled on the
        // main thread; an error is only logged, and it also ends the subscription.
        if (isInitBroadcast) {
            return
        }
        isInitBroadcast = true
        RxUtils.dispose(broadcastDisposable)
        broadcastDisposable = CoreFactory.getEntCore().registerBroadcast(PVideoUnicast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "#rsp:" + it.toString())
                updateUi(it)
            }, Consumer {
                MLog.info(TAG, "#throwable:" + it)
            })
    }

    private fun setClickListener() {
        // Tapping does nothing until a message has arrived; then it reports event 0002 and joins
        // the message's top and sub channel.
        container?.setOnClickListener {
            unicast?.let { unicast ->
                context?.let { context ->
                    val topCid = unicast.topcid
                    val subCid = unicast.subcid
                    MLog.info(TAG, "#initListener mContainer click topCid:$topCid, subCid:$subCid")

                    // 上报.
                    ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(EVENT_ID, "0002")
                    // join channel.
                    JoinChannelIntent.newBuilder(topCid.toLong(), subCid.toLong()).build2().join(context)
                }
            }
        }
    }

    private fun clearPlayback() {
        MLog.info(TAG, "#onLeaveChannel")
        // Timers are disposed before the player is destroyed and nulled, so no pending callback
        // reaches it; the listener is detached so late player callbacks no longer reach this
        // controller.
        RxUtils.dispose(playTimer)
        RxUtils.dispose(broadcastDisposable)
        RxUtils.dispose(endAnimDisposable)
        container?.visibility = View.GONE
        isInitBroadcast = false
        stopPlay()
        player?.destroy()
        player?.setListener(null)
        player = null
    }

    fun onDestroy() {
        MLog.info(TAG, "#onDestory")
        // Events are unbound before clearing, so a late join event cannot subscribe again; context
        // and containers are dropped, so createView must run again before reuse.
        onEventUnBind()
        clearPlayback()
        context = null
        container = null
        videoContainer = null
    }

    fun updateContainerLayout() {
        // With no context isLand is false and the portrait layout is used.
        val isLand = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        MLog.info(TAG, "#updateContainerLayout mIsLand:" + isLand)
        if (isLand) {
            updateLandLayout()
        } else if (!isLand) {
            updatePortLayout()
        }
    }

    /**
     * Pins the container to the parent's left with a 130 dp top and 10 dp left margin, using app
     * or system density; at density 3 that is 390 px and 30 px.
     */
    private fun updatePortLayout() {
        MLog.info(TAG, "#onUpdatePortLayout")
        val lp = container?.layoutParams as RelativeLayout.LayoutParams
        container?.let {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            lp.topMargin = (130 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            lp.leftMargin = (10 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            it.layoutParams = lp
        }
    }

    /**
     * Pins the container to the parent's right with a 97 dp top margin. The right margin is the
     * public screen third height plus 8 dp; e.g. 300 px plus 24 px at density 3 gives 324 px.
     */
    private fun updateLandLayout() {
        MLog.info(TAG, "#onUpdateLandLayout")
        val lp = container?.layoutParams as RelativeLayout.LayoutParams
        // 聊天区空隙变化.
        val rightOffset =
            ICoreManagerBase.getCore(IPublicScreenWHCore::class.java).getPublicScreenThirdHeight() + (8 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        container?.let {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lp.topMargin = (97 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            lp.rightMargin = rightOffset
            it.layoutParams = lp
        }
    }

    /**
     * Called by the event binder when the current channel is left.
     */
    fun onLeaveChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        clearPlayback()
    }

    /**
     * Called by the event binder after a channel join; resubscribes if clearPlayback ran.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "#onJoinChannelSuccess")
        initBroadcast()
    }

    /**
     * Entry point, to be called before any other method. It adds the inflated layout to parent and
     * sets a 6 dp corner radius. It then binds events, subscribes to broadcasts and installs the
     * tap handler.
     */
    fun createView(context: Context, parent: ViewGroup) {
        MLog.info(TAG, "#onCreate")
        val view = LayoutInflater.from(context).inflate(R.layout.layout_portalredpacket_container, parent, false)
        parent.addView(view)
        container = view?.findViewById(R.id.portalredpacket_container)
        container?.setCornerRadius((6 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
        this.context = context
        // Needs both context and container, so it runs only after both are set.
        updateContainerLayout()
        videoContainer = view?.findViewById(R.id.portalredpacket_video_container)
        tipsView = view?.findViewById(R.id.tv_portalredpacket_tips)
        defaultImage = view?.findViewById(R.id.iv_portalredpacket_default)
        onEventBind()
        initBroadcast()
        setClickListener()
    }

    /**
     * Created on the first bind and reused across later bind and unbind cycles.
     */
    private var eventBinder: EventBinder<PortalRedPacketEffectController>? = null

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = PortalRedPacketEffectControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "PortalRedPacketEffectController"
        /**
         * Reported with 0001 when the overlay is shown and 0002 when it is tapped.
         */
        private const val EVENT_ID = "51740"
    }
}
