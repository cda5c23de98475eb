/*
 * Reacts to SmallWindowStateEvent, delivered through the generated event binder once onEventBind
 * has run. When no small window is playing, it checks that the small-window service can be shown
 * and supports PiP, and it refuses with a toast if the anchor is not live. Otherwise it
 * deactivates the session, pauses the anchor audio and reports play stats.
 * closeSmallWindowIfPlaying, called from the component's onResume, reverses this by reopening
 * audio before closing the window.
 */
package com.yy.mobile.entlive.component.smallwindow

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.stream.VideoStreamCompat
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.statistics.session.ISessionDiversity
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi
import com.yy.mobile.event.SmallWindowStateEvent
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSmallWindowAction
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * 小窗播放器控制时机
 */
class UnionSmallWindowPresenter : MvpPresenter<ISmallWindowView>() {

    private var eventBinder: EventBinder<UnionSmallWindowPresenter>? = null

    private val tag: String = "UnionSmallWindowPresenter"

    private val smallWindowAction = InternalApiBridge.getApi(YY2UnionSmallWindowAction::class.java)

    fun onSmallWindowStateChanged(event: SmallWindowStateEvent) {
        // Only the MOBILEBAI flavor reacts; every other flavor ignores the event entirely.
        if (Spdt.currentFlavor !is MOBILEBAI) {
            return
        }
        // The event's fields are never read: any event triggers the same status query, and a
        // missing smallWindowAction makes the whole handler a no-op.
        smallWindowAction?.let {
            val smallWindowState = it.querySmallWindowPlayingStatus()
            // Defaults to false when no view is attached; the value is only logged and does not
            // affect the decision.
            val lifeCycleIsPause = view?.isPaused() ?: false
            MLog.info(tag, "lifeCycleIsPause = $lifeCycleIsPause, smallWindowState = $smallWindowState")
            // Only when nothing is playing does it try to open, so repeated events while the
            // window plays do nothing.
            if (!smallWindowState) {
                openSmallWindow()
            }
        }
    }

    /**
     * 暂停主播音频
     */
    private fun pauseAudio() {
        AudioManager.getInstance().closeAudio()
    }

    /**
     * 恢复主播音频
     */
    private fun resumeAudio() {
        AudioManager.getInstance().openAudio()
    }

    /**
     * 如果当期小窗播放器状态是正在播放，则关闭小窗
     */
    fun closeSmallWindowIfPlaying() {
        smallWindowAction?.let {
            val smallWindowState = it.querySmallWindowPlayingStatus()
            MLog.debug(tag, "smallWindowState = $smallWindowState")
            // Audio is reopened only when a window was actually playing, matching the pauseAudio
            // call made on the open path.
            if (smallWindowState) {
                // 关闭小窗
                resumeAudio()
                it.closeSmallWindow()
            }
        }
    }

    /**
     * 打开小窗
     * 1.已开启小窗服务
     * 2.当前主播正在直播
     */
    private fun openSmallWindow() {
        // 是否开启小窗服务
        val playApi = CoreFactory.getCore(ISmallWindowPlayDeversityApi::class.java)
        // All three checks must pass; otherwise the method returns silently, with no toast and no
        // audio change.
        if (playApi != null && playApi.canShowSmallWindow() && playApi.isPipSupported()) {
            // 当前主播是否正在直播
            val isCurrentNoLive = NoLiveManager.getInstance().isCurrentNoLive()
            // This early return comes before pauseAudio, so the anchor audio keeps playing when
            // the anchor is offline.
            if (isCurrentNoLive) {
                MLog.info(tag, "[当前主播未开播，无法开启小窗哦]")
                val context = BasicConfig.getInstance().appContext
                Toast.makeText(context, "当前主播未开播，无法开启小窗哦", Toast.LENGTH_SHORT).show()
                return
            }
            val sid = AthChannel.getSid()
            val ssid = AthChannel.getSsid()
            val firstLiveUid = VideoStreamCompat.getFirstLiveUid()
            val curPlayingUrl = AthRoomManager.getLiveInfoApi().getCurPlayingUrl()
            val info = HttpChannelProcessor.currentRoomInfo
            // roomId is null whenever currentRoomInfo is null. templateId, by contrast, falls back
            // to an empty string.
            val roomId = info?.roomId ?: null
            val templateId = MinLibBridgeCore.getTemplateId() ?: ""
            val deversityApi = DartsApi.getDartsNullable(ISessionDiversity::class.java)
            // Runs only if an ISessionDiversity implementation is registered; otherwise it is
            // skipped.
            deversityApi?.setSessionActive(false)
            // 暂停音频
            pauseAudio()
            playApi.reportPlayStats(
                    sid,
                    ssid,
                    firstLiveUid,
                    templateId,
                    curPlayingUrl,
                    roomId
            )
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created lazily once and reused across later bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = `UnionSmallWindowPresenter$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // eventBinder is kept after unbinding, so the next onEventBind reuses the same instance.
        eventBinder?.unBindEvent()
    }

}
