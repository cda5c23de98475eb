package com.duowan.mobile.basemedia.api.statistic.audiencevideo.impl

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore

/**
 * The default flavour's audience thunder statistics: this flavour keeps no such statistics, so
 * every live-room point it is told of is ignored.
 */
class DefaultThunderCore : IQuanminThunderCore {

    override fun onEnter() {
    }

    override fun onLeave() {
    }

    override fun onLiveRoomCreate() {
    }

    override fun onEnterLiveRoom() {
    }

    override fun onJoinChannel() {
    }

    override fun onChannelJoined() {
    }

    override fun onJoinFromSpecialSource() {
    }

    override fun onFirstFrame() {
    }

    override fun onLeaveChannel() {
    }

    override fun onLiveRoomDestroy() {
    }

    override fun closeAudio() {
    }
}
