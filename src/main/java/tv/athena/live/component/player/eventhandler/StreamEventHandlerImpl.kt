/*
 * Forwards each stream event from a live player to every handler in the streamEventHandlers
 * collection of the shared VideoPlayStatusEventHandlerImpl, after logging the call. It keeps no
 * state of its own, and the collection belongs to that shared handler.
 */
package tv.athena.live.component.player.eventhandler

import tv.athena.live.component.playstatus.VideoPlayStatusEventHandlerImpl
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.utils.ALog

private const val TAG = "StreamEventHandlerImpl"

class StreamEventHandlerImpl(private val mPlayerEventHandler: VideoPlayStatusEventHandlerImpl) : ILivePlayer.StreamEventHandler {

    override fun onStreamEvent(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?, position: Int) {
        ALog.info(TAG, "onStreamInfoNotify called with: position = " + position +
                ", streamInfo = " + streamInfo + ",liveInfo = " + liveInfo +
                ",  player = " + player)
        // Iteration holds the collection's own monitor, so code that synchronizes on the same
        // object cannot change it during the loop.
        synchronized(mPlayerEventHandler.streamEventHandlers) {
            mPlayerEventHandler.streamEventHandlers.forEach {
                it.onStreamEvent(player, liveInfo, streamInfo, position)
            }
        }
    }

}
