/*
 * Supplies an IQuanminThunderCore whose eleven room lifecycle callbacks, from entering and joining
 * the channel through the first frame to leaving and closing audio, each return at once, so
 * callers may invoke them in any order.
 */
package com.yy.minlib.statistics.audience

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore
import com.yy.android.sniper.api.darts.DartsTransfer

/**
 * The default audience thunder core: this flavour reports none of the room's steps.
 */
class DefaultQuanminThunderCoreImpl : DartsTransfer(), IQuanminThunderCore {
    override fun onEnter() {}
    override fun onLeave() {}
    override fun onLiveRoomCreate() {}
    override fun onEnterLiveRoom() {}
    override fun onJoinChannel() {}
    override fun onChannelJoined() {}
    override fun onJoinFromSpecialSource() {}
    override fun onFirstFrame() {}
    override fun onLeaveChannel() {}
    override fun onLiveRoomDestroy() {}
    override fun closeAudio() {}
}
