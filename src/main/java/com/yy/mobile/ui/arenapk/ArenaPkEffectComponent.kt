/*
 * Plays an arena PK effect animation in a CommonAnimationPlayer found in the inflated layout,
 * using the svga URL from the effect event. It stops the animation on stop events, channel leave,
 * configuration change or destroy. Events reach handleEffectStart and onLeaveChannel through the
 * event binder created in onEventBind. effectUrl holds the URL only while playback has started and
 * has not ended or failed. effectEvent keeps the last event so a looping effect can be replayed
 * after a configuration change. Until onViewCreated runs, player is null and every player call is
 * skipped.
 */
package com.yy.mobile.ui.arenapk

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.template.generate.CanRemove
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.arenapk.event.ArenaPkEffectEvent
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.util.log.MLog
import com.garvato.liveapi.parkour.InitModel
import com.yy.union.builtin.R

@CanRemove
class ArenaPkEffectComponent : Component<MvpPresenter<MvpView>, MvpView>(), MvpView {
    companion object {
        const val TAG = "ArenaPkEffectComponent"

        @JvmStatic
        fun newInstance() = ArenaPkEffectComponent()
    }

    private var player: CommonAnimationPlayer? = null
    private var effectUrl: String? = null
    private var effectEvent: ArenaPkEffectEvent? = null

    private var mEventBinder: EventBinder<ArenaPkEffectComponent>? = null

    /**
     * Stops the player only when an effect URL is recorded, but always forgets the last event, so
     * a later configuration change will not replay it.
     */
    private fun clearEffect() {
        if (!effectUrl.isNullOrEmpty()) {
            player?.stop()
            effectUrl = null
            MLog.info(TAG, "stopPlay:$effectUrl")
        }
        effectEvent = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MLog.logFormat(TAG, "#onConfigurationChanged orientation = %d", newConfig.orientation)
        // Example: for a looping, unstopped event whose URL is still playing, handleEffectStart
        // returns early and the loop keeps going. If playback had failed and effectUrl is null,
        // the effect restarts. One-shot or stopped effects are cleared instead.
        if (effectEvent?.isLoop == true && effectEvent?.isStop == false) {
            effectEvent?.let { handleEffectStart(it) }
        } else {
            clearEffect()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "#onCreateView")
        return LayoutInflater.from(context).inflate(R.layout.layout_arenapk_effect, container, false)
    }

    override fun onDestroy() {
        MLog.info(TAG, "#onDestroy")
        super.onDestroy()
        clearEffect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = view.findViewById(R.id.entlive_arenapk_effect_player)
    }

    fun handleInitModel(model: InitModel) {
        MLog.info(TAG, "#onInitModelEvent model : $model")
    }

    /**
     * Every event replaces effectEvent, even one with no URL. Such an event starts nothing and,
     * unless isStop is set, leaves the current playback running.
     */
    fun handleEffectStart(event: ArenaPkEffectEvent) {
        effectEvent = event
        MLog.info(TAG, "#onEffectStartEvent event : ${event.isStop} url:${event.extend?.effectSvga()}")
        val url = event.extend?.effectSvga()
        if (!event.isStop && !url.isNullOrEmpty()) {
            // Skips restarting a looping effect that is already playing the same URL. Because
            // effectUrl is set only in startCallback, a repeat event that arrives before playback
            // starts still restarts it.
            if (effectUrl == url && event.isLoop) {
                return
            }
            val option: MutableMap<String, String> = HashMap()
            option["mp4WithAlpha"] = "false"
            option["loopCount"] = if (event.isLoop) "-1" else "1" // 是否循环播放
            option["scaleType"] = "1"
            // Stops whatever is playing before the new URL is started.
            player?.stop()
            player?.playUrl(PlayUrl(url, false, extend = option), startCallback = {
                MLog.info(TAG, "start playing")
                effectUrl = url
            }, endCallback = {
                MLog.info(TAG, "onFinished playing")
                effectUrl = null
            }, errorCallback = {
                MLog.info(TAG, "error playing")
                effectUrl = null
            })
        } else if (event.isStop) {
            player?.stop()
            effectUrl = null
        }
    }

    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "#onLeaveChannel root gone")
        clearEffect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mEventBinder == null) {
            // The binder is created once and reused for later binds.
            mEventBinder = `ArenaPkEffectComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

}
