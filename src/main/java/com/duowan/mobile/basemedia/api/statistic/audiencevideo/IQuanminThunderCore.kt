package com.duowan.mobile.basemedia.api.statistic.audiencevideo

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Audience thunder (audio/video engine) reporting, driven by the live room's and channel's
 * lifecycle.
 */
@FlavorDiffApi
interface IQuanminThunderCore {

    fun onEnter()

    fun onLeave()

    fun onLiveRoomCreate()

    fun onEnterLiveRoom()

    fun onJoinChannel()

    fun onChannelJoined()

    fun onJoinFromSpecialSource()

    fun onFirstFrame()

    fun onLeaveChannel()

    fun onLiveRoomDestroy()

    fun closeAudio()
}
