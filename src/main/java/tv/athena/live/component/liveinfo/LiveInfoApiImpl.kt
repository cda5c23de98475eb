/*
 * Answers audio, video, line and lianmaiType questions from the live info list held by the
 * component's list holder. Answers about the current stream and url come from the first player in
 * the component's player list. Video count listeners are passed on to the component's video count
 * manager.
 */
package tv.athena.live.component.liveinfo

import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.model.JsonLineStruct
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

/**
 * Answers questions about the live infos the viewer component holds and the stream it plays.
 */
internal class LiveInfoApiImpl(private val componentApi: YYViewerComponentApiImpl) : ILiveInfoApi {

    /**
     * True when the line the json describes is a P2P line.
     */
    override fun checkLiveInfoP2pEnable(liveInfoJson: String): Boolean =
        JsonLineStruct.toLine(JsonLineStruct.fromJson(liveInfoJson), "")?.isP2p == 1

    override fun hasVideo(): Boolean = LiveInfoUtils.hasAnyVideo(getLiveInfoList())

    override fun hasAudio(): Boolean = getLiveInfoList().any { LiveInfoUtils.hasAudio(it) }

    override fun hasVideo(uid: Long): Boolean =
        LiveInfoUtils.getLiveInfosByUid(getLiveInfoList(), uid, true).isNotEmpty()

    /**
     * Counts the live infos whose hasVideo is true, so an empty list gives 0.
     */
    override fun getVideoCount(): Int = getLiveInfoList().count { it.hasVideo() }

    override fun addVideoCountChangeListener(listener: VideoCountChangeListener) {
        componentApi.getVideoCountManager().addVideoCountChangeListener2(listener)
    }

    override fun removeVideoCountChangeListener(listener: VideoCountChangeListener) {
        componentApi.getVideoCountManager().removeVideoCountChangeListener2(listener)
    }

    override fun getLiveInfoList(): List<LiveInfo> = componentApi.getLiveInfoListHolder().getLiveInfoList()

    /**
     * A live info without buzInfo never matches, because the safe call yields null and null never
     * equals an Int.
     */
    override fun containsLianMaiType(lianMaiType: Int): Boolean =
        getLiveInfoList().any { it.buzInfo?.lianmaiType == lianMaiType }

    /**
     * Only the first player is asked; with no players this and getCurPlayingUrl both return null.
     */
    override fun getCurPlayStreamInfo(): StreamInfo? =
        componentApi.getViewerPlayerListHolder().getPlayerList().firstOrNull()?.currentStreamInfo

    /**
     * The url answer is the first player's mediaDebugInfo value.
     */
    override fun getCurPlayingUrl(): String? =
        componentApi.getViewerPlayerListHolder().getPlayerList().firstOrNull()?.mediaDebugInfo
}
