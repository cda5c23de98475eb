/*
 * Relays live-player callbacks to the viewer component's listeners and logs each one. Stream
 * lifecycle events (start, stop, playing, connecting, failure) become notify calls on the
 * play-status handler. CDN and quality-switch events are fanned out to that handler's
 * miscEventHandlers set. Video gear changes go to the video-quality line handler. Every handler is
 * looked up through viewerComponentApi at call time, so this class keeps no state of its own.
 */
package tv.athena.live.component.player.eventhandler

import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.playstatus.VideoPlayStatusEventHandlerImpl
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.utils.ALog

private const val TAG = "PlayerEventHandlerImpl"

internal class PlayerEventHandlerImpl(private val viewerComponentApi: YYViewerComponentApiImpl) : ILivePlayer.PlayerEventHandler {
    /**
     * Read and cast again on each access; if viewerComponentApi returns a different
     * implementation, the cast throws ClassCastException at the first callback that uses it.
     */
    private val playStatusEventHandler: VideoPlayStatusEventHandlerImpl
        get() = viewerComponentApi.videoPlayStatusEventHandler as VideoPlayStatusEventHandlerImpl

    override fun onStreamStart(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        ALog.info(TAG, "peh==onStart called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player")
        // A stream start is reported to listeners as the loading state.
        playStatusEventHandler.notifyLoading(player, liveInfo, streamInfo)
    }

    /**
     * 结束播放
     */
    override fun onStreamStop(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        ALog.info(TAG, "peh==onStop called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player")
        playStatusEventHandler.notifyStop(player, liveInfo, streamInfo)
    }


    /**
     * 播放中
     */
    override fun onStreamPlaying(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        ALog.info(TAG, "peh==onPlaying called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player")
        playStatusEventHandler.notifyPlaying(player, liveInfo, streamInfo)

    }

    override fun onStreamConnecting(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        ALog.info(TAG, "peh==onOnlyAudioPlaying called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player")
        playStatusEventHandler.notifyOnlyAudioPlaying(player, liveInfo, streamInfo)
    }

    override fun onStreamPlayFail(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?, errEvent: CdnPlayFailEvent?) {
        // The error code is read with a safe call, so a null errEvent logs "null" and is still
        // passed on unchanged.
        ALog.errorFormat(TAG, "err==peh==onPlayFail called with: errorCode: ${errEvent?.code}, player = $player, liveInfo =" +
            "$liveInfo, streamInfo = $streamInfo,")
        playStatusEventHandler.notifyPlayFail(player, liveInfo, streamInfo, errEvent)
    }


    override fun onCdnIpInfo(player: ILivePlayer, info: PlayerMessageObj.CdnIpInfo) {
        // The set is read before logging so the log line shows which handlers will receive the
        // event.
        val handlerSet = playStatusEventHandler.miscEventHandlers
        ALog.info(TAG, "onCdnIpInfo called with: info = $info, handlerSet: $handlerSet, player = $player")
        // Locking on the set itself makes any code that also locks on it wait while handlers run.
        // Each handler is called on this thread with the lock held, so a slow handler delays every
        // other user of the set.
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onCdnIpInfo(player, info)
            }
        })
    }


    override fun onCdnPlayerLineDebugInfo(player: ILivePlayer, info: PlayerMessageObj.CdnPlayLineInfo) {
        ALog.info(TAG, "onCdnPlayerLineDebugInfo called with: info = $info, player = $player")
        val handlerSet = playStatusEventHandler.miscEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onCdnPlayerLineDebugInfo(player, info)
            }
        })
    }

    override fun onSwitchQualityFail() {
        ALog.errorFormat(TAG, "err==peh==onSwitchQualityFail called")
        val handlerSet = playStatusEventHandler.miscEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onSwitchQualityFail()
            }
        })
    }

    /**
     * 切换线路事件，有线路组信息
     */
    override fun onVideoGearChange(player: ILivePlayer, liveInfo: LiveInfo?, videoSource: Int, curLine: Int,
                                   videoGear: VideoGearInfo?, ylkLineInfoList: MutableList<YLKLineInfo>?) {
        ALog.info(TAG, "vqc==onLiveStreamLineInfo called with:, videoSource = $videoSource, curLine = $curLine," +
            " curVideoQuality = $videoGear, ylkLineInfoList = $ylkLineInfoList, player = $player, liveInfo = $liveInfo")
        // Gear and line changes skip the play-status handler and go to the video-quality line
        // handler. Every argument is forwarded as received, including a null line list.
        viewerComponentApi.getVideoQualityLineEventHandlerImpl().notifyChange(player, liveInfo, videoSource, curLine, videoGear,
            ylkLineInfoList)
    }

}
