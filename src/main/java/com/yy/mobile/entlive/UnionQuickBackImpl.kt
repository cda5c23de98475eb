/*
 * Drives the quick-back button: while the foreground activity is the live template activity,
 * avatar, back click, availability and join-channel handling defer to the superclass; anywhere
 * else they use a lazily fetched IMoreLiveDiversity core, which also receives channel info and
 * clears the room stack on timeout. The top margin comes from MarqueeModule on orientation change
 * and after each public-screen height event that the event binder delivers.
 */
package com.yy.mobile.entlive

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.duowan.mobile.livebasebiz.event.PublicScreenHeightChangeEventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.commontip.MarqueeModule
import com.yy.live.module.quickbackmodule.QuickBackBtnBridgeImpl
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.livebasebiz.IMoreLiveDiversity
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class UnionQuickBackImpl : QuickBackBtnBridgeImpl() {
    /**
     * Looked up once on first access; a null result is cached too, and every caller then skips its
     * core work.
     */
    private val coreLazy = lazy<IMoreLiveDiversity?> { CoreFactory.getCore(IMoreLiveDiversity::class.java) }

    private var eventBinder: EventBinder<UnionQuickBackImpl>? = null

    /**
     * Checked on each call, so one instance switches branches as the foreground activity changes.
     */
    private fun isOnLiveTemplate(): Boolean {
        return YYActivityManager.INSTANCE.currentActivity is LiveTemplateActivity
    }

    /**
     * Does nothing without a content view; its layout params must be MarginLayoutParams or the
     * cast throws, and reassigning them makes the view lay out again.
     */
    private fun setTopMargin(top: Int) {
        contentView?.run {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = top
            layoutParams = lp
        }
    }

    override fun onBackTimeout() {
        if (!isOnLiveTemplate()) {
            coreLazy.value?.clearRoomStack()
        }
    }

    private val DEFAULT_PORTRAIT_RES = R.drawable.hp_default_portrait
    private val LOADING_PORTRAIT_RES = R.drawable.hp_loading_default_portrait

    /**
     * Outside the template page, returns silently when there is no avatar view, core or last room
     * info, and loads nothing for a null URL; an empty URL loads DEFAULT_PORTRAIT_RES, which also
     * replaces a failed load.
     */
    override fun loadAvatar() {
        if (isOnLiveTemplate()) {
            super.loadAvatar()
            return
        }
        val imageView = avatarView ?: return
        val coreIns = coreLazy.value ?: return
        val info = coreIns.getLastRoomInfo() ?: return
        // 加载头像
        info.userAvatar?.let { url ->
            Glide.with(imageView.context)
                    .load(when (url.length > 0) {
                        true -> url
                        false -> DEFAULT_PORTRAIT_RES
                    })
                    .apply(RequestOptions().placeholder(LOADING_PORTRAIT_RES).error(DEFAULT_PORTRAIT_RES))
                    .into(imageView)
        }
    }

    override fun onBackClick(context: Context) {
        if (isOnLiveTemplate()) {
            super.onBackClick(context)
        } else {
            coreLazy.value?.returnLastRoom(context)
        }
    }

    /**
     * Runs one second later on the main thread, so the template check reflects the activity at
     * that moment; elsewhere the button shows only while the core countdown is active.
     */
    override fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        AndroidSchedulers.mainThread().scheduleDirect({
            // 检查是否在模板页，如果在，则按模板页展示逻辑来
            if (isOnLiveTemplate()) {
                super.onJoinChannelSuccess(event)
            } else {
                // 非模板页
                if (isBackAvailable()) {
                    show()
                }
            }
        }, 1, TimeUnit.SECONDS)
    }

    /**
     * 98 density-independent pixels converted to pixels, e.g. density 3.0 gives 294; system
     * resources are used when no app context is set.
     */
    override fun getButtonWidth(): Float {
        return 98 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
    }

    override fun isBackAvailable(): Boolean {
        return if (isOnLiveTemplate()) {
            super.isBackAvailable()
        } else {
            coreLazy.value?.isCountdownActive() ?: false
        }
    }

    override fun onChannelInfoReady(topSid: Long, subSid: Long, avatar: String) {
        if (!isOnLiveTemplate())
            coreLazy.value?.setLastRoom(topSid, subSid, avatar)
    }

    override fun adjustForOrientation(isPortrait: Boolean) {
        setTopMargin(MarqueeModule.calculateTopMargin(true, true, isPortrait))
    }

    /**
     * The event payload is not read; MarqueeModule is queried only when the 200 ms delayed task
     * runs on the main thread.
     */
    fun onPublicScreenHeightChanged(args: PublicScreenHeightChangeEventArgs) {
        AndroidSchedulers.mainThread().scheduleDirect({
            setTopMargin(MarqueeModule.getTopMargin(true))
        }, 200, TimeUnit.MILLISECONDS)
    }

    override fun initWithContext(context: Context) {
        coreLazy.value?.reset()
        super.initWithContext(context)
    }

    /**
     * The binder is created on first bind and reused; its own flag ignores repeated bindEvent
     * calls.
     */
    override fun onEventBind() {
        super.onEventBind()
        eventBinder ?: run {
            eventBinder = UnionQuickBackImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
