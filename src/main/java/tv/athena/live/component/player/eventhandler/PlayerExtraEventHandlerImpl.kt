/*
 * Forwards CDN player extra and status messages to every handler in the play-status handler's
 * playerExtraEventHandlers set. Each callback first runs the base class implementation, then logs,
 * then walks the set while holding its lock.
 */
package tv.athena.live.component.player.eventhandler

import tv.athena.live.component.playstatus.VideoPlayStatusEventHandlerImpl
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.utils.ALog

internal class PlayerExtraEventHandlerImpl(private val playStatusEventHandler: VideoPlayStatusEventHandlerImpl) : ILivePlayer.PlayerExtraEventHandler() {

    companion object {
        private const val TAG = "PlayerExtraEventHandlerImpl"
    }

    override fun onCdnPlayerExtraInfo(extraInfo: PlayerMessageObj.CdnPlayerExtraInfo?) {
        // The base implementation runs before the fan-out, so anything it does happens ahead of
        // the registered handlers.
        super.onCdnPlayerExtraInfo(extraInfo)
        ALog.info(TAG, "onCdnPlayerExtraInfo")
        val handlerSet = playStatusEventHandler.playerExtraEventHandlers
        // Iteration happens under the set's lock, so handlers run one after another on the calling
        // thread.
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onCdnPlayerExtraInfo(extraInfo)
            }
        })
    }

    override fun onCdnPlayerStatusInfo(info: PlayerMessageObj.CdnPlayerStatusInfo?) {
        super.onCdnPlayerStatusInfo(info)
        ALog.info(TAG, "onCdnPlayOriStatus: $info")
        val handlerSet = playStatusEventHandler.playerExtraEventHandlers
        synchronized(handlerSet, {
            handlerSet.forEach {
                it.onCdnPlayerStatusInfo(info)
            }
        })
    }
}
