/*
 * Relays viewer callbacks from a live player to each handler in the shared viewerEventHandlers
 * collection of a VideoPlayStatusEventHandlerImpl, locking that collection while it iterates. The
 * callbacks are stream SEI data, layout SEI data and viewer statistics. Only the SEI-data callback
 * limits its logging, through a CountTrigger. The stat-info callback logs every call, and the
 * layout callback does not log at all.
 */
package tv.athena.live.component.player.eventhandler

import tv.athena.live.component.playstatus.VideoPlayStatusEventHandlerImpl
import tv.athena.live.player.vodplayer.utils.CountTrigger
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.ALog

private const val TAG = "ViewerEventHandlerImpl"

class ViewerEventHandlerImpl(private val mPlayerEventHandler: VideoPlayStatusEventHandlerImpl) : ILivePlayer.AbsViewerEventHandler() {
    // 限制 SEI 日志的输出频率
    private val countTrigger = CountTrigger(30)

    override fun onLiveStreamSeiData(player: ILivePlayer?, liveInfo: LiveInfo?, data: PlayerMessageObj.LiveStreamSeiData?) {
        // tick() controls only the log line; listeners are notified on every call whatever it
        // returns.
        if (countTrigger.tick()) {
            ALog.info(TAG, "onLiveStreamSeiData: $data")
        }

        synchronized(mPlayerEventHandler.viewerEventHandlers) {
            mPlayerEventHandler.viewerEventHandlers.forEach {
                it.onLiveStreamSeiData(player, liveInfo, data)
            }
        }

    }

    override fun onLiveLayoutSeiData(player: ILivePlayer?, liveInfo: LiveInfo?, data: PlayerMessageObj.LiveLayoutSeiData?) {
        synchronized(mPlayerEventHandler.viewerEventHandlers) {
            // Layout SEI reaches only entries that are AbsViewerEventHandler instances; other
            // handler types in the collection are skipped without notice.
            mPlayerEventHandler.viewerEventHandlers.forEach {
                (it as? ILivePlayer.AbsViewerEventHandler)?.onLiveLayoutSeiData(player, liveInfo, data)
            }
        }
    }

    /**
     * Unlike the SEI callback, this one logs every call without throttling.
     */
    override fun onVideoViewerStatInfo(player: ILivePlayer?, statInfo: PlayerMessageObj.VideoViewerStatInfo?) {
        ALog.info(TAG, "onVideoViewerStatNotify() called with: player = " + player +
                ", statInfo = " + statInfo)
        synchronized(mPlayerEventHandler.viewerEventHandlers) {
            mPlayerEventHandler.viewerEventHandlers.forEach {
                it.onVideoViewerStatInfo(player, statInfo)
            }
        }
    }

}
